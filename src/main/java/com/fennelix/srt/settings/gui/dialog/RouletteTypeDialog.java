/*
 * Roulette type picker with two radio buttons, EU and US, backed by a RouletteSetting read from
 * preferences in open. close writes the checked button into that setting. If the tracker has
 * recorded spins and the chosen type differs from RouletteTracker.region, close shows a yes/no
 * confirmation; otherwise it applies the setting without a reset and dismisses. Yes applies the
 * setting with a tracker reset and closes both dialogs. No flips the buttons and setting to the
 * other type and leaves this dialog open.
 */
package com.fennelix.srt.settings.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.settings.base.ActivitySettings;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteSetting;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.share.util.SettingsHelper;

public class RouletteTypeDialog extends Dialog implements NumberGroups {

    /**
     * Loaded in open, then changed by saveSelection and by the confirmation's No handler.
     */
    private RouletteSetting setting;
    private final ActivitySettings activity;
    private RadioButton euButton;
    private RadioButton usButton;
    private AutoResizeTextButton backButton;

    public RouletteTypeDialog(ActivitySettings activity) {
        super(activity);
        this.activity = activity;
        this.setupViews();
    }

    private void setupViews() {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_settings_roulettetype);
        this.setCancelable(true);

        this.euButton =
                (RadioButton) this.findViewById(R.id.dialog_settings_roulettetype_eu_Button);
        this.usButton =
                (RadioButton) this.findViewById(R.id.dialog_settings_roulettetype_us_Button);

        this.backButton =
                (AutoResizeTextButton) this.findViewById(R.id.dialog_settings_roulettetype_back_Button);
        this.backButton.resizeText();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /**
     * Any state other than EU checked, including neither button checked, is stored as US.
     */
    private void saveSelection() {
        Region region = Region.EU;
        if (this.euButton.isChecked()) {
            region = Region.EU;
        } else {
            region = Region.US;
        }
        this.setting.setValue(region.name());
    }

    public void open() {

        this.setting =
                SettingsHelper.getRouletteTypeSetting
                        (this.activity.getSharedPreferences("SmartRouletteTrackerPrefs",
                                Context.MODE_PRIVATE));

        // Region.valueOf throws if the stored value is not a constant name. A region other than EU
        // or US leaves both buttons as they were.
        Region region = Region.valueOf(this.setting.getValue());
        if (Region.EU.equals(region)) {
            this.euButton.setChecked(true);
        } else if (Region.US.equals(region)) {
            this.usButton.setChecked(true);
        }

        this.show();
    }

    public void close() {

        // The choice is written first so the comparison below uses the type the user picked.
        this.saveSelection();

        // a type change with recorded spins needs confirmation, as it resets the tracker
        boolean changed = SmartRouletteTracker.getTracker().getTracker().getHistory().size() > 0 &&
                !RouletteTracker.region.name().equalsIgnoreCase(this.setting.getValue());

        // Example: 5 recorded spins, current region EU and US picked gives changed = true, so the
        // confirmation appears. With an empty history, the choice is applied directly and nothing
        // is reset.
        if (!changed) {
            this.activity.applyRouletteSetting(this.setting, false);
            this.dismiss();
        } else {

            // The confirmation is cancelable, so dismissing it with back or an outside tap runs
            // neither handler. This dialog then stays open with the new selection still checked.
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getContext())
                            .setTitle(getContext().getString(R.string.warn_title))
                            .setIcon(R.drawable.ic_warning)
                            .setView(
                                    this.getLayoutInflater()
                                            .inflate(R.layout.model_dialog_confirm,
                                                    null))
                            .setCancelable(true)
                            .setPositiveButton(getContext().getText(R.string.button_yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // reset = true makes applyRouletteSetting call
                                            // resetTracker once the setting is saved.
                                            activity.applyRouletteSetting(setting, true);

                                            // Any exception from closing the confirmation is
                                            // swallowed so the outer dismiss below still runs.
                                            if (dialog != null) {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                }
                                            }

                                            // Closes the type dialog itself after the
                                            // confirmation.
                                            dismiss();
                                        }
                                    })
                            .setNegativeButton(R.string.button_no,
                                    new DialogInterface.OnClickListener() {
                                        // Flips to the type opposite the current setting. Example:
                                        // stored EU, user picked US, so the setting is US; No
                                        // checks EU and sets the value back to EU. Nothing is
                                        // applied, and the type dialog remains open.
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {

                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                // revert to the other roulette type
                                                Region region =
                                                        Region.valueOf(setting.getValue());
                                                if (Region.EU.equals(region)) {
                                                    euButton.setChecked(false);
                                                    usButton.setChecked(true);
                                                    setting.setValue(Region.US.name());
                                                } else {
                                                    euButton.setChecked(true);
                                                    usButton.setChecked(false);
                                                    setting.setValue(Region.EU.name());
                                                }

                                            } catch (Exception e) {
                                            }
                                        }
                                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * The back key goes through close, so it can raise the confirmation instead of simply
     * cancelling.
     */
    @Override
    public void onBackPressed() {
        this.close();
    }
}
