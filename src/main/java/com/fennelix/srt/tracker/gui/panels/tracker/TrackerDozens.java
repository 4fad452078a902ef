/*
 * Shows one pair of counts for each of three dozens, taken from the shared tracker's spin history
 * and that dozen's alert settings. The constructor inflates the layout and sizes the three unhit
 * badges. refresh() then writes the result of countRecentOutside into each badge and the result of
 * countRecentWithin into the matching bracketed view. A badge turns red when its count reaches the
 * alert's value. setSize lets the owning screen fix the panel's size, and the settings and stats
 * dialogs are built on first use and then reused.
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
import com.fennelix.srt.tracker.gui.dialogs2.DozensSettingsDialog;
import com.fennelix.srt.tracker.gui.stats.StatDozensDialog;

public class TrackerDozens extends BaseTrackerPanel {

    private TextView unhitDozen1;
    private TextView unhitDozen2;
    private TextView unhitDozen3;

    private TextView hitDozen1;
    private TextView hitDozen2;
    private TextView hitDozen3;

    private DozensSettingsDialog settingsDialog;
    private StatDozensDialog dialog;

    public TrackerDozens(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The layout must be attached to this panel before the findViewById calls below can find
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_dozens, this);

        unhitDozen1 = (TextView) findViewById(R.id.panel_tracker_dozens_1_unhit);
        // A text size of 24px gives a 48px by 36px badge; the casts drop any fraction.
        unhitDozen1.getLayoutParams().width = (int) (unhitDozen1.getTextSize() * 2);
        unhitDozen1.getLayoutParams().height = (int) (unhitDozen1.getTextSize() * 1.5F);
        unhitDozen2 = (TextView) findViewById(R.id.panel_tracker_dozens_2_unhit);
        unhitDozen2.getLayoutParams().width = (int) (unhitDozen2.getTextSize() * 2);
        unhitDozen2.getLayoutParams().height = (int) (unhitDozen2.getTextSize() * 1.5F);
        unhitDozen3 = (TextView) findViewById(R.id.panel_tracker_dozens_3_unhit);
        unhitDozen3.getLayoutParams().width = (int) (unhitDozen3.getTextSize() * 2);
        unhitDozen3.getLayoutParams().height = (int) (unhitDozen3.getTextSize() * 1.5F);
        hitDozen1 = (TextView) findViewById(R.id.panel_tracker_dozens_1_hit);
        hitDozen2 = (TextView) findViewById(R.id.panel_tracker_dozens_2_hit);
        hitDozen3 = (TextView) findViewById(R.id.panel_tracker_dozens_3_hit);
    }

    @Override
    public void refresh() {
        // This local RouletteTracker hides the inherited tracker field, which openRemarks uses.
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        int count;

        // refresh() needs a tracker and the three dozen alert entries to exist; it does not check
        // for null.
        SpinHistory history = tracker.getTracker();
        Alert alert = tracker.getEntry("id_alert_dozen_1");
        // With an alert value of 12, a count of 12 turns the badge red and 11 leaves it white.
        count = history.countRecentOutside(alert.getNumbers());
        unhitDozen1.setText(String.valueOf(count));
        unhitDozen1.setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);

        // The hit count is wrapped in brackets, for example "[3]", to set it apart from the badge
        // number.
        hitDozen1.setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");

        // Each dozen view must stay paired with the alert id of the same number, or the counts
        // land on the wrong dozen.
        alert = tracker.getEntry("id_alert_dozen_2");
        count = history.countRecentOutside(alert.getNumbers());
        unhitDozen2.setText(String.valueOf(count));
        unhitDozen2.setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);

        hitDozen2.setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");

        alert = tracker.getEntry("id_alert_dozen_3");
        count = history.countRecentOutside(alert.getNumbers());
        unhitDozen3.setText(String.valueOf(count));
        unhitDozen3.setBackgroundResource(count >= alert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);

        hitDozen3.setText("[" + history.countRecentWithin(alert.getNumbers()) + "]");
    }

    public void setSize(int width, int height) {
        // This changes the existing LayoutParams in place and does not call requestLayout, so the
        // new size shows on the next layout pass. The panel must already have LayoutParams.
        getLayoutParams().width = width;
        getLayoutParams().height = height;
    }

    @Override
    void openRemarks() {
        // Uses the inherited tracker field, not the RouletteTracker that refresh() declares
        // locally.
        tracker.showRemarksDialog(SmartRouletteTracker.getTracker().getRemark("id_remarks_dozens"));
    }

    @Override
    public void showInfo() {
        // Created once and reused, so later taps reopen the same dialog instance.
        if (settingsDialog == null) {
            settingsDialog = new DozensSettingsDialog(this);
        }
        settingsDialog.open();
    }

    @Override
    public void showDetails() {
        if (dialog == null) {
            dialog = new StatDozensDialog(getContext());
        }
        // Stats are recomputed on each call, even when the dialog is cached.
        dialog.updateStats();
    }

    @Override
    public String getDoubleTapId() {
        return "id_dtap_dozens";
    }
}
