/*
 * Shows one pair of counts for each of six lines. The views are kept in two maps keyed by the
 * private Line enum, one map for unhit badges and one for bracketed hit counts. The constructor
 * casts the context to ActivityTracker for the remarks dialog, then inflates and sizes the views.
 * refresh() reads the shared tracker's history and the alert for each line, writes the outside and
 * within counts, and turns a badge red once its count reaches the alert value. The settings and
 * stats dialogs are created on first use and then reused.
 */
package com.fennelix.srt.tracker.gui.panels.tracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.tracker.base.ActivityTracker;
import com.fennelix.srt.tracker.base.SpinHistory;
import com.fennelix.srt.tracker.gui.dialogs2.LinesSettingsDialog;
import com.fennelix.srt.tracker.gui.stats.StatLinesDialog;

import java.util.HashMap;
import java.util.Map;

public class TrackerLines extends BaseTrackerPanel {

    /**
     * These maps are package-private, unlike the view fields in the other panels.
     */
    Map<Line, TextView> unhitViews;
    Map<Line, TextView> hitViews;


    private LinesSettingsDialog settingsDialog;
    private StatLinesDialog dialog;

    public TrackerLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This cast throws ClassCastException if the panel is inflated with any context that is
        // not an ActivityTracker.
        tracker = (ActivityTracker) context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_lines, this);

        // Sized for the six Line keys.
        unhitViews = new HashMap<>(6);
        unhitViews.put(Line.L1, (TextView) findViewById(R.id.panel_tracker_lines_1_unhit));
        unhitViews.put(Line.L2, (TextView) findViewById(R.id.panel_tracker_lines_2_unhit));
        unhitViews.put(Line.L3, (TextView) findViewById(R.id.panel_tracker_lines_3_unhit));
        unhitViews.put(Line.L4, (TextView) findViewById(R.id.panel_tracker_lines_4_unhit));
        unhitViews.put(Line.L5, (TextView) findViewById(R.id.panel_tracker_lines_5_unhit));
        unhitViews.put(Line.L6, (TextView) findViewById(R.id.panel_tracker_lines_6_unhit));
        // Only the unhit badges are resized: twice the text size wide and 1.5 times as tall, with
        // fractions dropped. The loop order does not matter because each view is sized on its own.
        for (TextView unhitView : unhitViews.values()) {
            unhitView.getLayoutParams().width = (int) (unhitView.getTextSize() * 2);
            unhitView.getLayoutParams().height = (int) (unhitView.getTextSize() * 1.5F);
        }

        // The hit views keep their layout size, so they are not part of the loop above.
        hitViews = new HashMap<>(6);
        hitViews.put(Line.L1, (TextView) findViewById(R.id.panel_tracker_lines_1_hit));
        hitViews.put(Line.L2, (TextView) findViewById(R.id.panel_tracker_lines_2_hit));
        hitViews.put(Line.L3, (TextView) findViewById(R.id.panel_tracker_lines_3_hit));
        hitViews.put(Line.L4, (TextView) findViewById(R.id.panel_tracker_lines_4_hit));
        hitViews.put(Line.L5, (TextView) findViewById(R.id.panel_tracker_lines_5_hit));
        hitViews.put(Line.L6, (TextView) findViewById(R.id.panel_tracker_lines_6_hit));
    }

    @Override
    public void refresh() {
        // This local RouletteTracker hides the ActivityTracker field set in the constructor, which
        // openRemarks uses.
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        int count;

        // refresh() needs a tracker and all six line alerts to exist; none of them is checked for
        // null.
        SpinHistory history = tracker.getTracker();
        Alert alert = tracker.getEntry("id_alert_line_1");
        // If the alert value is 8 and the count is 8, the badge turns red; at 7 it stays white.
        count = history.countRecentOutside(alert.getNumbers());
        unhitViews.get(Line.L1).setText(String.valueOf(count));
        unhitViews.get(Line.L1).setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        // Shown as text such as "[2]", the count of recent spins within this line's numbers.
        hitViews.get(Line.L1).setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");

        // Alert id id_alert_line_N must stay paired with Line.LN, or a line shows another line's
        // counts.
        alert = tracker.getEntry("id_alert_line_2");
        count = history.countRecentOutside(alert.getNumbers());
        unhitViews.get(Line.L2).setText(String.valueOf(count));
        unhitViews.get(Line.L2).setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(Line.L2).setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");

        alert = tracker.getEntry("id_alert_line_3");
        count = history.countRecentOutside(alert.getNumbers());
        unhitViews.get(Line.L3).setText(String.valueOf(count));
        unhitViews.get(Line.L3).setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(Line.L3).setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");

        alert = tracker.getEntry("id_alert_line_4");
        count = history.countRecentOutside(alert.getNumbers());
        unhitViews.get(Line.L4).setText(String.valueOf(count));
        unhitViews.get(Line.L4).setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(Line.L4).setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");

        alert = tracker.getEntry("id_alert_line_5");
        count = history.countRecentOutside(alert.getNumbers());
        unhitViews.get(Line.L5).setText(String.valueOf(count));
        unhitViews.get(Line.L5).setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(Line.L5).setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");

        alert = tracker.getEntry("id_alert_line_6");
        count = history.countRecentOutside(alert.getNumbers());
        unhitViews.get(Line.L6).setText(String.valueOf(count));
        unhitViews.get(Line.L6).setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(Line.L6).setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");
    }

    public void setHeight(int height) {
        // Only the height changes, and since requestLayout is not called it shows at the next
        // layout pass.
        getLayoutParams().height = height;
    }

    @Override
    void openRemarks() {
        // Uses the ActivityTracker set in the constructor, not the local variable in refresh().
        tracker.showRemarksDialog(SmartRouletteTracker.getTracker().getRemark("id_remarks_lines"));
    }

    @Override
    public void showInfo() {
        // The first tap creates the dialog and later taps reopen the same one.
        if (settingsDialog == null) {
            settingsDialog = new LinesSettingsDialog(this);
        }
        settingsDialog.open();
    }

    @Override
    public void showDetails() {
        if (dialog == null) {
            dialog = new StatLinesDialog(getContext());
        }
        // This panel calls refresh() on its stats dialog, where the columns and dozens panels call
        // updateStats.
        dialog.refresh();
    }

    @Override
    public String getDoubleTapId() {
        return "id_dtap_lines";
    }

    /**
     * Keys for both view maps. Every value needs a view put in initViews, or get() returns null in
     * refresh.
     */
    private enum Line {L1, L2, L3, L4, L5, L6}
}
