/*
 * Presents a dialog where the user picks whether the tracker's column panel shows remarks or
 * statistics, and edits three per-column values in a number-picker list. showColumns must run
 * first: it reads the current setting and the tracker's column entries, builds the list items,
 * sizes the list and shows the dialog. The reset button restores the radio choice and each item's
 * default only inside the dialog. Nothing is written until the back button or the back key calls
 * saveAndClose. Saving writes the radio choice and any changed column values to the shared
 * preferences, and the owning panel refreshes only when a column value changed.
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
import com.fennelix.srt.tracker.gui.panels.tracker.TrackerColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ColumnsDialog extends Dialog implements NumberGroups {
    /**
     * Panel that opened the dialog; saveAndClose calls its refresh after a changed column value is
     * stored.
     */
    private TrackerColumns owner;

    private RadioButton remarksRadio;
    private RadioButton statisticsRadio;
    private ListView listView;

    private NumberPickerAdapter<AlertItem> adapter;
    /**
     * Built by showColumns and null before its first call, so restoreDefaults and saveSettings
     * depend on showColumns having run.
     */
    private List<AlertItem> items;

    private AutoResizeTextButton resetButton;
    private AutoResizeTextButton backButton;

    public ColumnsDialog(TrackerColumns owner) {
        super(owner.getContext());
        this.owner = owner;
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
        setCancelable(true);
        setContentView(R.layout.dlg_sett_columns);
        adjustIconSize();

        this.remarksRadio = (RadioButton) findViewById(R.id.dialog_sett_columns_remarks);
        this.statisticsRadio = (RadioButton) findViewById(R.id.dialog_sett_columns_statistics);
        this.listView = (ListView) findViewById(R.id.dlg_sett_columns_ListView);
        // Empty placeholder adapter so the list has one until showColumns replaces it with the
        // real items.
        this.adapter = new NumberPickerAdapter<AlertItem>(getContext(), new ArrayList<AlertItem>());
        this.listView.setAdapter(this.adapter);

        // ** Reset button
        this.resetButton = (AutoResizeTextButton) findViewById(R.id.dlg_sett_columns_reset_Button);
        this.resetButton.resizeText();
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                restoreDefaults();
            }
        });

        // ** Back button
        this.backButton = (AutoResizeTextButton) findViewById(R.id.dlg_sett_columns_back_Button);
        this.backButton.resizeText();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveAndClose();
            }
        });
    }

    // ** Set default values
    private void restoreDefaults() {
        final RouletteTracker tracker = SmartRouletteTracker.getTracker();

        // The radio is reset only when the setting exists, and then remarks is chosen, which
        // saveSettings stores as 0.
        AlertSetting setting = tracker.getDtapSetting("id_dtap_columns");
        if (setting != null) {
            remarksRadio.setChecked(true);
            statisticsRadio.setChecked(false);
        }

        // Only the list items change here; the tracker entries stay untouched until saveSettings
        // copies the values over.
        for (AlertItem item : items) {
            item.setValue(item.getDefaultValue());
        }
        adapter.notifyDataSetChanged();
    }

    // ** Entry update helper
    private boolean saveSettings() {
        final RouletteTracker tracker = SmartRouletteTracker.getTracker();
        final SharedPreferences settPrefs = getContext().getSharedPreferences(
                "SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);

        boolean saved = false;

        final AlertSetting which = tracker.getDtapSetting("id_dtap_columns");
        if (null != which) {
            // Remarks maps to 0 and statistics to 1, the same mapping that showColumns reads back.
            int val = remarksRadio.isChecked() ? 0 : 1;
            if (val != which.getValue()) {
                which.setValue(val);
                final List<AlertSetting> stats = new ArrayList<AlertSetting>();
                stats.add(which);
                // This is stored right away and does not affect the return value, so changing only
                // the radio does not trigger owner.refresh.
                SettingsHelper.saveDtapSettings(settPrefs, stats);
            }
        }

        final List<Alert> entries = new ArrayList<Alert>();

        // Each list item is matched to the tracker entry with the same id. Only entries whose
        // value differs are updated and collected, so an unchanged list writes nothing and returns
        // false.
        for (AlertItem item : items) {
            for (Alert alert : tracker.getEntries()) {
                if (item.getId().equals(alert.getId())) {
                    if (alert.getValue() != item.getValue()) {
                        alert.setValue(item.getValue());
                        entries.add(alert);
                    }
                    // Ids are taken as unique, so the search stops at the first match.
                    break;
                }
            }
        }

        saved = !entries.isEmpty();
        if (saved) {
            SettingsHelper.saveAlertSettings(settPrefs, entries);
        }

        return saved;
    }

    // ** Treat header icon size
    private void adjustIconSize() {
        final TextView header = (TextView) findViewById(R.id.dlg_sett_columns_header);
        final float textSize = header.getTextSize();

        // The icon becomes a square one and a half times the header text size; for example, 20 px
        // text gives a 30 px icon.
        final int iconSize = (int) (textSize * 1.5f);
        final ImageView icon = (ImageView) findViewById(R.id.dlg_sett_columns_icon);
        icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
    }

    public void showColumns() {
        final RouletteTracker tracker = SmartRouletteTracker.getTracker();

        AlertSetting setting = tracker.getDtapSetting("id_dtap_columns");
        // A missing setting, or any value other than 1, falls back to remarks.
        if ((null != setting) && (1 == setting.getValue())) {
            statisticsRadio.setChecked(true);
        } else {
            remarksRadio.setChecked(true);
        }

        final List<Alert> entries = SmartRouletteTracker.getTracker().getEntries();

        this.items = new ArrayList<AlertItem>();

        final Resources res = getContext().getResources();
        AlertItem item;

        Integer pos;

        // The TreeMap orders items by pos, so the list shows the third, second, then first column
        // entries in any order the tracker returns them. Entries with other ids are skipped, and a
        // repeated id keeps its last item.
        Map<Integer, AlertItem> sorted = new TreeMap<Integer, AlertItem>();
        for (Alert entry : entries) {
            if ("id_alert_column_3".equals(entry.getId())) {
                pos = 1;
                item = new AlertItem(entry.getId(),
                        res.getString(R.string.dlg_sett_columns_3rd), entry.getValue(), 9);
            } else if ("id_alert_column_2".equals(entry.getId())) {
                pos = 2;
                item = new AlertItem(entry.getId(),
                        res.getString(R.string.dlg_sett_columns_2nd), entry.getValue(), 9);
            } else if ("id_alert_column_1".equals(entry.getId())) {
                pos = 3;
                item = new AlertItem(entry.getId(),
                        res.getString(R.string.dlg_sett_columns_1st), entry.getValue(), 9);
            } else {
                continue;
            }
            sorted.put(pos, item);
        }

        items.addAll(sorted.values());

        // A new adapter is made over items because the one from initViews was built on a separate
        // empty list.
        this.adapter = new NumberPickerAdapter<AlertItem>(getContext(), items);
        listView.setAdapter(adapter);

        // Computing list width
        final int labelWidth = CollectionUtils.measureMaxWidth(getContext(), this.adapter);
        final int itemWidth = this.adapter.getSize();
        final float addition = 40;
        // The width is the widest label, plus 40 dp converted to pixels, plus the adapter's size.
        // At density 2 with a 200 px label and a size of 100, that is 200 + 80 + 100 = 380 px.
        final int listWidth = labelWidth + ((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, addition,
                getContext().getResources().getDisplayMetrics())) + itemWidth;
        listView.getLayoutParams().width = listWidth;

        show();
    }

    /**
     * Saves first, refreshes the owner only if a column value changed, then dismisses;
     * onBackPressed routes here so the back key saves the same way the back button does.
     */
    public void saveAndClose() {
        if (saveSettings()) {
            this.owner.refresh();
        }
        dismiss();
    }

    @Override
    public void onBackPressed() {
        saveAndClose();
    }
}
