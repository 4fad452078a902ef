/*
 * Shows hit percentages and counts for the three dozens. refresh reads the shared spin history and
 * counts occurrences for each dozen and for the two zero areas. It sums all five into a total and
 * writes each dozen's share of that total, plus its bracketed count, into the views bound in
 * initViews. setSize resizes the whole panel.
 */
package com.fennelix.srt.tracker.gui.panels.stat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.BetArea;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.tracker.base.SpinHistory;

import java.util.HashMap;
import java.util.Map;

/**
 * Panel for the 3 Dozens.
 */
public class StatDozens extends StatPanel {
	private TextView dozen1Percent;
	private TextView dozen2Percent;
	private TextView dozen3Percent;
	
	private TextView dozen1Hits;
	private TextView dozen2Hits;
	private TextView dozen3Hits;
	
	public StatDozens(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.panel_stat_dozens, this);
		dozen1Percent = (TextView) findViewById(R.id.panel_stat_dozens_1_per);
		dozen2Percent = (TextView) findViewById(R.id.panel_stat_dozens_2_per);
		dozen3Percent = (TextView) findViewById(R.id.panel_stat_dozens_3_per);
		
		dozen1Hits = (TextView) findViewById(R.id.panel_stat_dozens_1_hit);
		dozen2Hits = (TextView) findViewById(R.id.panel_stat_dozens_2_hit);
		dozen3Hits = (TextView) findViewById(R.id.panel_stat_dozens_3_hit);
	}

	@Override
	public void refresh() {
		final SpinHistory spinHistory = SmartRouletteTracker.getTracker().getTracker();

		// The map holds one entry per area, so every get below finds a value. The HashMap's
		// iteration order does not matter because the values are only summed.
		Map<BetArea, Integer> betOccuranceCounts = new HashMap<BetArea, Integer>();
		betOccuranceCounts.put(BetArea.ZERO1, spinHistory.countOccurrences(BetArea.ZERO1.getNumbers()));
		betOccuranceCounts.put(BetArea.DOZ1, spinHistory.countOccurrences(BetArea.DOZ1.getNumbers()));
		betOccuranceCounts.put(BetArea.DOZ2, spinHistory.countOccurrences(BetArea.DOZ2.getNumbers()));
		betOccuranceCounts.put(BetArea.DOZ3, spinHistory.countOccurrences(BetArea.DOZ3.getNumbers()));
		betOccuranceCounts.put(BetArea.ZERO2, spinHistory.countOccurrences(BetArea.ZERO2.getNumbers()));
		int hottest = 0;
		int total = 0;
		// With DOZ1 at 5, DOZ2 at 3, DOZ3 at 1 and one hit in each zero area, the total is 11.
		// Dozen 1 then shows its share as 5 of 11, with the label [5].
		for (Integer bet : betOccuranceCounts.values()) {
			if (bet > hottest) {
				hottest = bet;
			}
			total += bet;
		}
		
		int hits1 = betOccuranceCounts.get(BetArea.DOZ1);
		dozen1Percent.setText(RouletteNumbers.getPercentage(total, hits1, false));
		dozen1Hits.setText("["+hits1+"]");
		
		int hits2 = betOccuranceCounts.get(BetArea.DOZ2);
		dozen2Percent.setText(RouletteNumbers.getPercentage(total, hits2, false));
		dozen2Hits.setText("["+hits2+"]");
		
		int hits3 =  betOccuranceCounts.get(BetArea.DOZ3);
		dozen3Percent.setText(RouletteNumbers.getPercentage(total, hits3, false));
		dozen3Hits.setText("["+hits3+"]");
	}

	/**
	 * Set size of the panel.
	 * @param width The new width.
	 * @param height The new height.
	 */
	public void setSize(int width, int height) {
		// Writes into the existing layout params, so the panel must already have them, as it does
		// once inflated into or added to a parent. The new sizes apply on the next layout pass.
		getLayoutParams().width = width;
		getLayoutParams().height = height;
	}
	
}
