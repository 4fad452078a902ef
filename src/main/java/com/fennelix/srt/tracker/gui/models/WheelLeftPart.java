/*
 * Inflates one wheel slot. setNumber sizes its field to 1.8 by 1.5 times the field's text size,
 * colours and labels the number through RouletteNumbers, and keeps a NumberSlot for it.
 * setFieldTextMargin then shifts the label in from the left.
 */
package com.fennelix.srt.tracker.gui.models;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.model.NumberSlot;
import com.fennelix.srt.share.util.RouletteNumbers;

public class WheelLeftPart extends LinearLayout{
	private TextView text;
	private TextView field;
	private NumberSlot element;
	
	public WheelLeftPart(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.model_wheel_leftpart, this);
	}
	
	public void setNumber(int number) {
		field = (TextView) findViewById(R.id.model_wheel_leftpart_field);
		field.getLayoutParams().width = (int)(1.8f * field.getTextSize());
		field.getLayoutParams().height = (int)(1.5f * field.getTextSize());
		text = (TextView) findViewById(R.id.model_wheel_leftpart_text);
		text.setTextColor(RouletteNumbers.getNumberColor(number));
		// 37 stands for the American "00" pocket
		text.setText(number == 37 ? "00" : String.valueOf(number));
		element = new NumberSlot(number, 0, field);
	}
	
	public NumberSlot getWheelElementLeft() {
		return element;
	}

	/**
	 * Sets only the left margin of the label and zeroes the other three. text is null until
	 * setNumber has run, so that call must come first.
	 */
	public void setFieldTextMargin(int margin) {
		LayoutParams params = (LayoutParams) text.getLayoutParams();
		params.setMargins(margin, 0, 0, 0);
	}
}
