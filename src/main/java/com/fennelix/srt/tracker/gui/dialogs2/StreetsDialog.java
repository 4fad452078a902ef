/*
 * Runs a cancelable dialog for editing the twelve street alert values and choosing between remarks
 * and statistics mode for the streets setting. The constructor builds the views with an empty list
 * adapter, and populateAndShow must run before reset or save, because it fills streetItems from
 * the tracker's entries and binds a new adapter. The reset button only changes the in-memory rows.
 * The back button and the back key both call saveAndClose, which copies the edited values into the
 * tracker's Alert and AlertSetting objects and writes the changed ones to the
 * "SmartRouletteTrackerPrefs" preferences. The owning panel is refreshed only when at least one
 * alert value changed.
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
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerStreets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Streets dialog implementation
 */
public class StreetsDialog extends Dialog implements NumberGroups {

    /**
     * Owning panel; it supplies the dialog's context and has refresh called on it after a save
     * that changed alert values.
     */
    private TrackerStreets streetsPanel;

    /**
     * Checked state maps to the streets setting's value: remarks means 0, statistics means 1, as
     * populateAndShow and saveSettings both read it.
     */
    private RadioButton remarksRadio;
    private RadioButton statisticsRadio;

    private ListView streetList;
    /**
     * Stays null until populateAndShow builds it, and resetSettings and saveSettings iterate it,
     * so populateAndShow must run first.
     */
    private List<AlertItem> streetItems;
    /**
     * Replaced with a filled adapter on each populateAndShow, and resetSettings notifies whichever
     * one is current.
     */
    private NumberPickerAdapter<AlertItem> adapter;

    private AutoResizeTextButton resetButton;

    private AutoResizeTextButton backButton;

    /**
     * Streets dialog constructor
     *
     * @param streetsPanel the streets panel that owns this dialog
     */
    public StreetsDialog(TrackerStreets streetsPanel) {
        // The panel's context is used, so the dialog belongs to the same window context as the
        // panel.
        super(streetsPanel.getContext());
        this.streetsPanel = streetsPanel;
        initViews();
    }

    // -------------------------------------------
    // Private methods
    // -------------------------------------------

