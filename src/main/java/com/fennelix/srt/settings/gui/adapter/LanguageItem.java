package com.fennelix.srt.settings.gui.adapter;

/**
 * One row of the language list: the language key, its shown name and whether it is chosen.
 */
public class LanguageItem extends CheckBoxItem {

	public LanguageItem(String key, String label, boolean checked) {
		super(key, label, checked);
	}
}
