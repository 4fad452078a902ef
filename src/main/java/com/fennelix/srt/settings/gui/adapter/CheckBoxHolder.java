/*
 * Keeps a row's label and check box together as its tag, so CheckBoxAdapter reuses recycled rows
 * without looking them up again.
 */
package com.fennelix.srt.settings.gui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class CheckBoxHolder {

	private CheckBox checkbox;
	private TextView textview;

	public CheckBoxHolder() {}

	public CheckBoxHolder(TextView textview, CheckBox checkbox) {
		this.textview = textview;
		this.checkbox = checkbox;
	}

	public TextView getTextView() {
		return textview;
	}

	public CheckBox getCheckBox() {
		return checkbox;
	}
}