    private void initViews() {
        // Style the dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
        setCancelable(true);
        // Load dialog layout
        setContentView(R.layout.dlg_sett_streets);
        // Runs after setContentView because it looks up the header and icon views from the loaded
        // layout.
        adjustIconSize();
        // Get radio buttons
        remarksRadio = (RadioButton) this.findViewById(R.id.dialog_sett_streets_remarks);
        statisticsRadio = (RadioButton) this.findViewById(R.id.dialog_sett_streets_statistics);
        // Get list view
        streetList = (ListView) this.findViewById(R.id.dlg_sett_streets_ListView);
        // Placeholder adapter with no rows, so the list is bound before populateAndShow supplies
        // the real items.
        adapter = new NumberPickerAdapter<>(getContext(), new ArrayList<>());
        streetList.setAdapter(adapter);
        // Get reset button
        resetButton = (AutoResizeTextButton) this.findViewById(R.id.dlg_sett_streets_reset_Button);
        resetButton.resizeText();
        // Add click listener
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSettings();
            }
        });
        // Get back button
        backButton = (AutoResizeTextButton) this.findViewById(R.id.dlg_sett_streets_back_Button);
        backButton.resizeText();
        // Add click listener
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAndClose();
            }
        });
    }

    /**
     * Restores remarks mode, but only when the streets setting exists, and puts every row back to
     * its default value; nothing is persisted until saveAndClose.
     */
    private void resetSettings() {
        // Reset radio button selection
        if (SmartRouletteTracker.getTracker().getDtapSetting("id_dtap_streets") != null) {
            remarksRadio.setChecked(true);
            statisticsRadio.setChecked(false);
        }
        // Simply take all default values
        for (AlertItem item : streetItems) {
            item.setValue(item.getDefaultValue());
        }
        // Tells the list to redraw so the pickers show the restored defaults.
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the radio choice to the streets setting and copies each row's value onto the tracker
     * entry with the same id, persisting only what changed. Returns true only when an alert value
     * changed, so a change of the radio choice alone returns false and does not refresh the panel.
     */
    private boolean saveSettings() {
        // Get tracker
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        // Initialize
        SharedPreferences prefs = getContext().getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
        // Save radio button selection
        AlertSetting setting = tracker.getDtapSetting("id_dtap_streets");
        if (setting != null) {
            // Statistics checked gives 1 and remarks checked gives 0, the same mapping
            // populateAndShow uses to choose the radio.
            int value = (!remarksRadio.isChecked()) ? 1 : 0;
            // Skips the write when the stored value already matches; the single setting is wrapped
            // in a list because saveDtapSettings takes a list.
            if (value != setting.getValue()) {
                setting.setValue(value);
                List<AlertSetting> settings = new ArrayList<>();
                settings.add(setting);
                SettingsHelper.saveDtapSettings(prefs, settings);
            }
        }
        // Save alert values
        List<Alert> changedEntries = new ArrayList<>();
        for (AlertItem item : streetItems) {
            // Linear search by id that stops at the first match; a row with no matching entry is
            // skipped without error.
            for (Alert entry : tracker.getEntries()) {
                if (item.getId().equals(entry.getId())) {
                    // Only entries whose value differs are updated and collected, so an unchanged
                    // row causes no write.
                    if (entry.getValue() != item.getValue()) {
                        entry.setValue(item.getValue());
                        changedEntries.add(entry);
                    }
                    break;
                }
            }
        }
        // For example, if the user edited the 2nd and 5th streets, changedEntries holds those two
        // entries, result is true, and only those two are saved.
        boolean result = !changedEntries.isEmpty();
        if (result) {
            SettingsHelper.saveAlertSettings(prefs, changedEntries);
        }
        return result;
    }

    /**
     * Sizes the header icon as a square 1.5 times the header text size, so it scales with the
     * font.
     */
    private void adjustIconSize() {
        TextView labelText = (TextView) this.findViewById(R.id.dlg_sett_streets_header);
        float textSize = labelText.getTextSize();
        // For example, text size 20.5px gives 30.75, and the cast truncates it to a 30px square.
        int size = (int) (1.5f * textSize);
        ImageView icon = (ImageView) this.findViewById(R.id.dlg_sett_streets_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        icon.setLayoutParams(params);
    }

    // -------------------------------------------
    // Public methods
    // -------------------------------------------

    /**
     * Method implementation walks the tracker collections and populates the different tables,
     * switches, etc. that displays them, then actually makes the window visible
     */
    public void populateAndShow() {
        // Get stats values
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        AlertSetting setting = tracker.getDtapSetting("id_dtap_streets");
        // Prepare radio button selection
        RadioButton radio = null;
        // A missing setting counts as 0, and any value other than 1 falls to the default branch,
        // so remarks is checked unless the value is exactly 1.
        switch (setting == null ? 0 : setting.getValue()) {
            case 1:
                radio = statisticsRadio;
                break;
            default:
                radio = remarksRadio;
                break;
        }
        radio.setChecked(true);
        // Get alerts list
        List<Alert> alerts = SmartRouletteTracker.getTracker().getEntries();
        // Rebuilt on every call, so showing the dialog again does not duplicate rows.
        streetItems = new ArrayList<>();
        Resources res = getContext().getResources();
        // Keyed by street number 1 to 12, so the rows come out in street order whatever order
        // getEntries returns; an entry with any other id is ignored, and a repeated id keeps only
        // the last one.
        Map<Integer, AlertItem> sorted = new TreeMap<>();
        for (Alert entry : alerts) {
            if ("id_alert_street_1".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_1st), entry.getValue()
                        , 11);
                sorted.put(1, item);
            } else if ("id_alert_street_2".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_2nd), entry.getValue()
                        , 11);
                sorted.put(2, item);
            } else if ("id_alert_street_3".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_3rd), entry.getValue()
                        , 11);
                sorted.put(3, item);
            } else if ("id_alert_street_4".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_4th), entry.getValue()
                        , 11);
                sorted.put(4, item);
            } else if ("id_alert_street_5".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_5th), entry.getValue()
                        , 11);
                sorted.put(5, item);
            } else if ("id_alert_street_6".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_6th), entry.getValue()
                        , 11);
                sorted.put(6, item);
            } else if ("id_alert_street_7".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_7th), entry.getValue()
                        , 11);
                sorted.put(7, item);
            } else if ("id_alert_street_8".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_8th), entry.getValue()
                        , 11);
                sorted.put(8, item);
            } else if ("id_alert_street_9".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_9th), entry.getValue()
                        , 11);
                sorted.put(9, item);
            } else if ("id_alert_street_10".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_10th), entry.getValue()
                        , 11);
                sorted.put(10, item);
            } else if ("id_alert_street_11".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_11th), entry.getValue()
                        , 11);
                sorted.put(11, item);
            } else if ("id_alert_street_12".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_streets_12th), entry.getValue()
                        , 11);
                sorted.put(12, item);
            }
        }
        // TreeMap.values() iterates in ascending key order, which gives the 1st to 12th ordering
        // of the list.
        streetItems.addAll(sorted.values());
        // A new adapter is bound because the placeholder from initViews holds a separate empty
        // list.
        adapter = new NumberPickerAdapter<>(getContext(), streetItems);
        streetList.setAdapter(adapter);
        // Adjust size
        int width = CollectionUtils.measureMaxWidth(getContext(), adapter);
        width += adapter.getSize();
        // Converts 40dp to pixels at the display density; at density 2.0 this gives 80px, and the
        // cast truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
        width += padding;
        // Set before show so the list is laid out at the computed width on first display.
        streetList.getLayoutParams().width = width;
        // Show dialog
        show();
    }

    /**
     * Method implementation is the public facing method that knows enough to persist the data,
     * carry out whatever other communication is necessary with other components, and then
     * dismiss the entire window.
     */
    public void saveAndClose() {
        // The panel refresh depends on saveSettings reporting a changed alert value; the dialog is
        // dismissed in either case.
        if (saveSettings()) {
            streetsPanel.refresh();
        }
        dismiss();
    }

    /**
     * The back key saves the edits instead of discarding them as a plain cancel would.
     */
    @Override
    public void onBackPressed() {
        saveAndClose();
    }

}
