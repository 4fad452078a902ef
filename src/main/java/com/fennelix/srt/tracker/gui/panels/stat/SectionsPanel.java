/*
 * Shows four roulette sections, one row each, with the section's numbers, its share of all section
 * hits as a percentage, and its raw hit count in brackets. The constructor inflates the layout and
 * binds twelve text views. A one-shot layout listener then sizes the number views once real
 * positions are known. refresh() reads the current tracker and spin history, picks the US or EU
 * alert for each section, counts how often each section's numbers appear in the history, and
 * writes the three values for every row.
 */
package com.fennelix.srt.tracker.gui.panels.stat;

import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.gui.model.AutoResizeTextView;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.tracker.base.SpinHistory;
import com.fennelix.srt.tracker.gui.stats.StatWheelDialog;

import java.util.HashMap;
import java.util.Map;

/*
 *  Duties:
 *      Display 'Sections' - based stats.
 */
public class SectionsPanel extends StatPanel {

    /**
     * Auto-resizing views holding each section's joined number list; their size is set after the
     * first layout pass.
     */
    private AutoResizeTextView sectionANums;
    private AutoResizeTextView sectionBNums;
    private AutoResizeTextView sectionCNums;
    private AutoResizeTextView sectionDNums;

    /**
     * Each section's share of the combined hit total of all four sections.
     */
    private TextView sectionAPercent;
    private TextView sectionBPercent;
    private TextView sectionCPercent;
    private TextView sectionDPercent;

    /**
     * Raw hit count per section, shown in square brackets.
     */
    private TextView sectionAHit;
    private TextView sectionBHit;
    private TextView sectionCHit;
    private TextView sectionDHit;

    /**
     * Only the owner's context is used; the owner itself is not kept.
     */
    public SectionsPanel(StatWheelDialog owner) {
        super(owner.getContext());
        initViews();
    }

