package com.fennelix.srt.tracker.gui.models;

import android.widget.TextView;

/**
 * Holder of the Textview for every History item.
 */
public class HistoryRowHolder {
	/**
	 * Stays null when built with the no-argument constructor.
	 */
	private TextView textView;
	
	public HistoryRowHolder() {}

	public HistoryRowHolder(TextView textView) {
		this.textView = textView;
	}
	
	public TextView getTextView() {
		return textView;
	}
}
