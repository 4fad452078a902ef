/*
 * Reads and writes the app's settings in Android SharedPreferences, turning fixed keys into model
 * lists (toggles, alerts, remarks and per-group integers) and writing edited lists back. Each get
 * method builds a fresh list from hard-coded keys and defaults. Its save counterpart walks a list
 * and writes each entry under the key the entry carries, so a round trip only works if the entries
 * keep the names the get method gave them. Section alerts are the compound case: their thresholds
 * are stored as ints, while their editable number sets are stored as serialized strings under
 * separate keys linked by toSectionKey. Number-group constants such as WHEEL_ORDER_A are used
 * unqualified through the NumberGroups interface.
 */
package com.fennelix.srt.share.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.AlertSetting;
import com.fennelix.srt.share.model.BetArea;
import com.fennelix.srt.share.model.Language;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.RemarkSetting;
import com.fennelix.srt.share.model.RouletteSetting;
import com.fennelix.srt.share.model.Toggle;
import com.fennelix.srt.share.model.ToggleItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Provides helper operations during app settings management.
 */
public class SettingsHelper implements NumberGroups {

    /**
     * Tag under which load and save failures are written to the Android log.
     */
    private static final String TAG = "HelperSettings";

    /**
     * Wraps the stored roulette type with its key; when nothing is stored the value falls back to
     * "EU".
     */
    public static RouletteSetting getRouletteTypeSetting(SharedPreferences preferences) {
        return new RouletteSetting("id_roulette_type",
                preferences.getString("id_roulette_type", "EU"));
    }

    /**
     * Writes under setting.getName() rather than a fixed key, so getRouletteTypeSetting reads it
     * back only when the name is "id_roulette_type", the name that method supplies. Returns the
     * result of commit, which writes synchronously and reports whether the write reached storage.
     */
    public static boolean saveRouletteTypeSetting(SharedPreferences preferences, RouletteSetting setting) {
        final SharedPreferences.Editor editor = preferences.edit();

        editor.putString(setting.getName(), setting.getValue());

        return editor.commit();
    }

    /**
     * Builds one toggle per Language constant, in declaration order, with at most the current
     * language enabled.
     */
    public static List<Toggle> getLanguageSettings(SharedPreferences preferences) {
        ArrayList<Toggle> result = new ArrayList<>();

        // The null default marks a language that was never chosen, which lets the device-locale
        // branch below run only until a choice is saved.
        String currentLanguageName = preferences.getString("id_language", null);
        // If nothing is stored and the device language is unsupported, currentLanguageName stays
        // null; equalsIgnoreCase(null) is false, so every returned toggle is off.
        if (currentLanguageName == null &&
            CollectionUtils.isSupportedLanguage(Locale.getDefault().getLanguage())) {
            // Locale.US keeps upper-casing independent of the device locale, where Turkish rules
            // would change "i". A code such as "de" becomes "DE" and is looked up as the constant
            // of that name.
            Language defaultLanguage = Language.valueOf(Locale.getDefault().getLanguage().toUpperCase(Locale.US));
            if (null != defaultLanguage) {
                currentLanguageName = defaultLanguage.name();
            } else { // fall back to English
                currentLanguageName = "en";
            }
        }

        // create corresponding languages toggle settings
        for (Language language : Language.values()) {
            // The comparison ignores case, so a stored name in any case still selects its
            // constant.
            Toggle toggle = new Toggle(
                    language.name(),
                    language.name().equalsIgnoreCase(currentLanguageName));

            result.add(toggle);
        }

        return result;
    }

    /**
     * Stores only the first enabled toggle's name. If none is enabled nothing is put, the
     * previously stored language stays as it was, and commit still runs and reports its result.
     */
    public static boolean saveLanguageSettings(SharedPreferences preferences, List<Toggle> settings) {
        final SharedPreferences.Editor editor = preferences.edit();

        // iterate language settings, determine selected language name, save it
        for (Toggle lang : settings) {
            if (lang.isEnabled()) {
                editor.putString("id_language", lang.getName());
                break;
            }
        }

        return editor.commit();
    }

