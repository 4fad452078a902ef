/*
 * Settings screen whose three buttons open the language, roulette-type and strategy dialogs, each
 * created on first tap and reused afterwards. The dialogs report back through saveToggles,
 * applyRouletteSetting and applyLanguageSettings, which persist through SettingsHelper into the
 * "SmartRouletteTrackerPrefs" preferences and then update the in-memory tracker state. A language
 * change restarts the activity, so the new instance passes through attachBaseContext and is
 * wrapped by LocaleManager again. The back button returns RESULT_OK with the launching intent.
 */
package com.fennelix.srt.settings.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.settings.gui.dialog.LanguageDialog;
import com.fennelix.srt.settings.gui.dialog.RouletteTypeDialog;
import com.fennelix.srt.settings.gui.dialog.StrategyDialog;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteSetting;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.model.Toggle;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.share.util.LocaleManager;
import com.fennelix.srt.share.util.SettingsHelper;

import java.util.List;
import java.util.Locale;

public class ActivitySettings extends Activity {

    /**
     * Null until the matching button is first tapped; a dialog is then kept, so later taps reopen
     * the same views.
     */
    private LanguageDialog languageDialog;
    private StrategyDialog strategyDialog;
    private RouletteTypeDialog rouletteTypeDialog;

    /**
     * Finishing first and then starting a fresh instance makes the new activity run
     * attachBaseContext and onCreate again with the updated locale setup.
     */
    private void restartActivity() {
        finish();
        startActivity(new Intent(this, ActivitySettings.class));
    }

    /**
     * Inflates the layout and spaces the buttons by a fraction of their own layout height.
     */
    private void setupButtons() {

        // Must run before any findViewById below, or the lookups would return null.
        this.setContentView(R.layout.activity_settings);

        AutoResizeTextButton roulettetypeButton = (AutoResizeTextButton) this.findViewById(R.id.activity_settings_type_Button);
        roulettetypeButton.resizeText();
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) roulettetypeButton.getLayoutParams();
        // Integer division truncates: a 110px button gets a 10px gap, a 100px one gets 9px. A
        // negative height constant such as WRAP_CONTENT (-2) yields 0.
        params.bottomMargin = params.height / 11;

        AutoResizeTextButton languageButton = (AutoResizeTextButton) this.findViewById(R.id.activity_settings_lang_Button);
        languageButton.resizeText();
        params =
                (LinearLayout.LayoutParams) languageButton.getLayoutParams();
        params.bottomMargin = params.height / 11;

        AutoResizeTextButton strategiesButton = (AutoResizeTextButton) this.findViewById(R.id.activity_settings_strg_Button);
        strategiesButton.resizeText();
        params =
                (LinearLayout.LayoutParams) strategiesButton.getLayoutParams();
        // The strategies button uses a wider gap, height/9: 90px gives 10px.
        params.bottomMargin = params.height / 9;

        AutoResizeTextButton backButton = (AutoResizeTextButton) this.findViewById(R.id.activity_settings_back_Button);
        backButton.resizeText();
        params =
                (LinearLayout.LayoutParams) backButton.getLayoutParams();
        params.bottomMargin = 0;
    }

    /**
     * Called by StrategyDialog.close after it has written the checkbox states into these same
     * toggle objects. Nothing is stored while the tracker has no toggle list.
     */
    public void saveToggles() {
        if (SmartRouletteTracker.getTracker().getToggles() != null) {
            SettingsHelper.saveBooleanSettings
                    (getSharedPreferences("SmartRouletteTrackerPrefs",
                            Context.MODE_PRIVATE),
                            SmartRouletteTracker.getTracker().getToggles());
        }
    }

    /**
     * Only when SettingsHelper reports the setting as saved is the static RouletteTracker.region
     * updated. Region.valueOf throws IllegalArgumentException if the value is not a Region
     * constant name. reset is true only from the confirmed path in RouletteTypeDialog, where
     * recorded spins exist.
     */
    public void applyRouletteSetting(RouletteSetting setting, boolean reset) {
        boolean applied = SettingsHelper.saveRouletteTypeSetting(
                getSharedPreferences("SmartRouletteTrackerPrefs",
                        Context.MODE_PRIVATE), setting);
        if (applied) {
            RouletteTracker.region = Region.valueOf(setting.getValue());
            if (reset) {
                SmartRouletteTracker.getTracker().resetTracker();
            }
        }
    }

    public void applyLanguageSettings(List<Toggle> toggles) {

        boolean applied = SettingsHelper.saveLanguageSettings
                (getSharedPreferences("SmartRouletteTrackerPrefs",
                        Context.MODE_PRIVATE), toggles);
        if (applied) {

            // Each enabled toggle is compared with the current default language. Example: a toggle
            // named "DE" while the default is "en" gives new Locale("DE").getLanguage() = "de",
            // which differs, so "de" is saved and the screen restarts.
            for (Toggle toggle : toggles) {
                if (toggle.isEnabled()) {
                    Locale selectedLocale = new Locale(toggle.getName());
                    Locale locale = Locale.getDefault();
                    if (!selectedLocale.getLanguage().equalsIgnoreCase(locale.getLanguage())) {
                        LocaleManager.saveAndApplyLanguage(SmartRouletteTracker.getInstance().getBaseContext(), selectedLocale.getLanguage());
                        restartActivity();
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before onCreate, so resources used by this activity and its dialogs
        // come from the context LocaleManager returns.
        super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(newBase));
    }

    /**
     * Hands the caller RESULT_OK together with the same intent that started this screen.
     */
    public void handleBack(View view) {
        setResult(RESULT_OK, this.getIntent());
        this.finish();
    }

    public void handleLanguageSettings(View view) {
        if (this.languageDialog == null) {
            this.languageDialog =
                    new LanguageDialog(this);
        }
        this.languageDialog.open();
    }

    public void handleRouletteTypeSettings(View view) {
        if (this.rouletteTypeDialog == null) {
            this.rouletteTypeDialog =
                    new RouletteTypeDialog(this);
        }
        this.rouletteTypeDialog.open();
    }

    public void handleStrategySettings(View view) {
        if (this.strategyDialog == null) {
            this.strategyDialog =
                    new StrategyDialog(this);
        }
        this.strategyDialog.open();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and before setupButtons inflates the layout.
        LocaleManager.wrapWithSystemLanguage();
        this.setupButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added gives an empty options menu.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
