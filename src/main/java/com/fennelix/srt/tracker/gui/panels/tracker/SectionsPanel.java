/*
 * Shows four wheel sections, A to D, each with its list of numbers, an unhit count and a bracketed
 * hit count. It picks the US or EU variant of every alert, remark and double-tap key from
 * RouletteTracker.region. initViews inflates and sizes the views in the constructor. It also
 * registers a one-shot layout listener that sizes the number fields once real positions are known.
 * refresh, called by the host, fills in all the text. Long press opens the sections settings
 * dialog, double tap opens the statistics or the remarks through BaseTrackerPanel's handling, and
 * in the EU region a button switches the host to the French bets panel.
 */
package com.fennelix.srt.tracker.gui.panels.tracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.gui.model.AutoResizeTextView;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.tracker.base.SpinHistory;
import com.fennelix.srt.tracker.gui.dialogs2.SectionsDialog;
import com.fennelix.srt.tracker.gui.stats.StatSectionsDialog;

public class SectionsPanel extends BaseTrackerPanel {

    /**
     * Number list fields, whose width and height are set only after the first layout pass.
     */
    private AutoResizeTextView sectionANums;
    private AutoResizeTextView sectionBNums;
    private AutoResizeTextView sectionCNums;
    private AutoResizeTextView sectionDNums;
    /**
     * Unhit counters, sized from their own text size in initViews and turned red by refresh once
     * an alert's threshold is reached.
     */
    private TextView sectionAUnhit;
    private TextView sectionBUnhit;
    private TextView sectionCUnhit;
    private TextView sectionDUnhit;
    /**
     * Hit counters, which show the bracketed count.
     */
    private TextView sectionAHit;
    private TextView sectionBHit;
    private TextView sectionCHit;
    private TextView sectionDHit;
    private Button frenchBetsButton;
    private SectionsDialog settingsDialog;
    private StatSectionsDialog statsDialog;


    public SectionsPanel(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_sections, this);

        this.sectionANums = (AutoResizeTextView) findViewById(R.id.panel_tracker_sections_a_nums);
        this.sectionBNums = (AutoResizeTextView) findViewById(R.id.panel_tracker_sections_b_nums);
        this.sectionCNums = (AutoResizeTextView) findViewById(R.id.panel_tracker_sections_c_nums);
        this.sectionDNums = (AutoResizeTextView) findViewById(R.id.panel_tracker_sections_d_nums);

        this.sectionAUnhit = (TextView) findViewById(R.id.panel_tracker_sections_a_unhit);
        // These boxes are slightly smaller than on the French bets panel: at a 20 px text size
        // each is 34 px wide and 28 px high.
        this.sectionAUnhit.getLayoutParams().width = (int) (1.7f * sectionAUnhit.getTextSize());
        this.sectionAUnhit.getLayoutParams().height = (int) (1.4f * sectionAUnhit.getTextSize());

        this.sectionBUnhit = (TextView) findViewById(R.id.panel_tracker_sections_b_unhit);
        this.sectionBUnhit.getLayoutParams().width = (int) (1.7f * sectionBUnhit.getTextSize());
        this.sectionBUnhit.getLayoutParams().height = (int) (1.4f * sectionBUnhit.getTextSize());

        this.sectionCUnhit = (TextView) findViewById(R.id.panel_tracker_sections_c_unhit);
        this.sectionCUnhit.getLayoutParams().width = (int) (1.7f * sectionCUnhit.getTextSize());
        this.sectionCUnhit.getLayoutParams().height = (int) (1.4f * sectionCUnhit.getTextSize());

        this.sectionDUnhit = (TextView) findViewById(R.id.panel_tracker_sections_d_unhit);
        this.sectionDUnhit.getLayoutParams().width = (int) (1.7f * sectionDUnhit.getTextSize());
        this.sectionDUnhit.getLayoutParams().height = (int) (1.4f * sectionDUnhit.getTextSize());

        this.sectionAHit = (TextView) findViewById(R.id.panel_tracker_sections_a_hit);
        this.sectionBHit = (TextView) findViewById(R.id.panel_tracker_sections_b_hit);
        this.sectionCHit = (TextView) findViewById(R.id.panel_tracker_sections_c_hit);
        this.sectionDHit = (TextView) findViewById(R.id.panel_tracker_sections_d_hit);

        this.frenchBetsButton = (Button) findViewById(R.id.panel_tracker_sections_frenchbets_Button);