    /**
     * Returns the four display switches in fixed order; lucky nine defaults to off and the other
     * three default to on.
     */
    public static List<ToggleItem> getBooleanSettings(
            SharedPreferences preferences) {
        ArrayList<ToggleItem> result = new ArrayList<>();

        result.add(new ToggleItem("id_show_lucky_nine", preferences.getBoolean("id_show_lucky_nine", false)));
        result.add(new ToggleItem("id_show_unique_nums", preferences.getBoolean("id_show_unique_nums", true)));
        result.add(new ToggleItem("id_show_gun_salute", preferences.getBoolean("id_show_gun_salute", true)));
        result.add(new ToggleItem("id_show_neighbours", preferences.getBoolean("id_show_neighbours", true)));

        return result;
    }

    /**
     * Each entry is written under its own name, so keys absent from the list keep their stored
     * values, and a name listed twice ends with the later entry's value.
     */
    public static boolean saveBooleanSettings(SharedPreferences preferences, List<ToggleItem> settings) {
        final SharedPreferences.Editor editor = preferences.edit();

        // iterate through list of boolean settings, save them in preferences
        for (ToggleItem toggle : settings) {
            editor.putBoolean(toggle.getName(), toggle.isEnabled());
        }

        // Commit the edits!
        return editor.commit();
    }

    // Maps a section alert key to the preference key holding the section's numbers.
    private static String toSectionKey(String alertName) {
        // Returns null for every id except the eight section alert ids; saveAlertSettings uses
        // that null to skip storing numbers for non-section alerts. For example,
        // "id_alert_section_b_us" maps to "id_section_b_us", the key that getAlertSectionSettings
        // reads for list F.
        String key = null;
        if ("id_alert_section_a_eu".equals(alertName)) {
            key = "id_section_a_eu";
        } else if ("id_alert_section_b_eu".equals(alertName)) {
            key = "id_section_b_eu";
        } else if ("id_alert_section_c_eu".equals(alertName)) {
            key = "id_section_c_eu";
        } else if ("id_alert_section_d_eu".equals(alertName)) {
            key = "id_section_d_eu";
        } else if ("id_alert_section_a_us".equals(alertName)) {
            key = "id_section_a_us";
        } else if ("id_alert_section_b_us".equals(alertName)) {
            key = "id_section_b_us";
        } else if ("id_alert_section_c_us".equals(alertName)) {
            key = "id_section_c_us";
        } else if ("id_alert_section_d_us".equals(alertName)) {
            key = "id_section_d_us";
        }
        return key;
    }

    /**
     * Stores each alert's threshold as an int under its id. For section alerts it also stores the
     * alert's numbers, serialized, under the matching section key, so a later
     * getAlertSectionSettings returns the edited set.
     */
    public static boolean saveAlertSettings(SharedPreferences preferences, List<Alert> settings) {
        final SharedPreferences.Editor editor = preferences.edit();

        // iterate through list of settings, save them in preferences
        for (Alert alert : settings) {
            editor.putInt(alert.getId(), alert.getValue());

            String key = toSectionKey(alert.getId());
            if (key != null) {
                // A serialization failure is logged and skipped for that alert only; its threshold
                // and all other entries are still committed.
                try {
                    editor.putString(key, Serializer.serialize(CollectionUtils.toIntegerList(alert.getNumbers())));
                } catch (IOException e) {
                    Log.e(TAG, "Error occured during saving sections settings.");
                    e.printStackTrace();
                }
            }
        }

        // Commit the edits!
        return editor.commit();
    }

