/*
 * Shows how often each of the twelve streets has come up in the tracker's spin history, each as a
 * percentage and a bracketed hit count. The (Context, AttributeSet) constructor allows XML
 * inflation and caches twenty-four text views, one percent view and one hit view per street.
 * refresh counts every street plus both zero areas in the shared SpinHistory and fills those
 * views. setHeight lets the owner resize the panel after it is attached.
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

public class StatStreets extends StatPanel {
    /**
     * Percent views for streets 1 to 12, filled in that order by refresh.
     */
    private TextView street1Percent;
    private TextView street2Percent;
    private TextView street3Percent;
    private TextView street4Percent;
    private TextView street5Percent;
    private TextView street6Percent;
    private TextView street7Percent;
    private TextView street8Percent;
    private TextView street9Percent;
    private TextView street10Percent;
    private TextView street11Percent;
    private TextView street12Percent;
    /**
     * Hit-count views for streets 1 to 12; each shows its street's count in square brackets.
     */
    private TextView street1Hits;
    private TextView street2Hits;
    private TextView street3Hits;
    private TextView street4Hits;
    private TextView street5Hits;
    private TextView street6Hits;
    private TextView street7Hits;
    private TextView street8Hits;
    private TextView street9Hits;
    private TextView street10Hits;
    private TextView street11Hits;
    private TextView street12Hits;

    /**
     * This two-argument signature is the one the layout inflater calls when the panel is declared
     * in XML; init runs immediately so the fields are ready before any refresh.
     */
    public StatStreets(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // Attaching the inflated layout to this panel is what makes the findViewById lookups below
        // resolve; a missing id would leave the field null and make refresh throw.
        LayoutInflater.from(getContext()).inflate(R.layout.panel_stat_streets, this);
        this.street1Percent = (TextView) findViewById(R.id.panel_stat_streets_1_per);
        this.street2Percent = (TextView) findViewById(R.id.panel_stat_streets_2_per);
        this.street3Percent = (TextView) findViewById(R.id.panel_stat_streets_3_per);
        this.street4Percent = (TextView) findViewById(R.id.panel_stat_streets_4_per);
        this.street5Percent = (TextView) findViewById(R.id.panel_stat_streets_5_per);
        this.street6Percent = (TextView) findViewById(R.id.panel_stat_streets_6_per);
        this.street7Percent = (TextView) findViewById(R.id.panel_stat_streets_7_per);
        this.street8Percent = (TextView) findViewById(R.id.panel_stat_streets_8_per);
        this.street9Percent = (TextView) findViewById(R.id.panel_stat_streets_9_per);
        this.street10Percent = (TextView) findViewById(R.id.panel_stat_streets_10_per);
        this.street11Percent = (TextView) findViewById(R.id.panel_stat_streets_11_per);
        this.street12Percent = (TextView) findViewById(R.id.panel_stat_streets_12_per);
        this.street1Hits = (TextView) findViewById(R.id.panel_stat_streets_1_hit);
        this.street2Hits = (TextView) findViewById(R.id.panel_stat_streets_2_hit);
        this.street3Hits = (TextView) findViewById(R.id.panel_stat_streets_3_hit);
        this.street4Hits = (TextView) findViewById(R.id.panel_stat_streets_4_hit);
        this.street5Hits = (TextView) findViewById(R.id.panel_stat_streets_5_hit);
        this.street6Hits = (TextView) findViewById(R.id.panel_stat_streets_6_hit);
        this.street7Hits = (TextView) findViewById(R.id.panel_stat_streets_7_hit);
        this.street8Hits = (TextView) findViewById(R.id.panel_stat_streets_8_hit);
        this.street9Hits = (TextView) findViewById(R.id.panel_stat_streets_9_hit);
        this.street10Hits = (TextView) findViewById(R.id.panel_stat_streets_10_hit);
        this.street11Hits = (TextView) findViewById(R.id.panel_stat_streets_11_hit);
        this.street12Hits = (TextView) findViewById(R.id.panel_stat_streets_12_hit);
    }

    @Override
    public void refresh() {
        // The history is fetched on every call, so each refresh reflects the spins recorded so
        // far.
        SpinHistory history = SmartRouletteTracker.getTracker().getTracker();
        Map<BetArea, Integer> hits = new HashMap<BetArea, Integer>();
        // The zero areas are counted even though no street row shows them, because they feed the
        // shared total below.
        hits.put(BetArea.ZERO1, Integer.valueOf(history.countOccurrences(BetArea.ZERO1.getNumbers())));
        hits.put(BetArea.STREET1, Integer.valueOf(history.countOccurrences(BetArea.STREET1.getNumbers())));
        hits.put(BetArea.STREET2, Integer.valueOf(history.countOccurrences(BetArea.STREET2.getNumbers())));
        hits.put(BetArea.STREET3, Integer.valueOf(history.countOccurrences(BetArea.STREET3.getNumbers())));
        hits.put(BetArea.STREET4, Integer.valueOf(history.countOccurrences(BetArea.STREET4.getNumbers())));
        hits.put(BetArea.STREET5, Integer.valueOf(history.countOccurrences(BetArea.STREET5.getNumbers())));
        hits.put(BetArea.STREET6, Integer.valueOf(history.countOccurrences(BetArea.STREET6.getNumbers())));
        hits.put(BetArea.STREET7, Integer.valueOf(history.countOccurrences(BetArea.STREET7.getNumbers())));
        hits.put(BetArea.STREET8, Integer.valueOf(history.countOccurrences(BetArea.STREET8.getNumbers())));
        hits.put(BetArea.STREET9, Integer.valueOf(history.countOccurrences(BetArea.STREET9.getNumbers())));
        hits.put(BetArea.STREET10, Integer.valueOf(history.countOccurrences(BetArea.STREET10.getNumbers())));
        hits.put(BetArea.STREET11, Integer.valueOf(history.countOccurrences(BetArea.STREET11.getNumbers())));
        hits.put(BetArea.STREET12, Integer.valueOf(history.countOccurrences(BetArea.STREET12.getNumbers())));
        hits.put(BetArea.ZERO2, Integer.valueOf(history.countOccurrences(BetArea.ZERO2.getNumbers())));
        // Total is the sum of all fourteen counts, streets and both zeros, so zero hits lower
        // every street's percentage. Example: streets summing to 20 with ZERO1 1 and ZERO2 1 give
        // total 22, and a street with 4 hits is shown via getPercentage(22, 4, false) and "[4]".
        int max = 0;
        int total = 0;
        for (Integer count : hits.values()) {
            if (count.intValue() > max) {
                max = count.intValue();
            }
            total += count.intValue();
        }
        // Each map lookup unboxes an Integer that was put above for every key, so none of these
        // gets return null.
        int hitCount = hits.get(BetArea.STREET1);
        this.street1Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street1Hits.setText("[" + hitCount + "]");
        // Street 2 reads the map directly instead of through hitCount; the text produced is the
        // same as for the other streets.
        this.street2Percent.setText(RouletteNumbers.getPercentage(total, hits.get(BetArea.STREET2), false));
        this.street2Hits.setText("[" + hits.get(BetArea.STREET2) + "]");
        hitCount = hits.get(BetArea.STREET3);
        this.street3Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street3Hits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.STREET4);
        this.street4Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street4Hits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.STREET5);
        this.street5Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street5Hits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.STREET6);
        this.street6Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street6Hits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.STREET7);
        this.street7Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street7Hits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.STREET8);
        this.street8Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street8Hits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.STREET9);
        this.street9Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street9Hits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.STREET10);
        this.street10Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street10Hits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.STREET11);
        this.street11Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street11Hits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.STREET12);
        this.street12Percent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.street12Hits.setText("[" + hitCount + "]");
    }

    /**
     * Writes the height straight into the existing layout params, so the panel must already have a
     * parent to have params; the new height is picked up on the view's next layout pass.
     */
    public void setHeight(int height) {
        getLayoutParams().height = height;
    }
}
