/*
 * Opens the tracker's panel settings dialogs by long press and checks three things. Minus, plus
 * and reset change an alert threshold, and Back stores it and redraws the panel. The US section
 * chooser limits a section to twelve numbers. Lowering the wheel cap shortens the history at once.
 * Values are read back from the shared preferences file and from the visible panel texts.
 */
package com.fennelix.srt.tracker.gui.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.tracker.base.ActivityTracker;
import com.fennelix.srt.tracker.gui.panels.tracker.PanelGesturesTest;
import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PanelSettingsDialogsTest {

	private ActivityTracker activity;

	private ActivityTracker start() {
		activity = Robolectric.buildActivity(ActivityTracker.class).setup().get();
		// The first start in a fresh environment shows the help dialog, which must be dismissed
		// before the settings dialogs are opened.
		ShadowDialog.getLatestDialog().dismiss(); // the help shown on the first start
		return activity;
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Idles the main looper so the list lays out its rows; calling it again after a reset reads
	 * the rebuilt rows.
	 */
	private static View row(Dialog dialog, int list, int index) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) dialog.findViewById(list)).getChildAt(index);
	}

	@Test
	public void minusPlusAndResetChangeAThresholdAndBackSavesItAndRedrawsThePanel() {
		start();
		// Eight spins of 13, which is outside the first dozen, give the first dozen an unhit value
		// of 8, still on white.
		for (int i = 0; i < 8; i++) activity.recordSpin(13);
		View unhit = activity.findViewById(R.id.panel_tracker_dozens_1_unhit);
		assertEquals("8", ((TextView) unhit).getText().toString());
		assertEquals(R.drawable.bg_roundedtext_white, shadowOf(unhit.getBackground()).getCreatedFromResId());

		Dialog dialog = PanelGesturesTest.longPress(activity.findViewById(R.id.act_tracker_panel_dozens));
		View first = row(dialog, R.id.dlg_sett_dozens_ListView, 0);
		// The first dozen's threshold starts at 9; minus gives 8, two pluses give 10, and reset
		// restores 9.
		assertEquals("9", text(first, R.id.input));
		first.findViewById(R.id.decrement).performClick();
		assertEquals("8", text(first, R.id.input));
		first.findViewById(R.id.increment).performClick();
		first.findViewById(R.id.increment).performClick();
		assertEquals("10", text(first, R.id.input));
		dialog.findViewById(R.id.dlg_sett_dozens_reset_Button).performClick();
		first = row(dialog, R.id.dlg_sett_dozens_ListView, 0);
		assertEquals("9", text(first, R.id.input));
		first.findViewById(R.id.decrement).performClick();
		// A final minus leaves 8; Back stores it under id_alert_dozen_1.
		dialog.findViewById(R.id.dlg_sett_dozens_back_Button).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(8, prefs().getInt("id_alert_dozen_1", 0));
		// The unhit value of 8 now meets the threshold of 8, so the same field turns red without
		// another spin.
		assertEquals(R.drawable.bg_roundedtext_red, shadowOf(unhit.getBackground()).getCreatedFromResId());
		// Reopening the dialog shows the stored 8.
		assertEquals("8", text(row(PanelGesturesTest.longPress(activity.findViewById(R.id.act_tracker_panel_dozens)),
				R.id.dlg_sett_dozens_ListView, 0), R.id.input));
	}

	@Test
	public void aTappedSectionTakesAtMostTwelveNumbersFromTheUsChooserAndRowAndPanelShowThem() {
		// The static region is set before start so the activity builds the US layout.
		RouletteTracker.region = Region.US;
		start();
		ViewGroup switcher = activity.findViewById(R.id.act_tracker_layout_switch);
		// In the US the switcher's first child is the sections panel, so a long press opens the
		// section settings, and tapping row 0 opens the chooser for Section A.
		Dialog sections = PanelGesturesTest.longPress(switcher.getChildAt(0));
		row(sections, R.id.dlg_sett_sections_ListView, 0).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertEquals("Section A", text(chooser.getWindow().getDecorView(), R.id.dlg_section_chooser_header));

		ToggleButton doubleZero = chooser.findViewById(R.id.dlg_section_chooser_num_00);
		// With Section A already full, 00 is refused; unselecting 28 frees a place, and 00 is then
		// accepted.
		doubleZero.performClick();
		assertFalse(doubleZero.isChecked());
		chooser.findViewById(R.id.dlg_section_chooser_num_28).performClick();
		doubleZero.performClick();
		assertTrue(doubleZero.isChecked());
		String numbers = "5, 7, 9, 11, 17, 20, 22, 26, 30, 32, 34, 00";
		// Twelve numbers are listed, ascending with 00 last.
		assertEquals(numbers, text(chooser.getWindow().getDecorView(), R.id.dlg_section_chooser_nums));
		chooser.findViewById(R.id.dlg_section_chooser_back_Button).performClick();

		// Leaving the chooser stores the section under id_section_a_us, and the settings row shows
		// the new numbers.
		assertTrue(prefs().contains("id_section_a_us"));
		assertEquals("Section A: " + numbers,
				text(row(sections, R.id.dlg_sett_sections_ListView, 0), R.id.model_numberpicker_row_TextView));
		sections.findViewById(R.id.dlg_sett_sections_back_Button).performClick();
		// Closing the settings dialog updates the sections panel.
		assertEquals(numbers, text(activity.getWindow().getDecorView(), R.id.panel_tracker_sections_a_nums));
	}

	@Test
	public void aLowerWheelCapCutsTheHistoryAtOnce() {
		start();
		// 800 recorded numbers plus one spin through the activity show 777 spins, so the history
		// is already capped at 777.
		for (int i = 0; i < 800; i++) SmartRouletteTracker.getTracker().recordNumber(i % 37);
		activity.recordSpin(5);
		View history = activity.findViewById(R.id.act_tracker_panel_history);
		assertEquals("777", text(history, R.id.panel_tracker_history_spins_TextView));

		Dialog dialog = PanelGesturesTest.longPress(activity.findViewById(R.id.act_tracker_panel_wheel));
		// One minus on the wheel cap row lowers it to 776.
		row(dialog, R.id.dlg_sett_wheel_ListView, 0).findViewById(R.id.decrement).performClick();
		// The Back key is sent as a key down and up pair on the decor view, so the key path saves
		// the value, not onBackPressed.
		dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		assertFalse(dialog.isShowing());
		// The new cap is stored and the history drops to 776 without another spin.
		assertEquals(776, prefs().getInt("id_alert_max_limit", 0));
		assertEquals("776", text(history, R.id.panel_tracker_history_spins_TextView));
	}
}
