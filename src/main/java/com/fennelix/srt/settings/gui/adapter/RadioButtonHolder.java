/*
 * Keeps a row's label and radio button together as the row's tag, so RadioButtonAdapter reads them
 * back from recycled rows instead of searching again.
 */
package com.fennelix.srt.settings.gui.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public class RadioButtonHolder {

	private RadioButton radioButton;
	private TextView textview;

	public RadioButtonHolder() {}

	public RadioButtonHolder(TextView textview, RadioButton radioButton) {
		this.textview = textview;
		this.radioButton = radioButton;
	}

	public TextView getTextView() {
		return textview;
	}

	public RadioButton getRadioButton() {
		return radioButton;
	}
}
