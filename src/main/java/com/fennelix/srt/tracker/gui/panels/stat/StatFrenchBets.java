/*
 * Shows how often the Voisins, Tiers and Orphans areas have come up in the tracker's spin history,
 * each as a percentage and as a bracketed hit count. The constructor inflates the panel's layout
 * and caches its six text views. refresh, which the StatPanel base requires, then reads the shared
 * SpinHistory, counts each area and writes the results into those cached views.
 */
package com.fennelix.srt.tracker.gui.panels.stat;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.BetArea;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.tracker.base.SpinHistory;
import com.fennelix.srt.tracker.gui.stats.StatWheelDialog;

import java.util.HashMap;
import java.util.Map;

public class StatFrenchBets extends StatPanel {
    private TextView voisinsPercent;
    private TextView tiersPercent;
    private TextView orphansPercent;
    private TextView voisinsHits;
    private TextView tiersHits;
    private TextView orphansHits;

    public StatFrenchBets(StatWheelDialog statWheelDialog) {
        // Only the dialog's context is used; the dialog itself is not kept.
        super(statWheelDialog.getContext());
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children to the panel, so the
        // findViewById calls below can find them; refresh depends on these fields being set here.
        LayoutInflater.from(getContext()).inflate(R.layout.panel_stat_frenchbets, this);
        this.voisinsPercent = (TextView) findViewById(R.id.panel_stat_frenchbets_voisins_per);
        this.tiersPercent = (TextView) findViewById(R.id.panel_stat_frenchbets_tiers_per);
        this.orphansPercent = (TextView) findViewById(R.id.panel_stat_frenchbets_orphans_per);
        this.voisinsHits = (TextView) findViewById(R.id.panel_stat_frenchbets_voisins_hit);
        this.tiersHits = (TextView) findViewById(R.id.panel_stat_frenchbets_tiers_hit);
        this.orphansHits = (TextView) findViewById(R.id.panel_stat_frenchbets_orphans_hit);
    }

    @Override
    public void refresh() {
        SpinHistory history = SmartRouletteTracker.getTracker().getTracker();
        Map<BetArea, Integer> hits = new HashMap<BetArea, Integer>();
        hits.put(BetArea.VOISINS, Integer.valueOf(history.countOccurrences(BetArea.VOISINS.getNumbers())));
        hits.put(BetArea.TIERS, Integer.valueOf(history.countOccurrences(BetArea.TIERS.getNumbers())));
        hits.put(BetArea.ORPHANS, Integer.valueOf(history.countOccurrences(BetArea.ORPHANS.getNumbers())));
        // The denominator is the sum of the three area counts only, so the three percentages split
        // just the hits that fell in one of these areas. Example: Voisins 5, Tiers 3 and Orphans 2
        // give total 10, and Voisins is shown via getPercentage(10, 5, false) and "[5]".
        int max = 0;
        int total = 0;
        for (Integer count : hits.values()) {
            if (count.intValue() > max) {
                max = count.intValue();
            }
            total += count.intValue();
        }
        int hitCount = hits.get(BetArea.VOISINS);
        this.voisinsPercent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.voisinsHits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.TIERS);
        this.tiersPercent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.tiersHits.setText("[" + hitCount + "]");
        hitCount = hits.get(BetArea.ORPHANS);
        this.orphansPercent.setText(RouletteNumbers.getPercentage(total, hitCount, false));
        this.orphansHits.setText("[" + hitCount + "]");
    }
}
