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
import com.fennelix.srt.tracker.gui.panels.tracker.FrenchBetsPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Dialog for the Voisins, Tiers and Orphans alerts and the French bets DTAP choice. open() must
 * run before the buttons are used, because it fills items.
 */
public class FrenchBetsSettingsDialog extends Dialog implements NumberGroups {
    private FrenchBetsPanel tracker;

    private RadioButton remarksButton;
    private RadioButton statisticsButton;

    private ListView alertList;
    private List<AlertItem> items;
    private NumberPickerAdapter<AlertItem> adapter;

    private AutoResizeTextButton resetButton;
    private AutoResizeTextButton backButton;

    public FrenchBetsSettingsDialog(FrenchBetsPanel tracker) {
        super(tracker.getContext());

        this.tracker = tracker;
        initViews();
    }

    private void initViews() {
        // The title feature has to be requested before setContentView, or Android throws when the
        // feature is added after content.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
        setCancelable(true);
        setContentView(R.layout.dlg_sett_frenchbets);

        resizeIcon();

        //initialize the dialog's RadioButtons
        remarksButton = (RadioButton)findViewById(R.id.dialog_sett_frenchbets_remarks);
        statisticsButton = (RadioButton)findViewById(R.id.dialog_sett_frenchbets_statistics);

        //initialize the dialog's list
        alertList = (ListView)findViewById(R.id.dlg_sett_frenchbets_ListView);
        // Empty placeholder so the list is never without an adapter; open() replaces it with the
        // real items.
        adapter = new NumberPickerAdapter<>(getContext(), new ArrayList<AlertItem>());
        alertList.setAdapter(adapter);

        //initialize the dialog's buttons
        resetButton = (AutoResizeTextButton)findViewById(R.id.dlg_sett_frenchbets_reset_Button);
        resetButton.resizeText();
        resetButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                resetToDefaults();
            }
        });
        backButton = (AutoResizeTextButton)findViewById(R.id.dlg_sett_frenchbets_back_Button);
        backButton.resizeText();
        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                saveAndClose();
            }
        });
    }

    /**
     * Reset changes only the widgets and items in memory. Nothing is persisted until saveAndClose.
     */
    private void resetToDefaults() {
        //reset the Frenchbets DTAP RadioButton

        RouletteTracker rouletteTracker = SmartRouletteTracker.getTracker();
        // The radio is left alone when the tracker has no French bets DTAP setting, just as
        // saveChanges then skips it.
        if (rouletteTracker.getDtapSetting("id_dtap_french_bets") != null) {
            remarksButton.setChecked(true);
            statisticsButton.setChecked(false);
        }

        //reset the Frenchbets list to default values
        for (AlertItem item : items)
            item.setValue(item.getDefaultValue());

        //refresh the list
        adapter.notifyDataSetChanged();
    }

    private boolean saveChanges() {
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        SharedPreferences settings = getContext().getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);

        //check for changes in the Frenchbets DTAP RadioButton (first find the corresponding AlertSetting)
        AlertSetting setting = tracker.getDtapSetting("id_dtap_french_bets");
        if (setting != null) {
            // If neither button is checked this gives 1, the Statistics value.
            int value = !remarksButton.isChecked() ? 1 : 0; //radio button "Remarks means 0 value, Statistics means 1 value
            if (value != setting.getValue()) {
                setting.setValue(value);

                // The DTAP setting is written at once and does not count toward the return value,
                // so a radio-only change does not lead to tracker.refresh().
                List<AlertSetting> list = new ArrayList<>();
                list.add(setting);
                SettingsHelper.saveDtapSettings(settings, list);
            }
        }

        //save eventual changes in the Frenchbets list
        //(first find the corresponding Alerts which have changed)
        List<Alert> alerts = new ArrayList<>();
        for (AlertItem item : items) {
            // Only the first entry with a matching key is updated, and items with no matching
            // entry are ignored.
            for (Alert alert : tracker.getEntries())
                if (item.getId().equals(alert.getId())) {
                    if (alert.getValue() != item.getValue()) {
                        // The tracker's Alert is changed in place, so memory holds the new value
                        // before it is written to preferences.
                        alert.setValue(item.getValue());
                        alerts.add(alert);
                    }
                    break;
                }
        }

        //and update those whose value has changed (from the previous values)
        boolean hasChanges = !alerts.isEmpty();
        if (hasChanges)
            SettingsHelper.saveAlertSettings(settings, alerts);
        return hasChanges;
    }

    private void resizeIcon() {
        // The icon is a square 1.5 times the header text size in pixels, truncated: 21px text
        // gives 31px.
        int iconSize = (int)(((TextView)findViewById(R.id.dlg_sett_frenchbets_header)).getTextSize() * 1.5f);
        ((ImageView)findViewById(R.id.dlg_sett_frenchbets_icon)).setLayoutParams(
                new LinearLayout.LayoutParams(iconSize, iconSize));
    }

    public void open() {
        //initialize the Frenchbets DTAP RadioButton

        RouletteTracker rouletteTracker = SmartRouletteTracker.getTracker();
        // Statistics is shown only when the setting exists and is exactly 1; a missing setting or
        // any other value shows Remarks.
        AlertSetting setting = rouletteTracker.getDtapSetting("id_dtap_french_bets");
        ((setting != null && 1 == setting.getValue() ? statisticsButton : remarksButton)).setChecked(true);

        //initialize the Frenchbets list
        List<Alert> entries = SmartRouletteTracker.getTracker().getEntries();
        items = new ArrayList<>();

        Resources res = getContext().getResources();
        // Keyed by position so the list reads Voisins, Tiers, Orphans whatever the order of
        // entries. A repeated key keeps the last entry, and other alert keys are skipped.
        Map<Integer, AlertItem> sorted = new TreeMap<>();
        for (Alert entry : entries) {
            Integer key;
            AlertItem item;
            if ("id_alert_voisins".equals(entry.getId())) {
                key = 1;
                // Unlike the dozens and lines, each bet here passes its own last argument to
                // AlertItem.
                item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_frenchbets_voisins),
                        entry.getValue(), 5);
            } else
            if ("id_alert_tiers".equals(entry.getId())) {
                key = 2;
                item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_frenchbets_tiers),
                        entry.getValue(), 8);
            } else
            if ("id_alert_orphans".equals(entry.getId())) {
                key = 3;
                item = new AlertItem(entry.getId(), res.getString(R.string.dlg_sett_frenchbets_orphans),
                        entry.getValue(), 11);
            } else
                continue;
            sorted.put(key, item);
        }
        items.addAll(sorted.values());

        //create and assign an adapter to the list
        adapter = new NumberPickerAdapter<>(getContext(), items);
        alertList.setAdapter(adapter);

        //set the list's width as the sum of the longest string in items,
        //the adapter's picker width and a 40dp margin
        int maxTextWidth = CollectionUtils.measureMaxWidth(getContext(), adapter);
        int pickersWidth = adapter.getSize();
        int dpWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    40.0f,
                                    getContext().getResources().getDisplayMetrics());
        // At density 2.0, 40dp is 80px, so 200px of text and 150px of pickers give 430px. It is
        // set before show() so the first layout uses it.
        alertList.getLayoutParams().width = maxTextWidth + dpWidth + pickersWidth;

        //finally, show the dialog
        show();
    }

    /**
     * The panel reloads only when an alert value changed; the dialog is dismissed either way.
     */
    public void saveAndClose() {
        //save eventual changes made to alerts
        if (saveChanges())
            tracker.refresh(); //and reload tracker's alerts if some alert has changed

        dismiss();
    }

    /**
     * Back saves instead of cancelling, so leaving by back keeps the edits.
     */
    @Override
    public void onBackPressed() {
        saveAndClose();
    }
}
