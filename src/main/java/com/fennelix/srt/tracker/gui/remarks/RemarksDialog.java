/*
 * Presents a dialog for editing the remark text attached to one tracker panel. showRemarks takes a
 * RemarkSetting, titles the dialog from its id, puts its text into the edit field and shows the
 * dialog. Reset fills the field with the built-in text for that id. Only the back button or the
 * back key writes anything: saveRemarks stores the field's text to the shared preferences when it
 * differs from the setting's text.
 */
package com.fennelix.srt.tracker.gui.remarks;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.RemarkSetting;
import com.fennelix.srt.share.util.SettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class RemarksDialog extends Dialog implements NumberGroups {
    /**
     * Setting being edited; showRemarks assigns it, and it must be set before saveRemarks runs.
     */
    private RemarkSetting item;
    private TextView header;
    private EditText field;

    private AutoResizeTextButton resetButton;
    private AutoResizeTextButton backButton;

    public RemarksDialog(final Context context) {
        super(context);
        initViews();
    }

    /**
     * Reads this.item rather than the argument; showRemarks assigns the field just before this
     * call, so both are the same. Known ids give the remarks label, a dash separator and the panel
     * header. Both section ids share one header, and an unknown id yields the remarks label alone.
     */
    private String buildTitle(final Resources res, final RemarkSetting item) {
        final StringBuilder title = new StringBuilder(res.getString(R.string.text_remarks));
        String header = null;
        if ("id_remarks_columns".equals(this.item.getId())) {
            title.append(" - ");
            header = res.getString(R.string.panel_columns_header);
        } else if ("id_remarks_dozens".equals(this.item.getId())) {
            title.append(" - ");
            header = res.getString(R.string.panel_dozens_header);
        } else if("id_remarks_french_bets".equals(this.item.getId())) {
            title.append(" - ");
            header = res.getString(R.string.panel_frenchbets_header);
        } else if("id_remarks_sections_eu".equals(this.item.getId()) || "id_remarks_sections_us".equals(this.item.getId())) {
            title.append(" - ");
            header = res.getString(R.string.panel_sections_header);
        } else if ("id_remarks_outside_bets".equals(this.item.getId())) {
            title.append(" - ");
            header = res.getString(R.string.panel_outsidebets_header);
        } else if ("id_remarks_streets".equals(this.item.getId())) {
            title.append(" - ");
            header = res.getString(R.string.panel_streets_header);
        } else if ("id_remarks_lines".equals(this.item.getId())) {
            title.append(" - ");
            header = res.getString(R.string.panel_lines_header);
        }

        if (null != header) {
            title.append(header);
        }
        return title.toString();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
        setCancelable(true);
        setContentView(R.layout.dialog_remarks);

        header = (TextView) findViewById(R.id.dialog_remarks_header);
        adjustIconSize();

        field = (EditText) findViewById(R.id.dialog_remarks_field);

        // ** Reset button
        resetButton = (AutoResizeTextButton) findViewById(R.id.dialog_remarks_reset_Button);
        resetButton.resizeText();
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fillDefaultText();
            }
        });

        // ** Back button
        backButton = (AutoResizeTextButton) findViewById(R.id.dialog_remarks_back_Button);
        backButton.resizeText();
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveAndClose();
            }
        });
    }

    // ** Set default values
    private void fillDefaultText() {
        // With no item yet, reset does nothing. An unknown id clears the field to an empty string.
        // The text stays only in the field until it is saved.
        if (null != item) {
            final Resources res = getContext().getResources();
            String remarks = "";

            if ("id_remarks_columns".equals(this.item.getId())) {
                remarks = res.getString(R.string.remarks_columns);
            } else if ("id_remarks_dozens".equals(this.item.getId())) {
                remarks = res.getString(R.string.remarks_dozens);
            } else if ("id_remarks_french_bets".equals(this.item.getId())) {
                remarks = res.getString(R.string.remarks_frenchbets);
            } else if ("id_remarks_sections_eu".equals(this.item.getId())) {
                remarks = res.getString(R.string.remarks_sections_eu);
            } else if ("id_remarks_sections_us".equals(this.item.getId())) {
                remarks = res.getString(R.string.remarks_sections_us);
            } else if ("id_remarks_outside_bets".equals(this.item.getId())) {
                remarks = res.getString(R.string.remarks_outsidebets);
            } else if ("id_remarks_streets".equals(this.item.getId())) {
                remarks = res.getString(R.string.remarks_streets);
            } else if ("id_remarks_lines".equals(this.item.getId())) {
                remarks = res.getString(R.string.remarks_lines);
            }

            field.setText(remarks);
        }
    }

    // ** Entry update helper
    private boolean saveRemarks() {
        final List<RemarkSetting> settings = new ArrayList<RemarkSetting>();

        // Null-safe comparison of the stored text with the field text, so a missing old text still
        // counts as a change.
        final String oldVal = item.getText();
        String newVal = null;
        if (null != field.getText()) {
            newVal = field.getText().toString();
        }

        // Because && binds tighter than ||, this reads as (both non-null and different) or (old
        // null and new non-null); when the new text is null, nothing is saved.
        if ((null != oldVal) && (null != newVal) && !oldVal.equals(newVal)
                || (null == oldVal) && (null != newVal)) {
            item.setText(newVal);
            settings.add(item);
        }

        final boolean saved = !settings.isEmpty();
        if (saved) {
            final SharedPreferences settPrefs = getContext().getSharedPreferences(
                    "SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
            SettingsHelper.saveRemarkSettings(settPrefs, settings);
        }
        return saved;
    }

    // ** Treat header icon size
    private void adjustIconSize() {
        final float textSize = header.getTextSize();

        final int iconSize = (int) (textSize * 1.5f);
        final ImageView icon = (ImageView) findViewById(R.id.dialog_remarks_icon);
        icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
    }

    public void saveAndClose() {
        // The result of saveRemarks is ignored because nothing else needs refreshing; the dialog
        // closes either way.
        saveRemarks();
        dismiss();
    }

    public void showRemarks(final RemarkSetting item) {
        this.item = item;
        final Resources res = getContext().getResources();
        header.setText(buildTitle(res, item));
        // Focus moves to the header, so the edit field does not start out focused.
        header.setFocusable(true);
        header.setFocusableInTouchMode(true);
        header.requestFocus();
        // The field shows the setting's current text, replacing anything left from an earlier
        // showing.
        field.setText(item.getText());

        show();
    }

    @Override
    public void onBackPressed() {
        saveAndClose();
    }
}
