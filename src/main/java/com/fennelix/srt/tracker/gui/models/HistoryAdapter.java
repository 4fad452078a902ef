package com.fennelix.srt.tracker.gui.models;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.util.RouletteNumbers;

import java.util.List;

/**
 * Custom Adapter for History of Spins.
 * This Adapter adds colors to differentiate rows of HistoryList.
 */
public class HistoryAdapter<T extends Number> extends ArrayAdapter<Integer> {
	private LayoutInflater inf;
	
	/**
	 * Creates a new array adapter for specific context.
	 * @param context The current context.
	 * @param objects The objects to represent in the ListView.
	 */
	public HistoryAdapter(Context context, List<Integer> objects) {
		super(context, R.layout.model_history_row, R.id.model_history_row_TextView, objects);
	    inf = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items must be non-null, because the text and color steps below dereference or unbox the
		// number.
		final Integer number = getItem(position);
		TextView textView;
		// A recycled row carries its HistoryRowHolder in its tag, so findViewById runs once per
		// row view.
		if (convertView == null) {
			convertView = inf.inflate(R.layout.model_history_row, parent, false);
			textView = (TextView) convertView.findViewById(R.id.model_history_row_TextView);
			
			convertView.setTag(new HistoryRowHolder(textView));
		} else {
			HistoryRowHolder rh = (HistoryRowHolder)convertView.getTag();
			textView = rh.getTextView();
		}

		// The number sits on the text view's own tag, apart from the holder on the row tag.
		textView.setTag(number);
		// 37 stands for the American "00" pocket
		textView.setText(Integer.valueOf(37).equals(number) ? "00" : number.toString());
		int color = RouletteNumbers.getNumberColor(number);
		textView.setTextColor(color);
		// Green numbers are centered, black ones go to the end and all other colors to the start.
		textView.setGravity( 
			(color == Color.GREEN ? Gravity.CENTER_HORIZONTAL : 
				(color == Color.BLACK ? Gravity.END : Gravity.START)) );
		
		return convertView;
	}
}
