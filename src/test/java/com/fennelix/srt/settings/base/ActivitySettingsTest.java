/*
 * Drives the settings screen: each test opens a settings dialog through its button, clicks inside
 * it, and then checks both the saved preferences and the state of the shared tracker. The activity
 * is a field, and JUnit makes a new test object for each test, so every test starts from a freshly
 * set up screen. open, chooseUs and answer wrap the recurring click sequences. answer acts on the
 * latest alert dialog, so it must follow the step that raised the question.
 */
package com.fennelix.srt.settings.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

	/**
	 * Set up once per test instance, that is, once per test.
	 */
	private final ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);

	private Dialog open(int button) {
		activity.findViewById(button).performClick();
		// The looper must run before the latest dialog is read, so that the dialog shown by the
		// click has been registered.
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	private SharedPreferences prefs() {
		// The same preferences file the app reads and writes.
		return activity.getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
	}

	private void chooseUs(Dialog dialog) {
		dialog.findViewById(R.id.dialog_settings_roulettetype_us_Button).performClick();
		// The choice is applied only when the dialog's back button is pressed, not when the radio
		// button is clicked.
		dialog.findViewById(R.id.dialog_settings_roulettetype_back_Button).performClick();
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void rouletteTypeWithoutSpinsIsSaved() {
		Dialog dialog = open(R.id.activity_settings_type_Button);
		// On fresh preferences EU is the chosen type.
		assertTrue(((RadioButton) dialog.findViewById(R.id.dialog_settings_roulettetype_eu_Button)).isChecked());
		chooseUs(dialog);
		assertFalse(dialog.isShowing());
		// With no spins recorded, back saves the type and sets the static region without asking.
		assertEquals("US", prefs().getString("id_roulette_type", null));
		assertEquals(Region.US, RouletteTracker.region);
	}

	@Test
	public void rouletteTypeWithSpinsAsksFirst() {
		RouletteTracker tracker = SmartRouletteTracker.getTracker();
		// One recorded spin is enough to make a change of type ask first.
		tracker.recordNumber(17);
		Dialog dialog = open(R.id.activity_settings_type_Button);
		chooseUs(dialog);
		// Declining leaves all as it was: EU still checked, region EU, the spin kept.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(((RadioButton) dialog.findViewById(R.id.dialog_settings_roulettetype_eu_Button)).isChecked());
		assertEquals(Region.EU, RouletteTracker.region);
		assertEquals(1, tracker.getTracker().getHistory().size());

		chooseUs(dialog);
		// Accepting saves US and clears the history, so its size drops from 1 to 0.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals("US", prefs().getString("id_roulette_type", null));
		assertEquals(Region.US, RouletteTracker.region);
		assertEquals(0, tracker.getTracker().getHistory().size());
	}

	@Test
	public void languageChoiceRestartsTheScreenInThatLanguage() {
		Dialog dialog = open(R.id.activity_settings_lang_Button);
		ListView list = (ListView) dialog.findViewById(R.id.dialog_settings_language_ListView);
		// Seven languages are listed, with English in row 1 checked by default; clicking row 0
		// picks the one saved as DE.
		assertEquals(7, list.getCount());
		assertEquals("English", ((TextView) list.getChildAt(1).findViewById(R.id.model_radiobutton_row_TextView)).getText());
		assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.model_radiobutton_row_RadioButton)).isChecked());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The language is saved on back, and the screen finishes and starts itself again, so the
		// restarted screen shows its labels in that language.
		dialog.onBackPressed();
		assertEquals("DE", prefs().getString("id_language", null));
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		ActivitySettings restarted = Robolectric.buildActivity(ActivitySettings.class, next).setup().get();
		assertEquals("Sprache", ((Button) restarted.findViewById(R.id.activity_settings_lang_Button)).getText());
	}

	@Test
	public void strategyTogglesAreSavedOnBack() {
		Dialog dialog = open(R.id.activity_settings_strg_Button);
		ListView list = (ListView) dialog.findViewById(R.id.dialog_settings_strategies_ListView);
		// Four strategies are listed; the one in row 0 is off at first, and clicking its row
		// toggles its checkbox at once.
		assertEquals(4, list.getCount());
		CheckBox luckyNine = (CheckBox) list.getChildAt(0).findViewById(R.id.model_checkbox_row_CheckBox);
		assertFalse(luckyNine.isChecked());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(luckyNine.isChecked());
		dialog.onBackPressed();
		// Back writes the toggle both to the preferences and to the tracker's first toggle.
		assertTrue(prefs().getBoolean("id_show_lucky_nine", false));
		assertTrue(SmartRouletteTracker.getTracker().getToggles().get(0).isEnabled());
	}

	@Test
	public void backReturnsToTheCaller() {
		// The back button finishes the screen without asking anything.
		activity.findViewById(R.id.activity_settings_back_Button).performClick();
		assertTrue(activity.isFinishing());
	}
}