        // As on the French bets panel, the switch button is active only in the EU region;
        // elsewhere it is hidden but keeps its space.
        if (Region.EU.equals(RouletteTracker.region)) {
            this.frenchBetsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracker.showFrenchBetsPanel();
                    tracker.refreshPanel("id_wheel");
                }
            });
        } else {
            this.frenchBetsButton.setVisibility(View.INVISIBLE);
        }

        // Once laid out, size the number fields to the space between the label and the unhit counter
        final ViewTreeObserver vto = getViewTreeObserver();
        // View positions are not known until the first layout, so the measurement waits for a
        // global layout callback.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer is fetched again because the one captured at registration may no
                // longer be alive. Removing the listener first makes the sizing run once rather
                // than on every later layout.
                ViewTreeObserver vto = getViewTreeObserver();
                vto.removeOnGlobalLayoutListener(this);

                int unhitLeft = sectionAUnhit.getLeft();
                TextView aLabel = (TextView) findViewById(R.id.panel_tracker_sections_a_label);
                int labelRight = aLabel.getRight();
                // The fields get 95% of the gap between row A's label and its unhit counter: with
                // the counter's left edge at 400 px and the label's right edge at 100 px, the
                // width is 285 px.
                int numsWidth = (int) ((unhitLeft - labelRight) * 0.95f);

                // Row A's measurements are reused for rows B to D rather than measured per row.
                sectionANums.getLayoutParams().width = numsWidth;
                sectionANums.getLayoutParams().height = aLabel.getHeight();
                sectionANums.setMaxWidth(numsWidth);

                sectionBNums.getLayoutParams().width = numsWidth;
                sectionBNums.getLayoutParams().height = aLabel.getHeight();
                sectionBNums.setMaxWidth(numsWidth);

                sectionCNums.getLayoutParams().width = numsWidth;
                sectionCNums.getLayoutParams().height = aLabel.getHeight();
                sectionCNums.setMaxWidth(numsWidth);

                sectionDNums.getLayoutParams().width = numsWidth;
                sectionDNums.getLayoutParams().height = aLabel.getHeight();
                sectionDNums.setMaxWidth(numsWidth);
            }
        });
    }

    @Override
    public void refresh() {
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        SpinHistory spinTracker = tracker.getTracker();
        // Any region other than US, including EU or none at all, falls back to the EU keys here
        // and in openRemarks and getDoubleTapId.
        boolean us = Region.US.equals(RouletteTracker.region);

        Alert sectionAAlert = tracker.getEntry(us ? "id_alert_section_a_us" : "id_alert_section_a_eu");
        int sectionAUnhitVal = spinTracker.countRecentOutside(sectionAAlert.getNumbers());
        // The number list is rewritten on every refresh, so a change to a section's numbers shows
        // on the next refresh.
        this.sectionANums.setText(CollectionUtils.joinIntArray(sectionAAlert.getNumbers(), true, true));
        this.sectionAUnhit.setText(String.valueOf(sectionAUnhitVal));
        // Same rule as the French bets counters: with an alert value of 8, an unhit count of 8 or
        // more shows red and a count of 7 shows white.
        this.sectionAUnhit.setBackgroundResource(sectionAUnhitVal >= sectionAAlert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        this.sectionAHit.setText("[" + spinTracker.countRecentWithin(sectionAAlert.getNumbers()) + "]");


        Alert sectionBAlert = tracker.getEntry(us ? "id_alert_section_b_us" : "id_alert_section_b_eu");
        int sectionBUnhitVal = spinTracker.countRecentOutside(sectionBAlert.getNumbers());
        this.sectionBNums.setText(CollectionUtils.joinIntArray(sectionBAlert.getNumbers(), true, true));
        this.sectionBUnhit.setText(String.valueOf(sectionBUnhitVal));
        this.sectionBUnhit.setBackgroundResource(sectionBUnhitVal >= sectionBAlert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        this.sectionBHit.setText("[" + spinTracker.countRecentWithin(sectionBAlert.getNumbers()) + "]");

        Alert sectionCAlert = tracker.getEntry(us ? "id_alert_section_c_us" : "id_alert_section_c_eu");
        int sectionCUnhitVal = spinTracker.countRecentOutside(sectionCAlert.getNumbers());
        this.sectionCNums.setText(CollectionUtils.joinIntArray(sectionCAlert.getNumbers(), true, true));
        this.sectionCUnhit.setText(String.valueOf(sectionCUnhitVal));
        this.sectionCUnhit.setBackgroundResource(sectionCUnhitVal >= sectionCAlert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        this.sectionCHit.setText("[" + spinTracker.countRecentWithin(sectionCAlert.getNumbers()) + "]");


        Alert sectionDAlert = tracker.getEntry(us ? "id_alert_section_d_us" : "id_alert_section_d_eu");
        int sectionDUnhitVal = spinTracker.countRecentOutside(sectionDAlert.getNumbers());
        this.sectionDNums.setText(CollectionUtils.joinIntArray(sectionDAlert.getNumbers(), true, true));
        this.sectionDUnhit.setText(String.valueOf(sectionDUnhitVal));
        this.sectionDUnhit.setBackgroundResource(sectionDUnhitVal >= sectionDAlert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        this.sectionDHit.setText("[" + spinTracker.countRecentWithin(sectionDAlert.getNumbers()) + "]");

    }

    @Override
    void openRemarks() {
        String strat = Region.US.equals(RouletteTracker.region) ? "id_remarks_sections_us" : "id_remarks_sections_eu";
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        // The remark text comes from the shared RouletteTracker, while this.tracker, the hosting
        // activity, shows it.
        this.tracker.showRemarksDialog(tracker.getRemark(strat));
    }

    @Override
    public void showInfo() {
        // Created on the first long press; the same dialog is reopened on every later one.
        if (settingsDialog == null) {
            settingsDialog = new SectionsDialog(this);
        }
        this.settingsDialog.open();
    }

    @Override
    public void showDetails() {
        if (statsDialog == null) {
            statsDialog = new StatSectionsDialog(this.getContext());
        }
        // updateSections runs on every double tap that selects details, reusing the one dialog
        // instance.
        statsDialog.updateSections();
    }

    /**
     * Only refreshes the wheel panel; it does not switch panels the way the French bets button
     * does.
     */
    public void openWheel() {
        tracker.refreshPanel("id_wheel");
    }

    @Override
    public String getDoubleTapId() {
        // The region-specific key lets US and EU keep separate double-tap choices between details
        // and remarks.
        return (Region.US.equals(RouletteTracker.region)) ? "id_dtap_sections_us" : "id_dtap_sections_eu";
    }
}
