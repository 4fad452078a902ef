package com.fennelix.srt.share.model;

import android.widget.TextView;

/**
 * A little class to hold a label and its value. Also
 * it keeps track on the related sector or number.
 *
 */
public class NumberSlot {
	/** The sector/number this slot is associated with */
	private final int sector;
	
    /** The current count or level */
	private int count;
	
	/** The related text view */
	private final TextView label;
	
	/**
	 * value seeds count; sector and label are fixed, while count changes through setCount.
	 */
	public NumberSlot(int sector, int value, TextView label) {
		this.sector = sector;
		this.count = value;
		this.label = label;
	}
	
	public int getSector() {
		return this.sector;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return this.count;
	}
	
	public TextView getLabel() {
		return this.label;
	}
}
