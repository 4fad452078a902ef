/*
 * Shows the even-money outside bets (red and black, even and odd, low and high) as percentages and
 * bracketed hit counts taken from the tracker's spin history. The (Context, AttributeSet)
 * constructor lets the panel be inflated from XML and caches its twelve text views. refresh counts
 * every area in the shared SpinHistory and fills those views. adjustWidth sizes the panel from the
 * measured widths of its label, percent and hit texts, and because it measures the text currently
 * shown, its result differs before and after refresh.
 */
package com.fennelix.srt.tracker.gui.panels.stat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.BetArea;
import com.fennelix.srt.share.model.Language;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.tracker.base.SpinHistory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StatOutsideBets extends StatPanel {
    private TextView redPercent;
    private TextView blackPercent;
    private TextView evenPercent;
    private TextView oddPercent;
    private TextView lowPercent;
    private TextView highPercent;
    private TextView redHits;
    private TextView blackHits;
    private TextView evenHits;
    private TextView oddHits;
    private TextView lowHits;
    private TextView highHits;

    public StatOutsideBets(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * The twelve fields are filled from the inflated layout's children; each percent view pairs
     * with the hit view for the same area.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.panel_stat_outsidebets, this);
        this.redPercent = (TextView) findViewById(R.id.panel_stat_outsidebets_red_per);
        this.blackPercent = (TextView) findViewById(R.id.panel_stat_outsidebets_black_per);
        this.evenPercent = (TextView) findViewById(R.id.panel_stat_outsidebets_even_per);
        this.oddPercent = (TextView) findViewById(R.id.panel_stat_outsidebets_odd_per);
        this.lowPercent = (TextView) findViewById(R.id.panel_stat_outsidebets_low_per);
        this.highPercent = (TextView) findViewById(R.id.panel_stat_outsidebets_high_per);
        this.redHits = (TextView) findViewById(R.id.panel_stat_outsidebets_red_hit);
        this.blackHits = (TextView) findViewById(R.id.panel_stat_outsidebets_black_hit);
        this.evenHits = (TextView) findViewById(R.id.panel_stat_outsidebets_even_hit);
        this.oddHits = (TextView) findViewById(R.id.panel_stat_outsidebets_odd_hit);
        this.lowHits = (TextView) findViewById(R.id.panel_stat_outsidebets_low_hit);
        this.highHits = (TextView) findViewById(R.id.panel_stat_outsidebets_high_hit);
    }

    @Override
    public void refresh() {
        SpinHistory history = SmartRouletteTracker.getTracker().getTracker();
        Map<BetArea, Integer> hits = new HashMap<BetArea, Integer>();
        // Both zero areas are counted so they can be added to every pair's denominator below,
        // though neither has a row of its own.
        hits.put(BetArea.ZERO1, Integer.valueOf(history.countOccurrences(BetArea.ZERO1.getNumbers())));
        hits.put(BetArea.RED, Integer.valueOf(history.countOccurrences(BetArea.RED.getNumbers())));
        hits.put(BetArea.BLACK, Integer.valueOf(history.countOccurrences(BetArea.BLACK.getNumbers())));
        hits.put(BetArea.EVEN, Integer.valueOf(history.countOccurrences(BetArea.EVEN.getNumbers())));
        hits.put(BetArea.ODD, Integer.valueOf(history.countOccurrences(BetArea.ODD.getNumbers())));
        hits.put(BetArea.LOW, Integer.valueOf(history.countOccurrences(BetArea.LOW.getNumbers())));
        hits.put(BetArea.HIGH, Integer.valueOf(history.countOccurrences(BetArea.HIGH.getNumbers())));
        hits.put(BetArea.ZERO2, Integer.valueOf(history.countOccurrences(BetArea.ZERO2.getNumbers())));
        // highest single count; the value is replaced by the pair totals below
        int total = 0;
        for (Integer count : hits.values()) {
            if (count.intValue() > total) {
                total = count.intValue();
            }
        }
        // Each pair gets its own total: its two counts plus both zero counts. Example: red 10,
        // black 8, ZERO1 1 and ZERO2 1 give total 20, so red shows getPercentage(20, 10, false)
        // with "[10]" and black shows getPercentage(20, 8, false) with "[8]".
        total = hits.get(BetArea.RED) + hits.get(BetArea.BLACK) + hits.get(BetArea.ZERO1) + hits.get(BetArea.ZERO2);
        int hitCount = hits.get(BetArea.RED);
        this.redPercent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.redHits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.BLACK);
        this.blackPercent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.blackHits.setText("[" + hitCount + "]");
        // Recomputed for even and odd; the zero counts are included again, so all three pairs
        // share the same zero hits in their denominators.
        total = hits.get(BetArea.EVEN) + hits.get(BetArea.ODD) + hits.get(BetArea.ZERO1) + hits.get(BetArea.ZERO2);
        hitCount = hits.get(BetArea.EVEN);
        this.evenPercent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.evenHits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.ODD);
        this.oddPercent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.oddHits.setText("[" + hitCount + "]");
        total = hits.get(BetArea.LOW) + hits.get(BetArea.HIGH) + hits.get(BetArea.ZERO1) + hits.get(BetArea.ZERO2);
        hitCount = hits.get(BetArea.LOW);
        this.lowPercent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.lowHits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.HIGH);
        this.highPercent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.highHits.setText("[" + hitCount + "]");
    }

    /**
     * Sets the layout width to roughly the width of one row (longest label plus the red percent
     * and red hit texts) times a locale factor. getLayoutParams() must be non-null, which holds
     * once the panel has a parent; otherwise the last line throws.
     */
    public void adjustWidth() {
        int index = 0;
        int[] labelIds = new int[]{R.id.panel_stat_outsidebets_red_text, R.id.panel_stat_outsidebets_black_text, R.id.panel_stat_outsidebets_even_text, R.id.panel_stat_outsidebets_odd_text, R.id.panel_stat_outsidebets_low_text, R.id.panel_stat_outsidebets_high_text};
        TextView longestLabel = null;
        int size = 0;
        // Picks the label with the most characters, not the widest in pixels; on a tie the earlier
        // label is kept.
        while (index < labelIds.length) {
            TextView label = (TextView) findViewById(labelIds[index]);
            if (label.getText().length() > size) {
                size = label.getText().length();
                longestLabel = label;
            }
            index++;
        }
        // The one Rect is reused for all three measurements; if no label had text, longestLabel
        // stays null and the label width counts as 0.
        Rect rect = new Rect();
        if (!(longestLabel == null || longestLabel.getPaint() == null || longestLabel.getText() == null)) {
            longestLabel.getPaint().getTextBounds(longestLabel.getText().toString(), 0, longestLabel.getText().length(), rect);
        }
        int width = rect.width();
        if (!(this.redPercent.getPaint() == null || this.redPercent.getText() == null)) {
            this.redPercent.getPaint().getTextBounds(this.redPercent.getText().toString(), 0, this.redPercent.getText().length(), rect);
        }
        size = rect.width() + width;
        if (!(this.redHits.getPaint() == null || this.redHits.getText() == null)) {
            this.redHits.getPaint().getTextBounds(this.redHits.getText().toString(), 0, this.redHits.getText().length(), rect);
        }
        // German and Russian labels get a narrower factor
        width = (int) ((rect.width() + size) * (!(Locale.getDefault() == null || !(Language.DE.name().equalsIgnoreCase(Locale.getDefault().getLanguage()) || Language.RU.name().equalsIgnoreCase(Locale.getDefault().getLanguage()))) ? 1.7f : 2.0f));
        getLayoutParams().width = width;
    }
}
