/*
 * One checkable entry with a fixed key, a display label and a mutable checked flag.
 * CheckBoxAdapter shows the label and writes the box's state back through setChecked.
 */
package com.fennelix.srt.settings.gui.adapter;

public class CheckBoxItem {

	private final String key;
	private String label = "";
	private boolean checked = false;

	public CheckBoxItem(String key, String label, boolean checked) {
		this.key = key;
		this.label = label;
		this.checked = checked;
	}

	public String getKey() {
		return key;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getLabel() {
		return label;
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		this.checked = !this.checked;
	}

	@Override
	public String toString() {
		return label;
	}
}
