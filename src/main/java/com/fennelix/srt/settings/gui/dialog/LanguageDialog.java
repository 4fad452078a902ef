/*
 * Single-choice language picker over the language toggles stored in preferences. open reloads
 * those toggles, makes a labelled row for each recognised language code, widens the list to fit,
 * scrolls to the checked row and shows the dialog. A row click leaves only that row checked.
 * close, reached from both the back button and the back key, copies the row states onto the
 * toggles and passes them to ActivitySettings.applyLanguageSettings, which may restart the screen.
 * open must run before close, because toggles and items are set only in open.
 */
package com.fennelix.srt.settings.gui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.resources.R;
import com.fennelix.srt.settings.base.ActivitySettings;
import com.fennelix.srt.settings.gui.adapter.LanguageItem;
import com.fennelix.srt.settings.gui.adapter.RadioButtonAdapter;
import com.fennelix.srt.share.model.Language;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.Toggle;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.share.util.SettingsHelper;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;

import java.util.ArrayList;
import java.util.List;

public class LanguageDialog extends Dialog implements NumberGroups {

    /**
     * Loaded fresh in each open and written back in saveSelections; null before the first open.
     */
    private List<Toggle> toggles;
    private final ActivitySettings activity;
    private List<LanguageItem> items;
    private RadioButtonAdapter<LanguageItem> adapter;
    private AutoResizeTextButton backButton;
    private ListView listView;

    public LanguageDialog(ActivitySettings activity) {
        super(activity);
        this.activity = activity;
        this.setupViews();
    }

    private void setupViews() {

        // A window feature must be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_settings_language);
        this.setCancelable(true);

        this.listView = (ListView) this.findViewById(R.id.dialog_settings_language_ListView);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // only the clicked language stays checked
                LanguageItem selectedItem = adapter.getItem(position);
                // Rows are compared by reference, so exactly one row ends up checked.
                // notifyDataSetChanged redraws the visible radio buttons.
                for (int i = 0; i < adapter.getCount(); i++) {
                    LanguageItem item = adapter.getItem(i);
                    if (selectedItem == item) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Empty placeholder adapter; open replaces it with one holding the real rows.
        this.adapter = new RadioButtonAdapter<LanguageItem>(activity, new ArrayList<LanguageItem>());
        this.listView.setAdapter(adapter);

        this.backButton =
                (AutoResizeTextButton) this.findViewById(R.id.dialog_settings_language_back_Button);
        this.backButton.resizeText();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /**
     * Matches row keys to toggle names ignoring case and stops at the first match. Toggles without
     * a row keep their stored enabled state.
     */
    private void saveSelections() {
        for (LanguageItem item : items) {
            for (Toggle toggle: toggles) {
                if (item.getKey().equalsIgnoreCase(toggle.getName())) {
                    toggle.setEnabled(item.isChecked());
                    break;
                }
            }
        }
    }

    public void open() {

        toggles = SettingsHelper.getLanguageSettings
                (this.activity.getSharedPreferences("SmartRouletteTrackerPrefs",
                        Context.MODE_PRIVATE));

        items = new ArrayList<>();

        Resources res = activity.getResources();

        // Only the seven known codes get a row. An unrecognised name leaves text null and is
        // skipped.
        for (Toggle toggle : toggles) {
            String text = null;
            if (Language.DE.name().equalsIgnoreCase(toggle.getName())) {
                text = res.getString(R.string.DE);
            } else if (Language.EN.name().equalsIgnoreCase(toggle.getName())) {
                text = res.getString(R.string.EN);
            } else if (Language.ES.name().equalsIgnoreCase(toggle.getName())) {
                text = res.getString(R.string.ES);
            } else if (Language.FR.name().equalsIgnoreCase(toggle.getName())) {
                text = res.getString(R.string.FR);
            } else if (Language.IT.name().equalsIgnoreCase(toggle.getName())) {
                text = res.getString(R.string.IT);
            } else if (Language.RU.name().equalsIgnoreCase(toggle.getName())) {
                text = res.getString(R.string.RU);
            } else if (Language.ZH.name().equalsIgnoreCase(toggle.getName())) {
                text = res.getString(R.string.ZH);
            }

            if (text != null) {
                items.add(new LanguageItem(toggle.getName(), text, toggle.isEnabled()));
            }
        }

        adapter = new RadioButtonAdapter<LanguageItem>(this.activity, items);
        listView.setAdapter(adapter);

        // list width: widest item plus 50dp padding plus the adapter's extra width
        int itemWidth = CollectionUtils.measureMaxWidth(this.getContext(), adapter);
        int extraWidth = adapter.getSize();

        // Converts 50dp to pixels using the screen density, for example 100px at density 2.0, and
        // the cast truncates. With a 300px widest row, the width becomes 400px plus the adapter
        // size.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50.0F,
                this.getContext().getResources().getDisplayMetrics());
        listView.getLayoutParams().width = itemWidth + padding + extraWidth;

        // Scrolls the first checked row to the top of the list. If no row is checked, the list
        // stays at its start.
        for (int i = 0; i < adapter.getCount(); i++) {
            LanguageItem item = adapter.getItem(i);
            if (item.isChecked()) {
                this.listView.setSelectionFromTop(i, 0);
                break;
            }
        }

        this.show();
    }

    /**
     * Selections go into toggles before they are applied. applyLanguageSettings may finish and
     * restart the activity before dismiss runs.
     */
    public void close() {
        saveSelections();
        this.activity.applyLanguageSettings(toggles);
        this.dismiss();
    }

    /**
     * Routes the back key through close, so the choice is saved just as with the back button.
     */
    @Override
    public void onBackPressed() {
        this.close();
    }
}