    private void initViews() {
        // Inflating into this panel first lets the findViewById calls below resolve against the
        // sections layout.
        LayoutInflater.from(getContext()).inflate(R.layout.panel_stat_sections, this);

        sectionANums = (AutoResizeTextView)findViewById(R.id.panel_stat_sections_a_nums);
        sectionBNums = (AutoResizeTextView)findViewById(R.id.panel_stat_sections_b_nums);
        sectionCNums = (AutoResizeTextView)findViewById(R.id.panel_stat_sections_c_nums);
        sectionDNums = (AutoResizeTextView)findViewById(R.id.panel_stat_sections_d_nums);

        sectionAPercent = (TextView)findViewById(R.id.panel_stat_sections_a_per);
        sectionBPercent = (TextView)findViewById(R.id.panel_stat_sections_b_per);
        sectionCPercent = (TextView)findViewById(R.id.panel_stat_sections_c_per);
        sectionDPercent = (TextView)findViewById(R.id.panel_stat_sections_d_per);

        sectionAHit = (TextView)findViewById(R.id.panel_stat_sections_a_hit);
        sectionBHit = (TextView)findViewById(R.id.panel_stat_sections_b_hit);
        sectionCHit = (TextView)findViewById(R.id.panel_stat_sections_c_hit);
        sectionDHit = (TextView)findViewById(R.id.panel_stat_sections_d_hit);

        // when the layout is known, set the section numbers' container widths to a certain proportion
        // of available space
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once makes the sizing run only on the first layout
                // pass, not on every later layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int availableWidth = sectionAPercent.getLeft();     // left edge of the percentage labels
                TextView sectionLabel = (TextView)findViewById(R.id.panel_stat_sections_a_label);
                availableWidth -= sectionLabel.getRight();   // right edge of one of the section labels

                // The compound assignment truncates back to int: a percent-label left edge of 500
                // and a label right edge of 100 give 400, then 380.
                availableWidth *= 0.95f;     // leave a small margin

                // All four number views get the same width and the label's height so the rows line
                // up, and setMaxWidth keeps each one from widening past that space.
                sectionANums.getLayoutParams().width = availableWidth;
                sectionANums.getLayoutParams().height = sectionLabel.getHeight();
                sectionANums.setMaxWidth(availableWidth);

                sectionBNums.getLayoutParams().width = availableWidth;
                sectionBNums.getLayoutParams().height = sectionLabel.getHeight();
                sectionBNums.setMaxWidth(availableWidth);

                sectionCNums.getLayoutParams().width = availableWidth;
                sectionCNums.getLayoutParams().height = sectionLabel.getHeight();
                sectionCNums.setMaxWidth(availableWidth);

                sectionDNums.getLayoutParams().width = availableWidth;
                sectionDNums.getLayoutParams().height = sectionLabel.getHeight();
                sectionDNums.setMaxWidth(availableWidth);
            }
        });
    }

    @Override
    public void refresh() {
        // get the alerts
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        // The spin history is taken from the tracker, so the counts always reflect the current
        // tracker state.
        SpinHistory history = tracker.getTracker();
        // Any region other than US, including an unset one, selects the EU alert keys, because
        // equals on null returns false.
        boolean isUS = Region.US.equals(RouletteTracker.region);

        // Each section is defined by a named alert entry whose numbers make up that section.
        Alert alert_a = tracker.getEntry(isUS ? "id_alert_section_a_us" : "id_alert_section_a_eu");
        Alert alert_b = tracker.getEntry(isUS ? "id_alert_section_b_us" : "id_alert_section_b_eu");
        Alert alert_c = tracker.getEntry(isUS ? "id_alert_section_c_us" : "id_alert_section_c_eu");
        Alert alert_d = tracker.getEntry(isUS ? "id_alert_section_d_us" : "id_alert_section_d_eu");

        // Counts are keyed by alert id so each row below can look up its own count.
        Map<String, Integer> values = new HashMap<>();
        values.put(alert_a.getId(), history.countOccurrences(alert_a.getNumbers()));
        values.put(alert_b.getId(), history.countOccurrences(alert_b.getNumbers()));
        values.put(alert_c.getId(), history.countOccurrences(alert_c.getNumbers()));
        values.put(alert_d.getId(), history.countOccurrences(alert_d.getNumbers()));

        // The sum of the four counts is the denominator for every row; counts of 3, 5, 2 and 0
        // give a total of 10, and section A's percentage is computed from 3 of 10.
        int totalNums = 0;
        int max = 0;
        for (Integer value : values.values()) {
            if (value > max) {
                max = value;
            }
            totalNums += value;
        }

        sectionANums.setText(CollectionUtils.joinIntArray(alert_a.getNumbers(), true, true));
        // The map value is unboxed into amt, which is reused for each row below.
        int amt = values.get(alert_a.getId());
        // The total is passed first and the section's count second; with an empty history both are
        // 0.
        sectionAPercent.setText(RouletteNumbers.getPercentage(totalNums, amt, false));
        sectionAHit.setText("[" + amt + "]");

        sectionBNums.setText(CollectionUtils.joinIntArray(alert_b.getNumbers(), true, true));
        amt = values.get(alert_b.getId());
        sectionBPercent.setText(RouletteNumbers.getPercentage(totalNums, amt, false));
        sectionBHit.setText("[" + amt + "]");

        sectionCNums.setText(CollectionUtils.joinIntArray(alert_c.getNumbers(), true, true));
        amt = values.get(alert_c.getId());
        sectionCPercent.setText(RouletteNumbers.getPercentage(totalNums, amt, false));
        sectionCHit.setText("[" + amt + "]");

        sectionDNums.setText(CollectionUtils.joinIntArray(alert_d.getNumbers(), true, true));
        amt = values.get(alert_d.getId());
        sectionDPercent.setText(RouletteNumbers.getPercentage(totalNums, amt, false));
        sectionDHit.setText("[" + amt + "]");
    }
}
