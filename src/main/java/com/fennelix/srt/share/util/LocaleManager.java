package com.fennelix.srt.share.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.gms.resources.SmartRouletteTracker;

import java.util.Locale;

/**
 * This class is responsible for: switching current language, and applying current language during app initialization.
 */
public class LocaleManager {

    /**
     * Applies languages saved from last application run.
     *
     * @param context any Android context
     * @return context with applied language
     */
    public static Context wrapWithSavedLanguage(Context context) {
        // Falls back to English when nothing is saved; an unsupported saved value is also replaced
        // by English before being stored again.
        String language = getSavedLanguage(context, Locale.ENGLISH.getLanguage());
        return saveAndApplyLanguage(context, language);
    }

    /**
     * Applies language defined by current application system settings.
     *
     * @return context with applied language
     */
    public static Context wrapWithSystemLanguage() {
        // Uses the application context, not a caller's, and neither saves the language nor checks
        // that it is supported.
        Context context = SmartRouletteTracker.getInstance().getApplicationContext();
        String language = Locale.getDefault().getLanguage();
        return applyLocale(context, language);
    }

    /**
     * Applies the saved language, or the given default if none is saved, and saves it.
     *
     * @param context         any Android context
     * @param defaultLanguage language to apply if not found in stored settings
     * @return context with applied language
     */
    public static Context wrapWithLanguage(Context context, String defaultLanguage) {
        String language = getSavedLanguage(context, defaultLanguage);
        return saveAndApplyLanguage(context, language);
    }

    /**
     * Saves given language parameter and applies it to the given context.
     * Unsupported languages fall back to English.
     *
     * @param context  any Android context
     * @param language language to save and apply to the given context
     * @return context with applied language
     */
    public static Context saveAndApplyLanguage(Context context, String language) {
        // Only supported languages are ever stored, so a later read never yields an unsupported
        // one.
        if (!CollectionUtils.isSupportedLanguage(language)) {
            language = Locale.ENGLISH.getLanguage();
        }
        saveLanguage(context, language);
        return applyLocale(context, language);
    }

    private static String getSavedLanguage(Context context, String defaultLanguage) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("id_language", defaultLanguage);
    }

    private static void saveLanguage(Context context, String language) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString("id_language", language);
        spEditor.apply();
    }

    @SuppressWarnings("deprecation")
    private static Context applyLocale(Context context, String language) {
        // Also changes the JVM-wide default locale, which affects formatting elsewhere, such as
        // the digit grouping in getPercentage.
        Locale.setDefault(new Locale(language));
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(language);
        // setLayoutDirection exists only from API 17; older versions keep their existing
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLayoutDirection(conf.locale);
        }
        res.updateConfiguration(conf, res.getDisplayMetrics());
        return context;
    }
}
