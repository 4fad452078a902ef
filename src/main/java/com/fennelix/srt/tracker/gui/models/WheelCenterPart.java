/*
 * Inflates a two-slot wheel section. Once setNumbers supplies the top and bottom numbers, each
 * slot's field view is sized from its text size, and each number is coloured and labelled via
 * RouletteNumbers. Each number and its field are then wrapped in a NumberSlot, which the getters
 * return. Views and slots are only looked up in setNumbers, so until it runs the getters return
 * null and getFieldTextMargin fails.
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

public class WheelCenterPart extends LinearLayout {
	private TextView topText;
	private TextView topField;
	private TextView btmText;
	private TextView btmField;
	
	private NumberSlot btmElement;
	private NumberSlot topElement;
	
	public WheelCenterPart(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.model_wheel_centerpart, this);
	}

	/**
	 * Both halves follow the same steps. Each field is sized to 1.8 by 1.5 times its text size, so
	 * a 20 px text gives a 36 by 30 px field. The sizes are written straight into the existing
	 * layout params and take effect on the next layout pass.
	 */
	public void setNumbers(int topNum, int btmNum){
		topField = (TextView) findViewById(R.id.model_wheel_centerpart_top_field);
		topField.getLayoutParams().width = (int)(1.8f * topField.getTextSize());
		topField.getLayoutParams().height = (int)(1.5f * topField.getTextSize());
		topText = (TextView) findViewById(R.id.model_wheel_centerpart_top_text);
		topText.setTextColor(RouletteNumbers.getNumberColor(topNum));
		// 37 stands for the American "00" pocket
		topText.setText(topNum == 37 ? "00" : String.valueOf(topNum));
		topElement = new NumberSlot(topNum, 0, topField);
		
		btmField = (TextView) findViewById(R.id.model_wheel_centerpart_btm_field);
		btmField.getLayoutParams().width = (int)(1.8f * btmField.getTextSize());
		btmField.getLayoutParams().height = (int)(1.5f * btmField.getTextSize());
		btmText = (TextView) findViewById(R.id.model_wheel_centerpart_btm_text);
		btmText.setTextColor(RouletteNumbers.getNumberColor(btmNum));
		btmText.setText(btmNum == 37 ? "00" : String.valueOf(btmNum));
		btmElement = new NumberSlot(btmNum, 0, btmField);
	}
	
	/**
	 * This is half the vertical space the top label leaves around its glyphs: a measured height of
	 * 60 with a text size of 40 gives 10. Measured height is 0 until a measure pass has run, so
	 * calling this earlier yields a negative margin.
	 */
	public int getFieldTextMargin() {
		return (int) ((topText.getMeasuredHeight() - topText.getTextSize()) / 2F);
	}
	
	public NumberSlot getWheelElementBtm() {
		return btmElement;
	}
	
	public NumberSlot getWheelElementTop() {
		return topElement;
	}
}
