/*
 * Shows three alert groups (voisins, tiers and orphans), each as an unhit count and a bracketed
 * hit count read from the shared RouletteTracker's SpinHistory. initViews inflates the layout and
 * sizes the counters once, in the constructor. The host must then call refresh to fill them, since
 * construction sets no text. Long press opens the settings dialog, and double tap opens either the
 * statistics dialog or this panel's remarks; both dialogs are created on first use and reused
 * after that. In the EU region a button switches the host to the sections panel.
 */
package com.fennelix.srt.tracker.gui.panels.tracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.tracker.base.SpinHistory;
import com.fennelix.srt.tracker.gui.dialogs2.FrenchBetsSettingsDialog;
import com.fennelix.srt.tracker.gui.stats.StatFrenchBetsDialog;

public class FrenchBetsPanel extends BaseTrackerPanel {

    private TextView voisinsUnhitText;
    private TextView tiersUnhitText;
    private TextView orphansUnhitText;
    private TextView voisinsHitText;
    private TextView tiersHitText;
    private TextView orphansHitText;
    private Button sectionsButton;
    private FrenchBetsSettingsDialog frenchBetsDialog;
    private StatFrenchBetsDialog statsDialog;

    public FrenchBetsPanel(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_frenchbets, this);
        this.voisinsUnhitText = (TextView) findViewById(R.id.panel_tracker_frenchbets_voisins_unhit);
        // Counter boxes scale with the font: at a 20 px text size each unhit box becomes 40 px
        // wide and 30 px high.
        this.voisinsUnhitText.getLayoutParams().width = (int) (2.f * voisinsUnhitText.getTextSize());
        this.voisinsUnhitText.getLayoutParams().height = (int) (1.5f * voisinsUnhitText.getTextSize());
        this.tiersUnhitText = (TextView) findViewById(R.id.panel_tracker_frenchbets_tiers_unhit);
        this.tiersUnhitText.getLayoutParams().width = (int) (2.f * tiersUnhitText.getTextSize());
        this.tiersUnhitText.getLayoutParams().height = (int) (1.5f * tiersUnhitText.getTextSize());
        this.orphansUnhitText = (TextView) findViewById(R.id.panel_tracker_frenchbets_orphans_unhit);
        this.orphansUnhitText.getLayoutParams().width = (int) (2.f * orphansUnhitText.getTextSize());
        this.orphansUnhitText.getLayoutParams().height = (int) (1.5f * orphansUnhitText.getTextSize());
        this.voisinsHitText = (TextView) findViewById(R.id.panel_tracker_frenchbets_voisins_hit);
        this.tiersHitText = (TextView) findViewById(R.id.panel_tracker_frenchbets_tiers_hit);
        this.orphansHitText = (TextView) findViewById(R.id.panel_tracker_frenchbets_orphans_hit);

        this.sectionsButton = (Button) findViewById(R.id.panel_tracker_frenchbets_sections_Button);

        // Outside the EU region the button is made INVISIBLE rather than GONE, so it still takes
        // its space and the row keeps the same layout.
        if (Region.EU.equals(RouletteTracker.region)) {
            this.sectionsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracker.showSectionsPanel();
                    // The wheel panel is refreshed right after the switch, mirroring the French
                    // bets button in SectionsPanel.
                    tracker.refreshPanel("id_wheel");
                }
            });
        } else {
            this.sectionsButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refresh() {
        // This local tracker is the shared RouletteTracker and shadows the inherited
        // ActivityTracker field of the same name for the rest of the method.
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        SpinHistory spinTracker = tracker.getTracker();

        Alert voisinsAlert = tracker.getEntry("id_alert_voisins");
        int voisinsUnhitVal = spinTracker.countRecentOutside(voisinsAlert.getNumbers());
        this.voisinsUnhitText.setText(String.valueOf(voisinsUnhitVal));
        // The counter turns red once the unhit count reaches the alert's value: with a value of
        // 12, a count of 12 or 13 shows red and a count of 11 shows white.
        this.voisinsUnhitText.setBackgroundResource(voisinsUnhitVal >= voisinsAlert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        this.voisinsHitText.setText("[" + spinTracker.countRecentWithin(voisinsAlert.getNumbers()) + "]");


        Alert tiersAlert = tracker.getEntry("id_alert_tiers");
        int tiersUnhitVal = spinTracker.countRecentOutside(tiersAlert.getNumbers());
        this.tiersUnhitText.setText(String.valueOf(tiersUnhitVal));
        this.tiersUnhitText.setBackgroundResource(tiersUnhitVal >= tiersAlert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        this.tiersHitText.setText("[" + spinTracker.countRecentWithin(tiersAlert.getNumbers()) + "]");


        Alert orphansAlert = tracker.getEntry("id_alert_orphans");
        int orphansUnhitVal = spinTracker.countRecentOutside(orphansAlert.getNumbers());
        this.orphansUnhitText.setText(String.valueOf(orphansUnhitVal));
        this.orphansUnhitText.setBackgroundResource(orphansUnhitVal >= orphansAlert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        this.orphansHitText.setText("[" + spinTracker.countRecentWithin(orphansAlert.getNumbers()) + "]");
    }

    @Override
    void openRemarks() {
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        // The local tracker supplies the remark text, while this.tracker, the hosting activity,
        // shows the dialog.
        this.tracker.showRemarksDialog(tracker.getRemark("id_remarks_french_bets"));
    }

    @Override
    public void showInfo() {
        // Created lazily on the first long press; the same dialog instance is opened on every
        // later one.
        if (frenchBetsDialog == null) {
            frenchBetsDialog = new FrenchBetsSettingsDialog(this);
        }
        this.frenchBetsDialog.open();
    }

    @Override
    public void showDetails() {
        if (statsDialog == null) {
            // As with the settings dialog, one instance is kept, and updateStats is called on
            // every double tap that selects details.
            statsDialog = new StatFrenchBetsDialog(this.getContext());
        }
        statsDialog.updateStats();
    }

    @Override
    public String getDoubleTapId() {
        // Key of the stored setting that BaseTrackerPanel reads to decide whether a double tap
        // opens details or remarks.
        return "id_dtap_french_bets";
    }
}
