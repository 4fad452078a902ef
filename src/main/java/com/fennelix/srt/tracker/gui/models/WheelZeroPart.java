/*
 * Inflates a three-slot wheel section with one top slot and two bottom slots. setNumbers fills all
 * three in turn: it sizes each field from its text size, colours and labels the number through
 * RouletteNumbers, and wraps the number with its field in a NumberSlot. The three getters return
 * those slots, or null until setNumbers has been called.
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

public class WheelZeroPart extends LinearLayout {
	private TextView topText;
	private TextView topField;
	
	private TextView btmLeftText;
	private TextView btmLeftField;
	
	private TextView btmRightText;
	private TextView btmRightField;
	
	private NumberSlot btmLeftElement;
	private NumberSlot btmRightElement;
	private NumberSlot topElement;
	
	public WheelZeroPart(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.model_wheel_zeropart, this);
	}

	public void setNumbers(int topNum, int btmLeftNum, int btmRightNum){
		topField = (TextView) findViewById(R.id.model_wheel_zeropart_top_field);
		// Only the top field's height is set here, to 1.5 times its text size. Its width stays as
		// the layout defines it, unlike the bottom fields, which also get a width of 1.8 times
		// their text size.
		topField.getLayoutParams().height = (int)(1.5f * topField.getTextSize()); 
		topText = (TextView) findViewById(R.id.model_wheel_zeropart_top_text);
		topText.setTextColor(RouletteNumbers.getNumberColor(topNum));
		// 37 stands for the American "00" pocket
		topText.setText(topNum == 37 ? "00" : String.valueOf(topNum));
		topElement = new NumberSlot(topNum, 0, topField);
		
		// A text size of 24 px, for example, gives a 43 by 36 px field, since the int cast
		// truncates 43.2 to 43.
		btmLeftField = (TextView) findViewById(R.id.model_wheel_zeropart_btmleft_field);
		btmLeftField.getLayoutParams().width = (int)(1.8f * btmLeftField.getTextSize());
		btmLeftField.getLayoutParams().height = (int)(1.5f * btmLeftField.getTextSize());
		btmLeftText = (TextView) findViewById(R.id.model_wheel_zeropart_btmleft_text);
		btmLeftText.setTextColor(RouletteNumbers.getNumberColor(btmLeftNum));
		btmLeftText.setText(btmLeftNum == 37 ? "00" : String.valueOf(btmLeftNum));
		btmLeftElement = new NumberSlot(btmLeftNum, 0, btmLeftField);
		
		btmRightField = (TextView) findViewById(R.id.model_wheel_zeropart_btmright_field);
		btmRightField.getLayoutParams().width = (int)(1.8f * btmRightField.getTextSize());
		btmRightField.getLayoutParams().height = (int)(1.5f * btmRightField.getTextSize());
		btmRightText = (TextView) findViewById(R.id.model_wheel_zeropart_btmright_text);
		btmRightText.setTextColor(RouletteNumbers.getNumberColor(btmRightNum));
		btmRightText.setText(btmRightNum == 37 ? "00" : String.valueOf(btmRightNum));
		btmRightElement = new NumberSlot(btmRightNum, 0, btmRightField);
	}
	
	public NumberSlot getWheelElementBtmLeft() {
		return btmLeftElement;
	}
	
	public NumberSlot getWheelElementBtmRight() {
		return btmRightElement;
	}
	
	public NumberSlot getWheelElementTop() {
		return topElement;
	}
}
