/*
 * Shows a dialog where the six outside-bet alerts (red, black, even, odd, low, high) of the shared
 * tracker get numeric values through a picker list, plus a remarks/statistics radio pair for the
 * "id_dtap_outside_bets" setting. The constructor builds the views once; open() copies the current
 * tracker state into AlertItem rows and shows the dialog. reset() puts only those rows and the
 * radios back to their defaults. close(), reached from the back button or the back key, writes the
 * mode and any changed values to the tracker entries and to the "SmartRouletteTrackerPrefs"
 * preferences before dismissing. open() must run before reset() or close(), since it fills the
 * alerts list they walk.
 */
package com.fennelix.srt.tracker.gui.dialogs2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.settings.gui.adapter.AlertItem;
import com.fennelix.srt.settings.gui.adapter.NumberPickerAdapter;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.AlertSetting;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.share.util.SettingsHelper;
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerOutsideBets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OutsideBetsDialog extends Dialog implements NumberGroups {
    
    /**
     * Owning panel; it supplies the Context and is refreshed by close() only after saved value
     * changes.
     */
    private TrackerOutsideBets tracker;
    
    private RadioButton remarksRadio, statisticsRadio;
    private ListView listView;
    /**
     * The adapter made in setup() starts empty; open() replaces it with one over the freshly built
     * alerts list.
     */
    private NumberPickerAdapter<AlertItem> adapter;
    /**
     * Editable copies of the tracker's outside-bet entries in red-to-high order; null until open()
     * has run.
     */
    private List<AlertItem> alerts;
    private AutoResizeTextButton resetButton, backButton;
    
    public OutsideBetsDialog(TrackerOutsideBets tracker) {
        super(tracker.getContext());
        this.tracker = tracker;
        // Views and listeners are created once here, so every later open() reuses them.
        setup();
    }
    
    private void setup() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
        setCancelable(true);
        
        setContentView(R.layout.dlg_sett_outsidebets);
        
        sizeHeaderIcon();
        
        remarksRadio = (RadioButton) findViewById(R.id.dialog_sett_outsidebets_remarks);
        statisticsRadio = (RadioButton) findViewById(R.id.dialog_sett_outsidebets_statistics);
        
        listView = (ListView) findViewById(R.id.dlg_sett_outsidebets_ListView);
        // An empty adapter keeps the list valid until open() supplies the real rows.
        adapter = new NumberPickerAdapter<>(getContext(), new ArrayList<AlertItem>());
        listView.setAdapter(adapter);
        
        resetButton = (AutoResizeTextButton) findViewById(R.id.dlg_sett_outsidebets_reset_Button);
        resetButton.resizeText();
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        
        backButton = (AutoResizeTextButton) findViewById(R.id.dlg_sett_outsidebets_back_Button);
        backButton.resizeText();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }
    
    /**
     * Changes only the dialog state: the radios return to remarks (only when the mode setting
     * exists) and every row takes its default value. Nothing reaches the tracker or the
     * preferences until close() runs save().
     */
    private void reset() {
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        
        AlertSetting alertSetting = tracker.getDtapSetting("id_dtap_outside_bets");
        if (alertSetting != null) {
            remarksRadio.setChecked(true);
            statisticsRadio.setChecked(false);
        }
        
        for (AlertItem alert : alerts) {
            alert.setValue(alert.getDefaultValue());
        }
        // Redraws the rows so the restored defaults become visible.
        adapter.notifyDataSetChanged();
    }
    
    // Returns true only when alert values were changed and saved
    private boolean save() {
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        SharedPreferences preferences = getContext().getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
        boolean isChanged = false;
        
        AlertSetting alertSetting = tracker.getDtapSetting("id_dtap_outside_bets");
        if (alertSetting != null) {
            // 0 = remarks, 1 = statistics
            int state = remarksRadio.isChecked() ? 0 : 1;
            // The mode is written only when it differs from the stored state. A mode-only change
            // leaves isChanged false, so close() skips tracker.refresh() in that case.
            if (state != alertSetting.getValue()) {
                alertSetting.setValue(state);
                List<AlertSetting> settings = new ArrayList<>();
                settings.add(alertSetting);
                
                SettingsHelper.saveDtapSettings(preferences, settings);
            }
        }
        
        // Only entries whose stored value differs from the edited row are collected, so a dialog
        // with no value edits writes nothing and save() returns false.
        List<Alert> settings = new ArrayList<>();
        for (AlertItem alert : alerts) {
            // Rows are matched to tracker entries by id, and the break stops at the first match,
            // so only the first entry with a given id is updated.
            for (Alert entry : tracker.getEntries()) {
                if (alert.getId().equals(entry.getId())) {
                    if (entry.getValue() != alert.getValue()) {
                        entry.setValue(alert.getValue());
                        settings.add(entry);
                    }
                    break;
                }
            }
        }
        
        if (!settings.isEmpty()) {
            SettingsHelper.saveAlertSettings(preferences, settings);
            isChanged = true;
        }
        
        return isChanged;
    }
    
    private void sizeHeaderIcon() {
        TextView headerView = (TextView) findViewById(R.id.dlg_sett_outsidebets_header);
        // The icon is a square whose side is 1.5 times the header text size in pixels, e.g. 24 px
        // text gives a 36 px icon.
        int size = (int) (1.5f * headerView.getTextSize());
        ImageView icon = (ImageView) findViewById(R.id.dlg_sett_outsidebets_icon);
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
    }
    
    public void open() {
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        AlertSetting alertSetting = tracker.getDtapSetting("id_dtap_outside_bets");
        // Statistics is selected only when the setting exists and holds 1; a missing setting or
        // any other value selects remarks.
        RadioButton radioButton = (alertSetting != null && 1 == alertSetting.getValue()) ?
                statisticsRadio : remarksRadio;
        radioButton.setChecked(true);
        
        List<Alert> entries = tracker.getEntries();
        alerts = new ArrayList<>();
        
        Resources resources = getContext().getResources();
        // Sorted by key to keep a fixed display order
        Map<Integer, AlertItem> values = new TreeMap<>();
        
        // Each of the six known ids gets a fixed key from 1 to 6 and all other entries are
        // skipped; a second entry with the same id replaces the first in the map.
        for (Alert entry : entries) {
            AlertItem alert = null;
            Integer key = null;
            
            if ("id_alert_red".equals(entry.getId())) {
                key = 1;
                alert = new AlertItem(entry.getId(), resources.getString(R.string.dlg_sett_outsidebets_red), entry.getValue(), 7);
            } else if ("id_alert_black".equals(entry.getId())) {
                key = 2;
                alert = new AlertItem(entry.getId(), resources.getString(R.string.dlg_sett_outsidebets_black), entry.getValue(), 7);
            } else if ("id_alert_even".equals(entry.getId())) {
                key = 3;
                alert = new AlertItem(entry.getId(), resources.getString(R.string.dlg_sett_outsidebets_even), entry.getValue(), 7);
            } else if ("id_alert_odd".equals(entry.getId())) {
                key = 4;
                alert = new AlertItem(entry.getId(), resources.getString(R.string.dlg_sett_outsidebets_odd), entry.getValue(), 7);
            } else if ("id_alert_low".equals(entry.getId())) {
                key = 5;
                alert = new AlertItem(entry.getId(), resources.getString(R.string.dlg_sett_outsidebets_low), entry.getValue(), 7);
            } else if ("id_alert_high".equals(entry.getId())) {
                key = 6;
                alert = new AlertItem(entry.getId(), resources.getString(R.string.dlg_sett_outsidebets_high), entry.getValue(), 7);
            } else {
                continue;
            }
            
            values.put(key, alert);
        }
        
        alerts.addAll(values.values());
        
        // A new adapter is built on each open so the list shows the rows just read from the
        // tracker.
        adapter = new NumberPickerAdapter<>(getContext(), alerts);
        listView.setAdapter(adapter);
        
        int width = CollectionUtils.measureMaxWidth(getContext(), adapter);
        int cellWidth = adapter.getSize();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
        // Width is the widest measured row plus 40 dp of padding plus the adapter's cell size; at
        // density 2 the padding is 80 px, so a 300 px row and a 120 px cell give 500 px.
        listView.getLayoutParams().width = width + padding + cellWidth;
        
        show();
    }
    
    /**
     * tracker.refresh() runs only when save() reports changed alert values. dismiss() always
     * follows.
     */
    public void close() {
        if (save()) {
            tracker.refresh();
        }
        dismiss();
    }
    
    @Override
    public void onBackPressed() {
        // The back key goes through close() so edits are saved rather than dropped as by a plain
        // cancel.
        close();
    }
    
}
