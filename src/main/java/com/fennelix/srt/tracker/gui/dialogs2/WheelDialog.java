/*
 * Runs a cancelable dialog for editing one alert, the max limit entry, which is shown as a single
 * number picker row. The constructor builds the views with an empty adapter, and populateAndShow
 * then fills wheelItems from the tracker's entries and binds a new adapter. The back button and
 * the back key call saveAndClose, which persists a changed value to the
 * "SmartRouletteTrackerPrefs" preferences, applies it to the tracker through setMaxSize, and
 * refreshes the whole hosting activity.
 */
package com.fennelix.srt.tracker.gui.dialogs2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.settings.gui.adapter.AlertItem;
import com.fennelix.srt.settings.gui.adapter.NumberPickerAdapter;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.share.util.SettingsHelper;
import com.fennelix.srt.tracker.base.ActivityTracker;
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Wheel dialog implementation
 */
public class WheelDialog extends Dialog implements NumberGroups {

    /**
     * Owning panel; its context must be an ActivityTracker, because saveAndClose casts it to
     * refresh the activity.
     */
    private TrackerWheel wheelPanel;

    private ListView wheelList;
    /**
     * Null until populateAndShow runs, after which it holds at most one row, the max limit.
     */
    private List<AlertItem> wheelItems;
    private NumberPickerAdapter<AlertItem> adapter;

    private AutoResizeTextButton resetButton;

    private AutoResizeTextButton backButton;

    /**
     * Wheel dialog constructor
     *
     * @param wheelPanel the wheel panel that owns this dialog
     */
    public WheelDialog(TrackerWheel wheelPanel) {
        super(wheelPanel.getContext());
        this.wheelPanel = wheelPanel;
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
        setContentView(R.layout.dlg_sett_wheel);
        adjustIconSize();
        // Get list view
        wheelList = (ListView) this.findViewById(R.id.dlg_sett_wheel_ListView);
        // Placeholder adapter with no rows until populateAndShow binds the real item.
        adapter = new NumberPickerAdapter<>(getContext(), new ArrayList<>());
        wheelList.setAdapter(adapter);
        // Get reset button
        resetButton = (AutoResizeTextButton) this.findViewById(R.id.dlg_sett_wheel_reset_Button);
        resetButton.resizeText();
        // Add click listener
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSettings();
            }
        });
        // Get back button
        backButton = (AutoResizeTextButton) this.findViewById(R.id.dlg_sett_wheel_back_Button);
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
     * Resets rows to their defaults in memory only; nothing is saved or applied until
     * saveAndClose.
     */
    private void resetSettings() {
        // Simply take all default values
        for (AlertItem item : wheelItems) {
            item.setValue(item.getDefaultValue());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies each row's value onto the tracker entry with the same id, saves only changed entries,
     * and returns whether anything changed.
     */
    private boolean saveSettings() {
        // Save alert values
        List<Alert> changedEntries = new ArrayList<>();
        for (AlertItem item : wheelItems) {
            for (Alert entry : SmartRouletteTracker.getTracker().getEntries()) {
                if (item.getId().equals(entry.getId())) {
                    // When the value is unchanged nothing is written, and saveAndClose skips
                    // setMaxSize and the activity refresh.
                    if (entry.getValue() != item.getValue()) {
                        entry.setValue(item.getValue());
                        changedEntries.add(entry);
                    }
                    break;
                }
            }
        }
        boolean result = !changedEntries.isEmpty();
        if (result) {
            // Save them to the preferences
            SettingsHelper.saveAlertSettings(getContext().getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE), changedEntries);
        }
        return result;
    }

    private void adjustIconSize() {
        TextView labelText = (TextView) this.findViewById(R.id.dlg_sett_wheel_header);
        float textSize = labelText.getTextSize();
        int size = (int) (1.5f * textSize);
        ImageView icon = (ImageView) this.findViewById(R.id.dlg_sett_wheel_icon);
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
        // Get alerts list
        List<Alert> alerts = SmartRouletteTracker.getTracker().getEntries();
        wheelItems = new ArrayList<>();
        Resources res = getContext().getResources();
        // Only key 1 is used, so at most one row results; if several entries share the max limit
        // id, the last one wins.
        Map<Integer, AlertItem> sorted = new TreeMap<>();
        for (Alert entry : alerts) {
            if ("id_alert_max_limit".equals(entry.getId())) {
                AlertItem item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_wheel_max_limit),
                        entry.getValue(), 777);
                sorted.put(1, item);
            }
        }
        wheelItems.addAll(sorted.values());
        adapter = new NumberPickerAdapter<>(getContext(), wheelItems);
        wheelList.setAdapter(adapter);
        // Adjust size
        int width = CollectionUtils.measureMaxWidth(getContext(), adapter);
        width += adapter.getSize();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
        width += padding;
        // Set before show so the list is laid out at this width on first display.
        wheelList.getLayoutParams().width = width;
        // Show dialog
        show();
    }

    /**
     * Method implementation is the public facing method that knows enough to persist the data,
     * carry out whatever other communication is necessary with other components, and then
     * dismiss the entire window.
     */
    public void saveAndClose() {
        // Runs only after a changed value was saved: the new limit is read back from the tracker
        // entry by id, passed to setMaxSize, and then every panel of the hosting activity is
        // refreshed, not just the wheel panel.
        if (saveSettings()) {
            int maxLimit = SmartRouletteTracker.getTracker().getEntry("id_alert_max_limit").getValue();
            // Now apply user settings
            SmartRouletteTracker.getTracker().getTracker().setMaxSize(maxLimit);
            // Refresh GUI
            ((ActivityTracker) wheelPanel.getContext()).refreshAll();
        }
        // Dismissed whether or not anything changed.
        dismiss();
    }

    /**
     * The back key saves and applies the edit rather than discarding it.
     */
    @Override
    public void onBackPressed() {
        saveAndClose();
    }

}
