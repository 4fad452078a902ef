/*
 * Caches a row's label and NumberPicker as the row's tag. Both number picker adapters use it so
 * that recycled rows need no further view lookups.
 */
package com.fennelix.srt.settings.gui.adapter;

import android.widget.TextView;

import com.fennelix.srt.settings.gui.widget.NumberPicker;

public class NumberPickerHolder {

	private NumberPicker numberPicker;
	private TextView textview;

	public NumberPickerHolder() {}

	public NumberPickerHolder(TextView textview, NumberPicker numberPicker) {
		this.textview = textview;
		this.numberPicker = numberPicker;
	}

	public TextView getTextView() {
		return textview;
	}

	public NumberPicker getNumberPicker() {
		return numberPicker;
	}
}
