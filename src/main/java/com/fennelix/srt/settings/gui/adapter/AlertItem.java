package com.fennelix.srt.settings.gui.adapter;

/**
 * One row of a threshold list: the alert id, its label, the threshold and its default.
 */
public class AlertItem {

	private final String id;
	private String label;
	private int value;
	private final int defaultValue;

	public AlertItem(String id, String label, int value, int defaultValue) {
		this.id = id;
		this.label = label;
		this.value = value;
		this.defaultValue = defaultValue;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getDefaultValue() {
		return defaultValue;
	}
}
