/*
 * Shows a dialog to edit the four wheel-section alerts (A to D) of the shared tracker for the
 * current region, US or EU, where each row carries a value and a number list, plus a
 * remarks/statistics radio pair stored under that region's sections setting. open() builds
 * AlertItem rows from the region's four entries and shows the dialog. editItem() hands a row's
 * entry to a SectionChooserDialog, and updateAlert() rewrites that row's label, resizes the list
 * and calls the panel's openWheel(). reset() restores default numbers and values; close(), from
 * the back button or back key, saves the mode and every row's value, refreshes the panel and
 * dismisses. open() must run first, since it fills the alerts list the other methods use.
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
import com.fennelix.srt.settings.gui.adapter.NumberPickerListAdapter;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.AlertSetting;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.share.util.SettingsHelper;
import com.fennelix.srt.tracker.gui.panels.tracker.SectionsPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SectionsDialog extends Dialog implements NumberGroups {
    
    /**
     * Owning panel: gives the Context, is refreshed on every close and is asked to openWheel()
     * after a section's numbers change.
     */
    private SectionsPanel trackerPanel;
    
    private RadioButton remarksRadio, statisticsRadio;
    private ListView listView;
    /**
     * Built with this dialog as its third argument; replaced in open() by an adapter over the real
     * rows.
     */
    private NumberPickerListAdapter<AlertItem> adapter;
    /**
     * Rows for sections A to D of the current region; null until open() has run.
     */
    private List<AlertItem> alerts;
    private AutoResizeTextButton resetButton, backButton;
    
    public SectionsDialog(SectionsPanel trackerPanel) {
        super(trackerPanel.getContext());
        this.trackerPanel = trackerPanel;
        // Views and listeners are created once here; open() can then be called repeatedly.
        setup();
    }
    
    private void setup() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
        setCancelable(true);
        
        setContentView(R.layout.dlg_sett_sections);
        
        sizeHeaderIcon();
        
        remarksRadio = (RadioButton) findViewById(R.id.dialog_sett_sections_remarks);
        statisticsRadio = (RadioButton) findViewById(R.id.dialog_sett_sections_statistics);
        
        listView = (ListView) findViewById(R.id.dlg_sett_sections_ListView);
        // An empty adapter keeps the list valid until open() supplies the rows.
        adapter = new NumberPickerListAdapter<>(getContext(), new ArrayList<AlertItem>(), this);
        listView.setAdapter(adapter);
        
        resetButton = (AutoResizeTextButton) findViewById(R.id.dlg_sett_sections_reset_Button);
        resetButton.resizeText();
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        
        backButton = (AutoResizeTextButton) findViewById(R.id.dlg_sett_sections_back_Button);
        backButton.resizeText();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }
    
    // Restores the default numbers and values of every section
    private void reset() {
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        Resources resources = getContext().getResources();
        
        // The region decides which mode setting is looked at; the radios return to remarks only
        // when that setting exists.
        String sectionsId = Region.US.equals(RouletteTracker.region) ? "id_dtap_sections_us" : "id_dtap_sections_eu";
        AlertSetting alertSetting = tracker.getDtapSetting(sectionsId);
        if (alertSetting != null) {
            remarksRadio.setChecked(true);
            statisticsRadio.setChecked(false);
        }
        
        for (AlertItem alertItem : alerts) {
            // Numbers and values are written straight onto the tracker's Alert objects here, not
            // only onto the rows, and each row then copies the value back.
            Alert alert = tracker.getEntry(alertItem.getId());
            String name = null;
            
            if ("id_alert_section_a_eu".equals(alert.getId())) {
                alert.setNumbers(WHEEL_ORDER_A);
                alert.setValue(12);
                name = resources.getString(R.string.panel_sections_a) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
            } else if ("id_alert_section_b_eu".equals(alert.getId())) {
                alert.setNumbers(WHEEL_ORDER_B);
                alert.setValue(12);
                name = resources.getString(R.string.panel_sections_b) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
            } else if ("id_alert_section_c_eu".equals(alert.getId())) {
                alert.setNumbers(WHEEL_ORDER_C);
                alert.setValue(12);
                name = resources.getString(R.string.panel_sections_c) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
            } else if ("id_alert_section_d_eu".equals(alert.getId())) {
                // Section D gets a default value of 24, while the other three sections get 12.
                alert.setNumbers(ZERO_SECTOR);
                alert.setValue(24);
                name = resources.getString(R.string.panel_sections_d) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
            } else if ("id_alert_section_a_us".equals(alert.getId())) {
                alert.setNumbers(WHEEL_ORDER_E);
                alert.setValue(12);
                name = resources.getString(R.string.panel_sections_a) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
            } else if ("id_alert_section_b_us".equals(alert.getId())) {
                alert.setNumbers(WHEEL_ORDER_F);
                alert.setValue(12);
                name = resources.getString(R.string.panel_sections_b) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
            } else if ("id_alert_section_c_us".equals(alert.getId())) {
                alert.setNumbers(WHEEL_ORDER_G);
                alert.setValue(12);
                name = resources.getString(R.string.panel_sections_c) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
            } else if ("id_alert_section_d_us".equals(alert.getId())) {
                alert.setNumbers(ZERO_SECTORS);
                alert.setValue(24);
                name = resources.getString(R.string.panel_sections_d) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
            }
            
            // An id outside the eight listed leaves name null, and that null becomes the row
            // label.
            alertItem.setLabel(name);
            alertItem.setValue(alert.getValue());
        }
        adapter.notifyDataSetChanged();
    }
    
    private void save() {
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        SharedPreferences preferences = getContext().getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
        
        String sectionsId = Region.US.equals(RouletteTracker.region) ? "id_dtap_sections_us" : "id_dtap_sections_eu";
        AlertSetting alertSetting = tracker.getDtapSetting(sectionsId);
        if (alertSetting != null) {
            // 0 = remarks, 1 = statistics
            int state = remarksRadio.isChecked() ? 0 : 1;
            if (state != alertSetting.getValue()) {
                alertSetting.setValue(state);
                List<AlertSetting> settings = new ArrayList<>();
                settings.add(alertSetting);
                
                SettingsHelper.saveDtapSettings(preferences, settings);
            }
        }
        
        // Every row that matches an entry is written and collected whether or not its value
        // changed, so with any matching row the preferences are rewritten on each close.
        List<Alert> settings = new ArrayList<>();
        for (AlertItem alertItem : alerts) {
            // Rows are matched to entries by id, and only the first entry with that id is updated.
            for (Alert entry : tracker.getEntries()) {
                if (alertItem.getId().equals(entry.getId())) {
                    entry.setValue(alertItem.getValue());
                    settings.add(entry);
                    break;
                }
            }
        }
        
        if (!settings.isEmpty()) {
            SettingsHelper.saveAlertSettings(preferences, settings);
        }
    }
    
    private void sizeHeaderIcon() {
        TextView headerView = (TextView) findViewById(R.id.dlg_sett_sections_header);
        // Icon side is 1.5 times the header text size, e.g. 20 px text gives a 30 px square.
        int size = (int) (1.5f * headerView.getTextSize());
        ImageView icon = (ImageView) findViewById(R.id.dlg_sett_sections_icon);
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
    }
    
    public void open() {
        Resources resources = getContext().getResources();
        Region region = RouletteTracker.region;
        
        String sectionsId = Region.US.equals(region) ? "id_dtap_sections_us" : "id_dtap_sections_eu";
        AlertSetting alertSetting = SmartRouletteTracker.getTracker().getDtapSetting(sectionsId);
        // Statistics is selected only when the setting exists and holds 1; otherwise remarks is
        // shown.
        RadioButton radioButton = (alertSetting != null && 1 == alertSetting.getValue()) ? statisticsRadio : remarksRadio;
        radioButton.setChecked(true);
        
        // Ids are picked per region so only that region's four sections appear; entries for the
        // other region are skipped below.
        String sectionAId = Region.US.equals(region) ? "id_alert_section_a_us" : "id_alert_section_a_eu";
        String sectionBId = Region.US.equals(region) ? "id_alert_section_b_us" : "id_alert_section_b_eu";
        String sectionCId = Region.US.equals(region) ? "id_alert_section_c_us" : "id_alert_section_c_eu";
        String sectionDId = Region.US.equals(region) ? "id_alert_section_d_us" : "id_alert_section_d_eu";
        
        // Sorted by key to keep the sections in A-D order
        Map<Integer, AlertItem> values = new TreeMap<>();
        // Shared across loop passes; every branch that uses it assigns it first.
        String name = null;
        
        for (Alert alert : SmartRouletteTracker.getTracker().getEntries()) {
            AlertItem alertItem = null;
            Integer key = null;
            
            if (sectionAId.equals(alert.getId())) {
                key = 1;
                // The label is the section title, a space, then the joined number list;
                // updateAlert() later rebuilds it around the first colon.
                name = resources.getString(R.string.panel_sections_a) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
                alertItem = new AlertItem(alert.getId(), name, alert.getValue(), 12);
            } else if (sectionBId.equals(alert.getId())) {
                key = 2;
                name = resources.getString(R.string.panel_sections_b) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
                alertItem = new AlertItem(alert.getId(), name, alert.getValue(), 12);
            } else if (sectionCId.equals(alert.getId())) {
                key = 3;
                name = resources.getString(R.string.panel_sections_c) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
                alertItem = new AlertItem(alert.getId(), name, alert.getValue(), 12);
            } else if (sectionDId.equals(alert.getId())) {
                key = 4;
                name = resources.getString(R.string.panel_sections_d) + " " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
                // Section D's row passes 24 as the last argument, where sections A to C pass 12.
                alertItem = new AlertItem(alert.getId(), name, alert.getValue(), 24);
            } else {
                continue;
            }
            
            // Fixed keys 1 to 4 order the rows; a repeated id replaces the earlier row under the
            // same key.
            values.put(key, alertItem);
        }
        
        alerts = new ArrayList<>();
        alerts.addAll(values.values());
        
        adapter = new NumberPickerListAdapter<>(getContext(), alerts, this);
        listView.setAdapter(adapter);
        
        // Labels include the number lists, so the width is measured only after the new adapter is
        // set.
        resizeList();
        
        show();
    }
    
    /**
     * Opens a SectionChooserDialog for the first tracker entry whose id matches the row; when none
     * matches, nothing opens.
     */
    public void editItem(AlertItem item) {
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        
        for (Alert alert : tracker.getEntries()) {
            if (item.getId().equals(alert.getId())) {
                SectionChooserDialog dialog = new SectionChooserDialog(this);
                dialog.showSection(alert);
                break;
            }
        }
    }
    
    /**
     * Rewrites the matching row's label by keeping its text before the first ':' and appending ':
     * ' plus the new joined numbers; with no colon, split returns the whole label, so the old text
     * stays ahead of the new list. The row's value is left untouched.
     */
    public void updateAlert(Alert alert) {
        for (AlertItem alertItem : alerts) {
            if (alert.getId().equals(alertItem.getId())) {
                String name = alertItem.getLabel().split(":")[0] + ": " + CollectionUtils.joinIntArray(alert.getNumbers(), true, true);
                alertItem.setLabel(name);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        
        // Label lengths may have changed, so the width is recomputed; this and openWheel() run
        // even when no row matched.
        resizeList();
        trackerPanel.openWheel();
    }
    
    /**
     * save() reports no result, so the panel is refreshed on every close, changed or not.
     */
    public void close() {
        save();
        trackerPanel.refresh();
        dismiss();
    }
    
    /**
     * Width is the widest measured row plus 40 dp plus the adapter's cell size; at density 2 a 280
     * px row, 80 px padding and a 100 px cell give 460 px. Only the layout params' width field is
     * set.
     */
    public void resizeList() {
        int width = CollectionUtils.measureMaxWidth(getContext(), adapter);
        int cellWidth = adapter.getSize();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
        listView.getLayoutParams().width = width + padding + cellWidth;
    }
    
    @Override
    public void onBackPressed() {
        // The back key goes through close() so edits are saved and the panel refreshed instead of
        // a plain cancel.
        close();
    }
    
}
