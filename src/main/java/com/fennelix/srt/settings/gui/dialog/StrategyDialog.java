/*
 * Checklist for the four strategy display toggles held in memory by the tracker, not read from
 * preferences. open builds a checkbox row for each recognised toggle name, widens the list and
 * shows the dialog. A row click flips both the item and its on-screen checkbox. close, reached
 * from the back button and the back key, copies row states onto the tracker's toggles and has
 * ActivitySettings.saveToggles persist them.
 */
package com.fennelix.srt.settings.gui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.settings.base.ActivitySettings;
import com.fennelix.srt.settings.gui.adapter.CheckBoxAdapter;
import com.fennelix.srt.settings.gui.adapter.CheckBoxHolder;
import com.fennelix.srt.settings.gui.adapter.CheckBoxItem;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.ToggleItem;
import com.fennelix.srt.share.util.CollectionUtils;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;

import java.util.ArrayList;
import java.util.List;

public class StrategyDialog extends Dialog implements NumberGroups {

    private final ActivitySettings activity;
    /**
     * Built in open; close iterates it, so open must run first.
     */
    private List<CheckBoxItem> items;
    private CheckBoxAdapter<CheckBoxItem> adapter;
    private AutoResizeTextButton backButton;
    private ListView listView;

    public StrategyDialog(ActivitySettings activity) {
        super(activity);
        this.activity = activity;
        this.setupViews();
    }

    private void setupViews() {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_settings_strategies);
        this.setCancelable(true);

        this.listView = (ListView) this.findViewById(R.id.dialog_settings_strategies_ListView);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The item is toggled, and only the clicked row's checkbox is updated, through the
                // holder in the view's tag, instead of redrawing the whole list. The cast requires
                // the adapter's rows to carry a CheckBoxHolder tag.
                final CheckBoxItem item = adapter.getItem(position);
                item.toggle();
                CheckBoxHolder holder = (CheckBoxHolder) view.getTag();
                holder.getCheckBox().setChecked(item.isChecked());
            }
        });

        // Empty placeholder adapter; open replaces it with one holding the real rows.
        this.adapter = new CheckBoxAdapter<CheckBoxItem>(activity, new ArrayList<CheckBoxItem>());
        this.listView.setAdapter(adapter);

        this.backButton =
                (AutoResizeTextButton) this.findViewById(R.id.dialog_settings_strategies_back_Button);
        this.backButton.resizeText();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /**
     * Names are matched exactly and case-sensitively, stopping at the first match. Toggles without
     * a row keep their current state.
     */
    private void saveSelections() {
        for (CheckBoxItem item : items) {
            for (ToggleItem toggle : SmartRouletteTracker.getTracker().getToggles()) {
                if (item.getKey().equals(toggle.getName())) {
                    toggle.setEnabled(item.isChecked());
                    break;
                }
            }
        }
    }

    public void open() {

        List<ToggleItem> toggles =
                SmartRouletteTracker.getTracker().getToggles();

        this.items = new ArrayList<>();

        Resources res = activity.getResources();

        // Only these four toggle names produce rows; other tracker toggles are neither shown nor
        // changed.
        for (ToggleItem toggle : toggles) {
            if ("id_show_lucky_nine".equals(toggle.getName())) {
                items.add(new CheckBoxItem(toggle.getName(),
                        res.getString(R.string.dialog_settings_strategies_luckynine),
                        toggle.isEnabled()));
            } else if ("id_show_unique_nums".equals(toggle.getName())) {
                items.add(new CheckBoxItem(toggle.getName(),
                        res.getString(R.string.dialog_settings_strategies_uniquenums),
                        toggle.isEnabled()));
            } else if ("id_show_gun_salute".equals(toggle.getName())) {
                items.add(new CheckBoxItem(toggle.getName(),
                        res.getString(R.string.dialog_settings_strategies_gunsalute),
                        toggle.isEnabled()));
            } else if ("id_show_neighbours".equals(toggle.getName())) {
                items.add(new CheckBoxItem(toggle.getName(),
                        res.getString(R.string.dialog_settings_strategies_neighbors),
                        toggle.isEnabled()));
            }
        }

        adapter = new CheckBoxAdapter<CheckBoxItem>(this.activity, items);
        listView.setAdapter(adapter);

        // list width: widest item plus 50dp padding plus the adapter's extra width
        int itemWidth = CollectionUtils.measureMaxWidth(this.getContext(), adapter);
        int extraWidth = adapter.getSize();

        // 50dp converted to pixels for the current density, for example 100px at density 2.0,
        // truncated to an int.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50.0F,
                this.getContext().getResources().getDisplayMetrics());
        listView.getLayoutParams().width = itemWidth + padding + extraWidth;

        this.show();
    }

    /**
     * The tracker's toggle objects are updated first, so saveToggles persists the new states.
     */
    public void close() {
        saveSelections();
        this.activity.saveToggles();
        this.dismiss();
    }

    /**
     * Routes the back key through close, so the checkbox states are saved just as with the back
     * button.
     */
    @Override
    public void onBackPressed() {
        this.close();
    }
}
