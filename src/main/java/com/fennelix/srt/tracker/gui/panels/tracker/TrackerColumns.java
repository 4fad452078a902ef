/*
 * Shows one pair of counts for each of three columns, taken from the shared tracker's spin history
 * and that column's alert settings. The constructor inflates the layout and sizes the three unhit
 * badges, and refresh() fills them in later. For each column, refresh() shows the count returned
 * by countRecentOutside as a badge and the count from countRecentWithin in brackets. The badge
 * turns red once its count reaches the alert's value. The settings and stats dialogs are built on
 * first use and then kept for reuse.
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
import com.fennelix.srt.tracker.base.SpinHistory;
import com.fennelix.srt.tracker.gui.dialogs2.ColumnsDialog;
import com.fennelix.srt.tracker.gui.stats.StatColumnsDialog;

public class TrackerColumns extends BaseTrackerPanel {

    private TextView unhitColumn1;
    private TextView unhitColumn2;
    private TextView unhitColumn3;

    private TextView hitColumn1;
    private TextView hitColumn2;
    private TextView hitColumn3;

    private ColumnsDialog settingsDialog;
    private StatColumnsDialog dialog;

    public TrackerColumns(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this panel as root attaches the layout's children to it, so this must run
        // before any findViewById below.
        LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_columns, this);

        unhitColumn1 = (TextView) findViewById(R.id.panel_tracker_columns_1_unhit);
        // Badges are sized from their font size, so they scale with text: a 20px text size gives a
        // 40px by 30px badge, and the float-to-int casts truncate.
        unhitColumn1.getLayoutParams().width = (int) (unhitColumn1.getTextSize() * 2);
        unhitColumn1.getLayoutParams().height = (int) (unhitColumn1.getTextSize() * 1.5F);
        unhitColumn2 = (TextView) findViewById(R.id.panel_tracker_columns_2_unhit);
        unhitColumn2.getLayoutParams().width = (int) (unhitColumn2.getTextSize() * 2);
        unhitColumn2.getLayoutParams().height = (int) (unhitColumn2.getTextSize() * 1.5F);
        unhitColumn3 = (TextView) findViewById(R.id.panel_tracker_columns_3_unhit);
        unhitColumn3.getLayoutParams().width = (int) (unhitColumn3.getTextSize() * 2);
        unhitColumn3.getLayoutParams().height = (int) (unhitColumn3.getTextSize() * 1.5F);
        // The bracketed hit views keep the size given in the layout.
        hitColumn1 = (TextView) findViewById(R.id.panel_tracker_columns_1_hit);
        hitColumn2 = (TextView) findViewById(R.id.panel_tracker_columns_2_hit);
        hitColumn3 = (TextView) findViewById(R.id.panel_tracker_columns_3_hit);
    }

    @Override
    public void refresh() {
        // This local RouletteTracker hides the inherited tracker field, which openRemarks uses.
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        int count;

        // refresh() expects SmartRouletteTracker.getTracker() and each alert entry to be present;
        // nothing here checks for null.
        SpinHistory history = tracker.getTracker();
        Alert alert = tracker.getEntry("id_alert_column_1");
        // With an alert value of 10, a count of 10 or more picks the red background and 9 or less
        // picks white.
        count = history.countRecentOutside(alert.getNumbers());
        unhitColumn1.setText(String.valueOf(count));
        unhitColumn1.setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);

        // Produces text such as "[4]" from the count of recent spins within the column's numbers.
        hitColumn1.setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");

        alert = tracker.getEntry("id_alert_column_2");
        count = history.countRecentOutside(alert.getNumbers());
        unhitColumn2.setText(String.valueOf(count));
        unhitColumn2.setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);

        hitColumn2.setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");

        alert = tracker.getEntry("id_alert_column_3");
        count = history.countRecentOutside(alert.getNumbers());
        unhitColumn3.setText(String.valueOf(count));
        unhitColumn3.setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);

        hitColumn3.setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");
    }

    @Override
    void openRemarks() {
        // The remark text is fetched fresh on every call, so edits to the remark show the next
        // time it opens.
        tracker.showRemarksDialog(SmartRouletteTracker.getTracker().getRemark("id_remarks_columns"));
    }

    @Override
    public void showInfo() {
        // The dialog is created once and reused, so any state it keeps carries over between
        // openings.
        if (settingsDialog == null) {
            settingsDialog = new ColumnsDialog(this);
        }
        settingsDialog.showColumns();
    }

    @Override
    public void showDetails() {
        if (dialog == null) {
            dialog = new StatColumnsDialog(getContext());
        }
        // updateStats runs on every call, so the cached dialog shows current figures each time it
        // opens.
        dialog.updateStats();
    }

    @Override
    public String getDoubleTapId() {
        // Identifies this panel's double-tap action; each panel returns its own id.
        return "id_dtap_columns";
    }
}
