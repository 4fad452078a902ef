/*
 * Checks StrategyDialog against the shared tracker, into which fifteen spins are fed oldest first.
 * The tests check which strategy panels are visible, the number list each strategy shows, and that
 * hasActiveStrategy requires both an enabled toggle and numbers. They also check that each help
 * button opens help headed with its panel's title. JUnit builds a new instance for each test, so
 * the activity and dialog fields are fresh every time.
 */
package com.fennelix.srt.tracker.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fennelix.srt.share.model.ToggleItem;
import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StrategyDialogTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final StrategyDialog dialog = new StrategyDialog(activity);

	/** Oldest first; every strategy finds numbers in these spins. */
	private void recordSpins() {
		for (int spin : new int[]{15, 21, 17, 30, 27, 16, 13, 33, 19, 10, 15, 31, 32, 22, 8}) {
			SmartRouletteTracker.getTracker().recordNumber(spin);
		}
	}

	private String text(Dialog shown, int id) {
		return ((TextView) shown.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheEnabledStrategiesNumbersAndCloses() {
		recordSpins();
		// With these spins and the default toggles, at least one strategy is active; refresh then
		// shows the dialog.
		assertTrue(dialog.hasActiveStrategy());
		dialog.refresh();

		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// With the default toggles the lucky nine panel is hidden while neighbours is shown.
		assertEquals(View.GONE, dialog.findViewById(R.id.dlg_strategy_panel_luckynine).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_strategy_panel_neighbours).getVisibility());
		// Each list is sorted ascending and joined with commas.
		assertEquals("8, 10, 13, 15, 16, 19, 22, 27, 30, 31, 32, 33", text(dialog, R.id.panel_strategy_uniquenums_nums));
		assertEquals("0, 3, 4, 5, 7, 8, 9, 10, 11, 14, 15, 18, 19, 22, 23, 26, 29, 30, 31, 32, 36",
				text(dialog, R.id.panel_strategy_gunsalute_nums));
		assertEquals("1, 5, 6, 8, 10, 11, 13, 16, 22, 23, 24, 27, 30, 33, 34, 36", text(dialog, R.id.panel_strategy_neighbors_nums));

		dialog.findViewById(R.id.dlg_strategy_close_Button).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void onlyAnEnabledStrategyWithNumbersIsActive() {
		// With no spins recorded, no strategy is active.
		assertFalse(dialog.hasActiveStrategy());
		recordSpins();
		// Disabling every toggle makes the dialog report no active strategy even though the spins
		// give numbers.
		for (ToggleItem toggle : SmartRouletteTracker.getTracker().getToggles()) {
			toggle.setEnabled(false);
		}
		assertFalse(dialog.hasActiveStrategy());

		// Enabling the first toggle alone is enough, and the lucky nine text then holds its nine
		// numbers.
		SmartRouletteTracker.getTracker().getToggles().get(0).setEnabled(true);
		assertTrue(dialog.hasActiveStrategy());
		assertEquals("0, 3, 7, 12, 18, 26, 28, 29, 35", text(dialog, R.id.panel_strategy_luckynine_nums));
	}

	@Test
	public void eachHelpButtonOpensItsHelpAndBackClosesIt() {
		String[] names = {"luckynine", "uniquenums", "gunsalute", "neighbors"};
		for (String name : names) {
			// Help button ids spell neighbours while header ids spell neighbors, so the name is
			// rewritten only for the button.
			String button = "panel_strategy_" + name.replace("neighbors", "neighbours") + "_help_Button";
			dialog.findViewById(activity.getResources().getIdentifier(button, "id", activity.getPackageName())).performClick();
			Dialog help = ShadowDialog.getLatestDialog();
			String header = text(dialog, activity.getResources().getIdentifier("panel_strategy_" + name + "_header", "id", activity.getPackageName()));
			// The help text starts with the panel's header followed by a newline.
			assertTrue(text(help, R.id.dialog_strategy_help_text).startsWith(header + "\n"));

			help.findViewById(R.id.dlg_strategy_help_back_Button).performClick();
			assertFalse(help.isShowing());
		}
	}
}