    /**
     * Each dozen alert defaults to a threshold of 9 and carries the numbers of its bet area.
     */
    public static List<Alert> getAlertDozenSettings(
            SharedPreferences preferences) {
        ArrayList<Alert> result = new ArrayList<>();
        result.add(new Alert("id_alert_dozen_1", preferences.getInt("id_alert_dozen_1", 9), BetArea.DOZ1.getNumbers()));
        result.add(new Alert("id_alert_dozen_2", preferences.getInt("id_alert_dozen_2", 9), BetArea.DOZ2.getNumbers()));
        result.add(new Alert("id_alert_dozen_3", preferences.getInt("id_alert_dozen_3", 9), BetArea.DOZ3.getNumbers()));
        return result;
    }

    /**
     * Same shape as the dozen settings, with the three columns and the same default of 9.
     */
    public static List<Alert> getAlertColumnSettings(
            SharedPreferences preferences) {
        ArrayList<Alert> result = new ArrayList<>();
        result.add(new Alert("id_alert_column_1", preferences.getInt("id_alert_column_1", 9), BetArea.COL1.getNumbers()));
        result.add(new Alert("id_alert_column_2", preferences.getInt("id_alert_column_2", 9), BetArea.COL2.getNumbers()));
        result.add(new Alert("id_alert_column_3", preferences.getInt("id_alert_column_3", 9), BetArea.COL3.getNumbers()));
        return result;
    }

    /**
     * The six even-money areas share a default threshold of 7.
     */
    public static List<Alert> getAlertOutsideBetSettings(
            SharedPreferences preferences) {
        ArrayList<Alert> result = new ArrayList<>();

        result.add(new Alert("id_alert_red", preferences.getInt("id_alert_red", 7), BetArea.RED.getNumbers()));
        result.add(new Alert("id_alert_black", preferences.getInt("id_alert_black", 7), BetArea.BLACK.getNumbers()));
        result.add(new Alert("id_alert_even", preferences.getInt("id_alert_even", 7), BetArea.EVEN.getNumbers()));
        result.add(new Alert("id_alert_odd", preferences.getInt("id_alert_odd", 7), BetArea.ODD.getNumbers()));
        result.add(new Alert("id_alert_low", preferences.getInt("id_alert_low", 7), BetArea.LOW.getNumbers()));
        result.add(new Alert("id_alert_high", preferences.getInt("id_alert_high", 7), BetArea.HIGH.getNumbers()));

        return result;
    }

