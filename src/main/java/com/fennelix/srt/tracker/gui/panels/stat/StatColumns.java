/*
 * Shows hit percentages and counts for the three columns. refresh reads the shared spin history
 * and counts occurrences for each column and for the two zero areas. It adds all five counts into
 * one total, then writes each column's share of that total and its raw count into the six text
 * views bound in initViews.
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
 * Panel for the 3 Columns.
 */
public class StatColumns extends StatPanel {
	private TextView col1Percent;
	private TextView col2Percent;
	private TextView col3Percent;
	
	private TextView col1Hits;
	private TextView col2Hits;
	private TextView col3Hits;
	
	public StatColumns(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.panel_stat_columns, this);
		col1Percent = (TextView) findViewById(R.id.panel_stat_columns_1_per);
		col2Percent = (TextView) findViewById(R.id.panel_stat_columns_2_per);
		col3Percent = (TextView) findViewById(R.id.panel_stat_columns_3_per);
		
		col1Hits = (TextView) findViewById(R.id.panel_stat_columns_1_hit);
		col2Hits = (TextView) findViewById(R.id.panel_stat_columns_2_hit);
		col3Hits = (TextView) findViewById(R.id.panel_stat_columns_3_hit);
	}

	@Override
	public void refresh() {
		final SpinHistory spinHistory = SmartRouletteTracker.getTracker().getTracker();

		// Each area is put exactly once, so each later get finds a value and the Integer unboxing
		// never meets null.
		Map<BetArea, Integer> betOccuranceCounts = new HashMap<BetArea, Integer>();
		betOccuranceCounts.put(BetArea.ZERO1, spinHistory.countOccurrences(BetArea.ZERO1.getNumbers()));
		betOccuranceCounts.put(BetArea.COL3, spinHistory.countOccurrences(BetArea.COL3.getNumbers()));
		betOccuranceCounts.put(BetArea.COL2, spinHistory.countOccurrences(BetArea.COL2.getNumbers()));
		betOccuranceCounts.put(BetArea.COL1, spinHistory.countOccurrences(BetArea.COL1.getNumbers()));
		betOccuranceCounts.put(BetArea.ZERO2, spinHistory.countOccurrences(BetArea.ZERO2.getNumbers()));
		int hottest = 0;
		int total = 0;
		// The total spans all five entries, so hits in a zero area lower every column's share. For
		// example, counts of 1, 2, 3, 4 and 0 for ZERO1, COL3, COL2, COL1 and ZERO2 give a total
		// of 10, and COL1 is shown as 4 of 10.
		for (Integer bet : betOccuranceCounts.values()) {
			if (bet > hottest) {
				hottest = bet;
			}
			total += bet;
		}
		int hits3 = betOccuranceCounts.get(BetArea.COL3);
		col3Percent.setText(RouletteNumbers.getPercentage(total, hits3, false));
		// The raw count is shown in brackets, for example [2].
		col3Hits.setText("["+hits3+"]");
		
		int hits2 = betOccuranceCounts.get(BetArea.COL2);
		col2Percent.setText(RouletteNumbers.getPercentage(total, hits2, false));
		col2Hits.setText("["+hits2+"]");
		
		int hits1 =  betOccuranceCounts.get(BetArea.COL1);
		col1Percent.setText(RouletteNumbers.getPercentage(total, hits1, false));
		col1Hits.setText("["+hits1+"]");
	}

}
