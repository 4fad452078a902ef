/*
 * Checks that each group of settings that SettingsHelper reads from the preferences can be
 * changed, saved and read back with its changes intact. A stored section value in the wrong form
 * falls back to its default numbers. Every getter takes the preferences, except the remark getter,
 * which takes the context; every save takes the preferences.
 */
package com.fennelix.srt.share.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.AlertSetting;
import com.fennelix.srt.share.model.RemarkSetting;
import com.fennelix.srt.share.model.RouletteSetting;
import com.fennelix.srt.share.model.Toggle;
import com.fennelix.srt.share.model.ToggleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences file the app uses.
	 */
	private final SharedPreferences prefs = context.getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);

	@Test
	public void eachSaveIsReadBackByItsGetter() {
		RouletteSetting type = SettingsHelper.getRouletteTypeSetting(prefs);
		type.setValue("US");
		SettingsHelper.saveRouletteTypeSetting(prefs, type);
		assertEquals("US", SettingsHelper.getRouletteTypeSetting(prefs).getValue());

		List<Toggle> languages = SettingsHelper.getLanguageSettings(prefs);
		// Turning language 1 off and 4 on saves IT as the single chosen language under
		// id_language.
		languages.get(1).setEnabled(false);
		languages.get(4).setEnabled(true);
		SettingsHelper.saveLanguageSettings(prefs, languages);
		assertTrue(SettingsHelper.getLanguageSettings(prefs).get(4).isEnabled());
		assertEquals("IT", prefs.getString("id_language", null));

		List<ToggleItem> toggles = SettingsHelper.getBooleanSettings(prefs);
		toggles.get(1).setEnabled(false);
		SettingsHelper.saveBooleanSettings(prefs, toggles);
		assertFalse(SettingsHelper.getBooleanSettings(prefs).get(1).isEnabled());

		List<Alert> sections = SettingsHelper.getAlertSectionSettings(prefs);
		sections.get(1).setValue(20);
		// The numbers of a section are saved with it, 37 included.
		sections.get(1).setNumbers(new int[] {1, 2, 37});
		Alert street = SettingsHelper.getAlertStreetSettings(prefs).get(11);
		street.setValue(3);
		SettingsHelper.saveAlertSettings(prefs, sections);
		// A second save of a one-alert list must leave the alerts saved earlier as they were, so
		// both changes read back.
		SettingsHelper.saveAlertSettings(prefs, Collections.singletonList(street));
		Alert section = SettingsHelper.getAlertSectionSettings(prefs).get(1);
		assertEquals(20, section.getValue());
		assertArrayEquals(new int[] {1, 2, 37}, section.getNumbers());
		assertEquals(3, SettingsHelper.getAlertStreetSettings(prefs).get(11).getValue());

		List<AlertSetting> dtaps = SettingsHelper.getDtapSettings(prefs);
		dtaps.get(2).setValue(1);
		SettingsHelper.saveDtapSettings(prefs, dtaps);
		assertEquals(1, SettingsHelper.getDtapSettings(prefs).get(2).getValue());

		// Remarks are read through the context but saved through the preferences.
		List<RemarkSetting> remarks = SettingsHelper.getRemarkSettings(context);
		remarks.get(6).setText("streets note");
		SettingsHelper.saveRemarkSettings(prefs, remarks);
		assertEquals("streets note", SettingsHelper.getRemarkSettings(context).get(6).getText());
	}

	@Test
	public void unreadableSectionNumbersFallBackToTheWheelOrder() {
		// A stored value that cannot be read as numbers gives section 0 its default list of twelve
		// numbers.
		prefs.edit().putString("id_section_a_eu", "not serialized").commit();
		assertArrayEquals(new int[] {32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13},
				SettingsHelper.getAlertSectionSettings(prefs).get(0).getNumbers());
	}
}