    /**
     * Section number sets come from preferences, because saveAlertSettings can overwrite them; the
     * other groups take fixed numbers from BetArea. Lists A to D belong to the EU keys a to d, and
     * lists E to H to the US keys a to d.
     */
    public static List<Alert> getAlertSectionSettings(SharedPreferences preferences) {
        ArrayList<Integer> listA = null;
        ArrayList<Integer> listB = null;
        ArrayList<Integer> listC = null;
        ArrayList<Integer> listD = null;
        ArrayList<Integer> listE = null;
        ArrayList<Integer> listF = null;
        ArrayList<Integer> listG = null;
        ArrayList<Integer> listH = null;
        // The reads run in order, so a failure at one section leaves it and every later one null,
        // while earlier sections keep their loaded values.
        try {
            // Java evaluates the default argument before getString runs, so the built-in group is
            // serialized on every call even when a stored value exists. A missing key yields that
            // serialized default, which is then deserialized like a stored one.
            listA = (ArrayList<Integer>) Serializer.deserialize(
                    preferences.getString(
                            "id_section_a_eu",
                            Serializer.serialize(new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_A)))));
            listB = (ArrayList<Integer>) Serializer.deserialize(
                    preferences.getString(
                            "id_section_b_eu",
                            Serializer.serialize(new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_B)))));
            listC = (ArrayList<Integer>) Serializer.deserialize(
                    preferences.getString(
                            "id_section_c_eu",
                            Serializer.serialize(new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_C)))));
            listD = (ArrayList<Integer>) Serializer.deserialize(
                    preferences.getString(
                            "id_section_d_eu",
                            Serializer.serialize(new ArrayList<>(CollectionUtils.toIntegerList(ZERO_SECTOR)))));

            listE = (ArrayList<Integer>) Serializer.deserialize(
                    preferences.getString(
                            "id_section_a_us",
                            Serializer.serialize(new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_E)))));
            listF = (ArrayList<Integer>) Serializer.deserialize(
                    preferences.getString(
                            "id_section_b_us",
                            Serializer.serialize(new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_F)))));
            listG = (ArrayList<Integer>) Serializer.deserialize(
                    preferences.getString(
                            "id_section_c_us",
                            Serializer.serialize(new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_G)))));
            listH = (ArrayList<Integer>) Serializer.deserialize(
                    preferences.getString(
                            "id_section_d_us",
                            Serializer.serialize(new ArrayList<>(CollectionUtils.toIntegerList(ZERO_SECTORS)))));

        } catch (Exception e) {
            // Catches any Exception, including a ClassCastException from the unchecked casts or a
            // failure inside Serializer, so a bad stored value does not reach the caller.
            Log.e(TAG, "Error occured during loading sections settings.");
            e.printStackTrace();
        } finally {
            // fall back to the default numbers for sections that could not be loaded
            if (listA == null) {
                // Being in finally, these checks run whether or not loading threw, so all eight
                // lists are non-null when the alerts are built; each fallback is a fresh
                // ArrayList.
                listA = new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_A));
            }
            if (listB == null) {
                listB = new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_B));
            }
            if (listC == null) {
                listC = new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_C));
            }
            if (listD == null) {
                listD = new ArrayList<>(CollectionUtils.toIntegerList(ZERO_SECTOR));
            }

            if (listE == null) {
                listE = new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_E));
            }
            if (listF == null) {
                listF = new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_F));
            }
            if (listG == null) {
                listG = new ArrayList<>(CollectionUtils.toIntegerList(WHEEL_ORDER_G));
            }
            if (listH == null) {
                listH = new ArrayList<>(CollectionUtils.toIntegerList(ZERO_SECTORS));
            }
        }

        ArrayList<Alert> result = new ArrayList<>();
        // toIntArray converts each list back to the int[] form that Alert takes, the same form the
        // other getters pass from BetArea.
        result.add(new Alert("id_alert_section_a_eu", preferences.getInt("id_alert_section_a_eu", 12), CollectionUtils.toIntArray(listA)));
        result.add(new Alert("id_alert_section_b_eu", preferences.getInt("id_alert_section_b_eu", 12), CollectionUtils.toIntArray(listB)));
        result.add(new Alert("id_alert_section_c_eu", preferences.getInt("id_alert_section_c_eu", 12), CollectionUtils.toIntArray(listC)));
        // The fourth section of each wheel defaults to 24, while the other three default to 12.
        result.add(new Alert("id_alert_section_d_eu", preferences.getInt("id_alert_section_d_eu", 24), CollectionUtils.toIntArray(listD)));

        result.add(new Alert("id_alert_section_a_us", preferences.getInt("id_alert_section_a_us", 12), CollectionUtils.toIntArray(listE)));
        result.add(new Alert("id_alert_section_b_us", preferences.getInt("id_alert_section_b_us", 12), CollectionUtils.toIntArray(listF)));
        result.add(new Alert("id_alert_section_c_us", preferences.getInt("id_alert_section_c_us", 12), CollectionUtils.toIntArray(listG)));
        result.add(new Alert("id_alert_section_d_us", preferences.getInt("id_alert_section_d_us", 24), CollectionUtils.toIntArray(listH)));
        return result;
    }

    /**
     * Each French bet has its own default threshold: 5 for voisins, 8 for tiers and 11 for
     * orphans.
     */
    public static List<Alert> getAlertNeighbourSettings(SharedPreferences preferences) {
        ArrayList<Alert> result = new ArrayList<>();
        result.add(new Alert("id_alert_voisins",  preferences.getInt("id_alert_voisins",  5), BetArea.VOISINS.getNumbers()));
        result.add(new Alert("id_alert_tiers",    preferences.getInt("id_alert_tiers",    8), BetArea.TIERS.getNumbers()));
        result.add(new Alert("id_alert_orphans",  preferences.getInt("id_alert_orphans",  11), BetArea.ORPHANS.getNumbers()));
        return result;
    }

    /**
     * Twelve street alerts, one per STREET area in order, all defaulting to 11.
     */
    public static List<Alert> getAlertStreetSettings(SharedPreferences preferences) {
        ArrayList<Alert> result = new ArrayList<>();
        result.add(new Alert("id_alert_street_1",  preferences.getInt("id_alert_street_1",  11), BetArea.STREET1.getNumbers()));
        result.add(new Alert("id_alert_street_2",  preferences.getInt("id_alert_street_2",  11), BetArea.STREET2.getNumbers()));
        result.add(new Alert("id_alert_street_3",  preferences.getInt("id_alert_street_3",  11), BetArea.STREET3.getNumbers()));
        result.add(new Alert("id_alert_street_4",  preferences.getInt("id_alert_street_4",  11), BetArea.STREET4.getNumbers()));
        result.add(new Alert("id_alert_street_5",  preferences.getInt("id_alert_street_5",  11), BetArea.STREET5.getNumbers()));
        result.add(new Alert("id_alert_street_6",  preferences.getInt("id_alert_street_6",  11), BetArea.STREET6.getNumbers()));
        result.add(new Alert("id_alert_street_7",  preferences.getInt("id_alert_street_7",  11), BetArea.STREET7.getNumbers()));
        result.add(new Alert("id_alert_street_8",  preferences.getInt("id_alert_street_8",  11), BetArea.STREET8.getNumbers()));
        result.add(new Alert("id_alert_street_9",  preferences.getInt("id_alert_street_9",  11), BetArea.STREET9.getNumbers()));
        result.add(new Alert("id_alert_street_10", preferences.getInt("id_alert_street_10", 11), BetArea.STREET10.getNumbers()));
        result.add(new Alert("id_alert_street_11", preferences.getInt("id_alert_street_11", 11), BetArea.STREET11.getNumbers()));
        result.add(new Alert("id_alert_street_12", preferences.getInt("id_alert_street_12", 11), BetArea.STREET12.getNumbers()));
        return result;
    }

    /**
     * Six line alerts, one per LINE area, all defaulting to 5.
     */
    public static List<Alert> getAlertLineSettings(SharedPreferences preferences) {
        ArrayList<Alert> result = new ArrayList<>();
        result.add(new Alert("id_alert_line_1", preferences.getInt("id_alert_line_1", 5), BetArea.LINE1.getNumbers()));
        result.add(new Alert("id_alert_line_2", preferences.getInt("id_alert_line_2", 5), BetArea.LINE2.getNumbers()));
        result.add(new Alert("id_alert_line_3", preferences.getInt("id_alert_line_3", 5), BetArea.LINE3.getNumbers()));
        result.add(new Alert("id_alert_line_4", preferences.getInt("id_alert_line_4", 5), BetArea.LINE4.getNumbers()));
        result.add(new Alert("id_alert_line_5", preferences.getInt("id_alert_line_5", 5), BetArea.LINE5.getNumbers()));
        result.add(new Alert("id_alert_line_6", preferences.getInt("id_alert_line_6", 5), BetArea.LINE6.getNumbers()));
        return result;
    }

    /**
     * A single alert with default 777 and an empty number array, so it tracks no group of numbers.
     * Saved through saveAlertSettings, it gets only its int stored, because toSectionKey returns
     * null for its id.
     */
    public static List<Alert> getAlertMaxLimitSettings(SharedPreferences preferences) {
        ArrayList<Alert> result = new ArrayList<>();
        result.add(new Alert("id_alert_max_limit", preferences.getInt("id_alert_max_limit", 777), new int[0]));
        return result;
    }

    /**
     * Unlike the other getters, it opens the preferences itself by the name
     * "SmartRouletteTrackerPrefs" in private mode, so saveRemarkSettings must be given those same
     * preferences for its writes to show here. Defaults are resolved through the context's
     * resources, so remarks that were never saved follow its current configuration.
     */
    public static List<RemarkSetting> getRemarkSettings(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
        Resources resources = context.getResources();
        List<RemarkSetting> result = new ArrayList<>();

        result.add(new RemarkSetting("id_remarks_columns",    preferences.getString("id_remarks_columns",   resources.getString(R.string.remarks_columns))));
        result.add(new RemarkSetting("id_remarks_dozens",     preferences.getString("id_remarks_dozens",    resources.getString(R.string.remarks_dozens))));
        result.add(new RemarkSetting("id_remarks_french_bets",preferences.getString("id_remarks_french_bets",resources.getString(R.string.remarks_frenchbets))));
        result.add(new RemarkSetting("id_remarks_sections_eu",preferences.getString("id_remarks_sections_eu",resources.getString(R.string.remarks_sections_eu))));
        result.add(new RemarkSetting("id_remarks_sections_us",preferences.getString("id_remarks_sections_us",resources.getString(R.string.remarks_sections_us))));
        result.add(new RemarkSetting("id_remarks_outside_bets",preferences.getString("id_remarks_outside_bets",resources.getString(R.string.remarks_outsidebets))));
        result.add(new RemarkSetting("id_remarks_streets",    preferences.getString("id_remarks_streets",   resources.getString(R.string.remarks_streets))));
        result.add(new RemarkSetting("id_remarks_lines",      preferences.getString("id_remarks_lines",     resources.getString(R.string.remarks_lines))));

        return result;
    }

    /**
     * Writes each remark's text under getId(), matching the ids getRemarkSettings assigns; keys
     * not in the list keep their stored text.
     */
    public static boolean saveRemarkSettings(SharedPreferences preferences, List<RemarkSetting> settings) {
        final SharedPreferences.Editor editor = preferences.edit();

        // iterate through list of settings, save them in preferences
        for (RemarkSetting remark : settings) {
            editor.putString(remark.getId(), remark.getText());
        }

        // Commit the edits!
        return editor.commit();
    }

    /**
     * One integer per alert group, all defaulting to 0; the keys mirror the eight remark groups
     * one for one.
     */
    public static List<AlertSetting> getDtapSettings(SharedPreferences preferences) {
        ArrayList<AlertSetting> result = new ArrayList<>();
        result.add(new AlertSetting("id_dtap_columns",    preferences.getInt("id_dtap_columns", 0)));
        result.add(new AlertSetting("id_dtap_dozens",     preferences.getInt("id_dtap_dozens",  0)));
        result.add(new AlertSetting("id_dtap_french_bets",preferences.getInt("id_dtap_french_bets",0)));
        result.add(new AlertSetting("id_dtap_sections_eu",preferences.getInt("id_dtap_sections_eu",0)));
        result.add(new AlertSetting("id_dtap_sections_us",preferences.getInt("id_dtap_sections_us",0)));
        result.add(new AlertSetting("id_dtap_outside_bets",preferences.getInt("id_dtap_outside_bets",0)));
        result.add(new AlertSetting("id_dtap_streets",    preferences.getInt("id_dtap_streets", 0)));
        result.add(new AlertSetting("id_dtap_lines",      preferences.getInt("id_dtap_lines", 0)));
        return result;
    }

    /**
     * Writes under getKey(), the same keys getDtapSettings assigned, and returns the result of
     * commit.
     */
    public static boolean saveDtapSettings(SharedPreferences preferences, List<AlertSetting> settings) {
        final SharedPreferences.Editor editor = preferences.edit();

        // iterate through list of settings, save them in preferences
        for (AlertSetting dtap : settings) {
            editor.putInt(dtap.getKey(), dtap.getValue());
        }

        // Commit the edits!
        return editor.commit();
    }

}
