/*
 * Shows two counters for each of twelve streets, both taken from the spin history: an "unhit"
 * count in a box that turns red once it reaches that street's alert threshold, and a bracketed
 * "hit" count. The constructor inflates the layout into the panel and caches the twenty-four text
 * views in two maps keyed by street. Each refresh reads twelve alert entries from the global
 * tracker and rewrites every cached view, so it depends on construction having run first. The info
 * and details actions open a settings dialog and a stats dialog, each built on first use and then
 * reused.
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
import com.fennelix.srt.tracker.gui.dialogs2.StreetsDialog;
import com.fennelix.srt.tracker.gui.stats.StreetStatsDialog;

import java.util.HashMap;
import java.util.Map;

public class TrackerStreets extends BaseTrackerPanel {
    // === views
    Map<StreetId, TextView> unhitViews, hitViews;

    // === field for (pop-up) window
    private StreetsDialog settingsDialog;
    /**
     * Both dialogs start null and are created on the first showInfo or showDetails call, so later
     * calls reopen the same instance and keep whatever state it holds.
     */
    private StreetStatsDialog statsDialog;

    /**
     * Each constant's number must match both the layout view ids and the "id_alert_street_N" key
     * read in refresh.
     */
    private enum StreetId {
        /**
         * Only the constants themselves are used as map keys; their ordinals play no part, so
         * reordering them changes nothing here.
         */
        S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12
    }

    public TrackerStreets(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before any refresh, because refresh dereferences the maps this call fills.
        initViews();
    }

    private void initViews() {
        // With a non-null root, inflate attaches the inflated children to this panel, which is why
        // the findViewById calls below can search the panel itself.
        LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_streets, this);

        // unhit
        unhitViews = new HashMap<>(12);
        // A missing id in the layout would store null here and fail in the sizing loop below, so
        // the layout must define all twelve unhit ids.
        unhitViews.put(StreetId.S1, (TextView) findViewById(R.id.panel_tracker_streets_1_unhit));
        unhitViews.put(StreetId.S2, (TextView) findViewById(R.id.panel_tracker_streets_2_unhit));
        unhitViews.put(StreetId.S3, (TextView) findViewById(R.id.panel_tracker_streets_3_unhit));
        unhitViews.put(StreetId.S4, (TextView) findViewById(R.id.panel_tracker_streets_4_unhit));
        unhitViews.put(StreetId.S5, (TextView) findViewById(R.id.panel_tracker_streets_5_unhit));
        unhitViews.put(StreetId.S6, (TextView) findViewById(R.id.panel_tracker_streets_6_unhit));
        unhitViews.put(StreetId.S7, (TextView) findViewById(R.id.panel_tracker_streets_7_unhit));
        unhitViews.put(StreetId.S8, (TextView) findViewById(R.id.panel_tracker_streets_8_unhit));
        unhitViews.put(StreetId.S9, (TextView) findViewById(R.id.panel_tracker_streets_9_unhit));
        unhitViews.put(StreetId.S10, (TextView) findViewById(R.id.panel_tracker_streets_10_unhit));
        unhitViews.put(StreetId.S11, (TextView) findViewById(R.id.panel_tracker_streets_11_unhit));
        unhitViews.put(StreetId.S12, (TextView) findViewById(R.id.panel_tracker_streets_12_unhit));
        for(TextView tv : unhitViews.values()) {
            // Sizes each unhit box from its own text size, and the int cast truncates: for a text
            // size of 18.5 px the width is 33 (from 33.3) and the height is 27 (from 27.75). The
            // params objects are changed in place rather than passed back through setLayoutParams.
            tv.getLayoutParams().width = (int)(tv.getTextSize()*1.8f);
            tv.getLayoutParams().height = (int)(tv.getTextSize()*1.5f);
        }

        // hit
        hitViews = new HashMap<>(12);
        // The hit views keep whatever size the layout gives them; only the unhit views are resized
        // above.
        hitViews.put(StreetId.S1, (TextView) findViewById(R.id.panel_tracker_streets_1_hit));
        hitViews.put(StreetId.S2, (TextView) findViewById(R.id.panel_tracker_streets_2_hit));
        hitViews.put(StreetId.S3, (TextView) findViewById(R.id.panel_tracker_streets_3_hit));
        hitViews.put(StreetId.S4, (TextView) findViewById(R.id.panel_tracker_streets_4_hit));
        hitViews.put(StreetId.S5, (TextView) findViewById(R.id.panel_tracker_streets_5_hit));
        hitViews.put(StreetId.S6, (TextView) findViewById(R.id.panel_tracker_streets_6_hit));
        hitViews.put(StreetId.S7, (TextView) findViewById(R.id.panel_tracker_streets_7_hit));
        hitViews.put(StreetId.S8, (TextView) findViewById(R.id.panel_tracker_streets_8_hit));
        hitViews.put(StreetId.S9, (TextView) findViewById(R.id.panel_tracker_streets_9_hit));
        hitViews.put(StreetId.S10, (TextView) findViewById(R.id.panel_tracker_streets_10_hit));
        hitViews.put(StreetId.S11, (TextView) findViewById(R.id.panel_tracker_streets_11_hit));
        hitViews.put(StreetId.S12, (TextView) findViewById(R.id.panel_tracker_streets_12_hit));
    }

    @Override
    public void refresh() {
        // Re-reads the global tracker on every call, so each refresh reflects the current alert
        // settings and history.
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        SpinHistory sh = tracker.getTracker();
        // S1
        Alert alert = tracker.getEntry("id_alert_street_1");
        // The same numbers set feeds both countRecentOutside here and countRecentWithin below, so
        // the two counts describe one street.
        int skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S1).setText(String.valueOf(skippedMax));
        // The threshold test is inclusive: with an alert value of 7, a count of 7 gives the red
        // background and a count of 6 gives the white one.
        unhitViews.get(StreetId.S1).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        // Brackets mark this as the hit count, so it reads differently from the unhit box beside
        // it.
        hitViews.get(StreetId.S1).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S2
        alert = tracker.getEntry("id_alert_street_2");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S2).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S2).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S2).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S3
        alert = tracker.getEntry("id_alert_street_3");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S3).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S3).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S3).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S4
        alert = tracker.getEntry("id_alert_street_4");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S4).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S4).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S4).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S5
        alert = tracker.getEntry("id_alert_street_5");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S5).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S5).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S5).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S6
        alert = tracker.getEntry("id_alert_street_6");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S6).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S6).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S6).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S7
        alert = tracker.getEntry("id_alert_street_7");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S7).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S7).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S7).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S8
        alert = tracker.getEntry("id_alert_street_8");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S8).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S8).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S8).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S9
        alert = tracker.getEntry("id_alert_street_9");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S9).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S9).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S9).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S10
        alert = tracker.getEntry("id_alert_street_10");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S10).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S10).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S10).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S11
        alert = tracker.getEntry("id_alert_street_11");
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S11).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S11).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S11).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");

        // S12
        alert = tracker.getEntry("id_alert_street_12");
        // The twelfth block repeats the first; when a street is added, the enum, both maps, the
        // layout ids and a block like this all need a matching entry.
        skippedMax = sh.countRecentOutside(alert.getNumbers());
        unhitViews.get(StreetId.S12).setText(String.valueOf(skippedMax));
        unhitViews.get(StreetId.S12).setBackgroundResource(skippedMax >= alert.getValue() ? R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitViews.get(StreetId.S12).setText("[" + sh.countRecentWithin(alert.getNumbers()) + "]");
    }

    public void setHeight(int height) {
        // Changes the existing params in place, so the panel must already have layout params from
        // its parent when this is called.
        getLayoutParams().height = height;
    }

    @Override
    void openRemarks() {
        // Uses the tracker field inherited from the base panel for the dialog and the global
        // tracker for the text, looked up by a fixed remark key.
        tracker.showRemarksDialog(SmartRouletteTracker.getTracker().getRemark("id_remarks_streets"));
    }

    @Override
    public void showInfo() {
        // The dialog receives this panel rather than a bare context.
        if (settingsDialog == null) settingsDialog = new StreetsDialog(this);
        settingsDialog.populateAndShow();
    }

    @Override
    public void showDetails() {
        if (statsDialog == null) statsDialog = new StreetStatsDialog(getContext());
        // The stats dialog is built from the context only, so it does not depend on this panel's
        // cached views.
        statsDialog.showStats();
    }

    @Override
    public String getDoubleTapId() {
        // A fixed key that identifies this panel's double-tap action; unlike the alert keys, it
        // carries no street number.
        return "id_dtap_streets";
    }
}
