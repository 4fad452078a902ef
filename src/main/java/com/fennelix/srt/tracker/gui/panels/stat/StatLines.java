/*
 * Shows hit percentages and counts for the six lines. refresh takes the shared spin history,
 * counts occurrences for each line and for the two zero areas, and sums all eight counts into one
 * total. It then fills one percentage view and one bracketed count view per line. The twelve views
 * are looked up once in initViews after the layout is inflated, and setPanelHeight changes only
 * the panel's height.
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
 * Panel for 6 Lines.
 */
public class StatLines extends StatPanel {
	private TextView line1Percent;
	private TextView line2Percent;
	private TextView line3Percent;
	private TextView line4Percent;
	private TextView line5Percent;
	private TextView line6Percent;
	
	private TextView line1Hits;
	private TextView line2Hits;
	private TextView line3Hits;
	private TextView line4Hits;
	private TextView line5Hits;
	private TextView line6Hits;
	
	public StatLines(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * Inflating into this panel must come first, because the findViewById calls below search its
	 * inflated children. An id missing from the layout would leave a field null and make refresh
	 * fail.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.panel_stat_lines, this);
		line1Percent = (TextView) findViewById(R.id.panel_stat_lines_1_per);
		line2Percent = (TextView) findViewById(R.id.panel_stat_lines_2_per);
		line3Percent = (TextView) findViewById(R.id.panel_stat_lines_3_per);
		line4Percent = (TextView) findViewById(R.id.panel_stat_lines_4_per);
		line5Percent = (TextView) findViewById(R.id.panel_stat_lines_5_per);
		line6Percent = (TextView) findViewById(R.id.panel_stat_lines_6_per);
		
		line1Hits = (TextView) findViewById(R.id.panel_stat_lines_1_hit);
		line2Hits = (TextView) findViewById(R.id.panel_stat_lines_2_hit);
		line3Hits = (TextView) findViewById(R.id.panel_stat_lines_3_hit);
		line4Hits = (TextView) findViewById(R.id.panel_stat_lines_4_hit);
		line5Hits = (TextView) findViewById(R.id.panel_stat_lines_5_hit);
		line6Hits = (TextView) findViewById(R.id.panel_stat_lines_6_hit);
	}

	@Override
	public void refresh() {
		final SpinHistory spinHistory = SmartRouletteTracker.getTracker().getTracker();

		// Eight areas are counted, one entry each, so every get below returns a value and the
		// Integer unboxing never meets null.
		Map<BetArea, Integer> betOccuranceCounts = new HashMap<BetArea, Integer>();
		betOccuranceCounts.put(BetArea.ZERO1, spinHistory.countOccurrences(BetArea.ZERO1.getNumbers()));
		betOccuranceCounts.put(BetArea.LINE1, spinHistory.countOccurrences(BetArea.LINE1.getNumbers()));
		betOccuranceCounts.put(BetArea.LINE2, spinHistory.countOccurrences(BetArea.LINE2.getNumbers()));
		betOccuranceCounts.put(BetArea.LINE3, spinHistory.countOccurrences(BetArea.LINE3.getNumbers()));
		betOccuranceCounts.put(BetArea.LINE4, spinHistory.countOccurrences(BetArea.LINE4.getNumbers()));
		betOccuranceCounts.put(BetArea.LINE5, spinHistory.countOccurrences(BetArea.LINE5.getNumbers()));
		betOccuranceCounts.put(BetArea.LINE6, spinHistory.countOccurrences(BetArea.LINE6.getNumbers()));
		betOccuranceCounts.put(BetArea.ZERO2, spinHistory.countOccurrences(BetArea.ZERO2.getNumbers()));
		int hottest = 0;
		int total = 0;
		for (Integer bet : betOccuranceCounts.values()) {
			if (bet > hottest) {
				hottest = bet;
			}
			total += bet;
		}
		
		// Every line repeats the same pattern: its share of total through
		// RouletteNumbers.getPercentage, and its raw count in brackets, such as [3].
		int hits1 = betOccuranceCounts.get(BetArea.LINE1);
		line1Percent.setText(RouletteNumbers.getPercentage(total, hits1, false));
		line1Hits.setText("["+hits1+"]");
		
		int hits2 = betOccuranceCounts.get(BetArea.LINE2);
		line2Percent.setText(RouletteNumbers.getPercentage(total, hits2, false));
		line2Hits.setText("["+hits2+"]");
		
		int hits3 =  betOccuranceCounts.get(BetArea.LINE3);
		line3Percent.setText(RouletteNumbers.getPercentage(total, hits3, false));
		line3Hits.setText("["+hits3+"]");
		
		int hits4 = betOccuranceCounts.get(BetArea.LINE4);
		line4Percent.setText(RouletteNumbers.getPercentage(total, hits4, false));
		line4Hits.setText("["+hits4+"]");
		
		int hits5 =  betOccuranceCounts.get(BetArea.LINE5);
		line5Percent.setText(RouletteNumbers.getPercentage(total, hits5, false));
		line5Hits.setText("["+hits5+"]");

		int hits6 =  betOccuranceCounts.get(BetArea.LINE6);
		line6Percent.setText(RouletteNumbers.getPercentage(total, hits6, false));
		line6Hits.setText("["+hits6+"]");
	}
	
	/**
	 * Set height of the panel.
	 * @param height The new height.
	 */
	public void setPanelHeight(int height) {
		// Only the height in the current layout params changes; the width stays as set elsewhere.
		// The panel must already have layout params for this to work.
		getLayoutParams().height = height;
	}
}
