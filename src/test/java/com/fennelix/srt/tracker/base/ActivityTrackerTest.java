/*
 * Drives the tracker screen under Robolectric the way a user would. Spins are entered through the
 * roulette-table dialog that the history button opens, and panel texts and background resources
 * are then read back from the window's decor view. The helpers share the started activity and its
 * decor view through the two fields, so start must run before pick, spin, text or background. The
 * tests cover spin entry and Cancel, the Back menu with undo, reset and quit, the interstitial
 * count, the EU panel swap with wheel highlights, and the strategy button's warning state.
 */
package com.fennelix.srt.tracker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennelix.srt.share.ads.AdActivity;
import com.fennelix.srt.share.ads.AdManager;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.tracker.gui.dialogs.StrategyDialog;
import com.fennelix.srt.tracker.gui.panels.tracker.FrenchBetsPanel;
import com.fennelix.srt.tracker.gui.panels.tracker.SectionsPanel;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

	/**
	 * Set by start and read by every helper; null until start runs.
	 */
	private ActivityTracker tracker;
	private View screen;

	/** Starts the tracker as home does, with help already turned off and the start ad taken off the stack. */
	private ActivityTracker start() {
		// The help flag is written before the activity is built so no help dialog opens, and
		// ShadowDialog.getLatestDialog then returns only dialogs the test opens; commit writes
		// synchronously, so the value is in place before setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE)
				.edit().putBoolean("id_show_help", false).commit();
		tracker = Robolectric.buildActivity(ActivityTracker.class).setup().get();
		screen = tracker.getWindow().getDecorView();
		// getNextStartedActivity removes the intent it returns, so taking the 3000 ms start ad
		// here leaves later checks, such as the ad after the menu's back button, to see only newer
		// intents.
		assertEquals(3000L, shadowOf(tracker).getNextStartedActivity().getLongExtra("millis", 0));
		return tracker;
	}

	/** Picks the number on the table the history button opens, then Enter (or Cancel). */
	private Dialog pick(String number, int button) {
		tracker.findViewById(R.id.panel_tracker_history_input_Button).performClick();
		Dialog table = ShadowDialog.getLatestDialog();
		// Table cells are found by resource name, so "00" resolves to dialog_table_num_00, which
		// exists only on a US table.
		table.findViewById(tracker.getResources().getIdentifier("dialog_table_num_" + number, "id", tracker.getPackageName())).performClick();
		table.findViewById(button).performClick();
		return table;
	}

	/**
	 * Numbers are entered in argument order, each with Enter, so spin(5, 7) leaves 7 as the newest
	 * spin.
	 */
	private void spin(int... numbers) {
		for (int number : numbers) {
			pick(String.valueOf(number), R.id.dlg_roulette_table_enter);
		}
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private int background(View parent, int id) {
		return shadowOf(parent.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void enterRecordsTheSpinOnEveryPanelAndCancelRecordsNothing() {
		// The US wheel and a red alert threshold of 2 are stored before RouletteTracker is
		// constructed, so the tracker picks them up.
		RuntimeEnvironment.getApplication().getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE)
				.edit().putString("id_roulette_type", "US").putInt("id_alert_red", 2).commit();
		new RouletteTracker(); // loads the settings, as the app does at its start
		start();
		spin(1);
		// The returned table shows that Enter closes the dialog after recording 00.
		Dialog table = pick("00", R.id.dlg_roulette_table_enter);
		assertFalse(table.isShowing());
		spin(2);
		// Cancel closes the table too but records nothing, so the spin count below stays 3 (1, 00,
		// 2).
		assertFalse(pick("3", R.id.dlg_roulette_table_cancel).isShowing());

		assertEquals("3", text(screen, R.id.panel_tracker_history_spins_TextView));
		ListView list = tracker.findViewById(R.id.panel_tracker_history_ListView);
		// Idling lets the list lay out its rows; before that getChildAt can return null.
		shadowOf(Looper.getMainLooper()).idle();
		// Rows run newest first: 2, then 00, then 1.
		assertEquals("2", text(list.getChildAt(0), R.id.model_history_row_TextView));
		assertEquals("00", text(list.getChildAt(1), R.id.model_history_row_TextView));
		assertEquals("1", text(list.getChildAt(2), R.id.model_history_row_TextView));

		assertEquals("2", text(screen, R.id.panel_tracker_columns_1_unhit));
		assertEquals("[1]", text(screen, R.id.panel_tracker_columns_2_hit));
		assertEquals("3", text(screen, R.id.panel_tracker_dozens_3_unhit));
		assertEquals("[1]", text(screen, R.id.panel_tracker_lines_1_hit));
		assertEquals("[1]", text(screen, R.id.panel_tracker_streets_1_hit));
		assertEquals("2", text(screen, R.id.panel_tracker_outsidebets_red_unhit));
		// Red was last hit by 1 and two spins have followed, which reaches the stored red
		// threshold of 2, so that field turns red; black, hit by the newest spin, stays white.
		assertEquals(R.drawable.bg_roundedtext_red, background(screen, R.id.panel_tracker_outsidebets_red_unhit));
		assertEquals(R.drawable.bg_roundedtext_white, background(screen, R.id.panel_tracker_outsidebets_black_unhit));
		assertEquals("[1]", text(screen, R.id.panel_tracker_outsidebets_black_hit));
		// With the US region, the sections panel is the one in the switcher.
		assertTrue(((ViewGroup) tracker.findViewById(R.id.act_tracker_layout_switch)).getChildAt(0) instanceof SectionsPanel);
		assertEquals("1", text(screen, R.id.panel_tracker_sections_d_unhit)); // 0 and 00
		// The 00 field on the wheel shows 1 on a yellow background after the single spin of 00.
		View zero = tracker.findViewById(R.id.panel_wheel_num_00);
		assertEquals("1", text(zero, R.id.model_wheel_rightpart_field));
		assertEquals(R.drawable.bg_roundedtext_yellow, background(zero, R.id.model_wheel_rightpart_field));
	}

	/** Answers the reset warning; its buttons report through the main looper. */
	private void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theMenuUndoesResetsAfterAskingAndQuits() {
		start();
		spin(5, 7);
		// Back does not leave the screen; it opens the tracker menu.
		tracker.onBackPressed();
		Dialog menu = ShadowDialog.getLatestDialog();
		// Undo removes only the newest spin (7) and leaves the menu open, so one spin remains.
		menu.findViewById(R.id.dialog_trackermenu_undo_Button).performClick();
		assertEquals("1", text(screen, R.id.panel_tracker_history_spins_TextView));
		assertEquals("[1]", text(screen, R.id.panel_tracker_columns_2_hit)); // 5 is left, 7 is gone
		assertTrue(menu.isShowing());

		menu.findViewById(R.id.dialog_trackermenu_reset_Button).performClick();
		// The negative answer keeps the history; the positive answer then clears it to 0.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1", text(screen, R.id.panel_tracker_history_spins_TextView));
		menu.findViewById(R.id.dialog_trackermenu_reset_Button).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", text(screen, R.id.panel_tracker_history_spins_TextView));

		// The menu's back button closes the menu and starts the ad activity with a millis extra of
		// 2000.
		menu.findViewById(R.id.dialog_trackermenu_back_Button).performClick();
		assertFalse(menu.isShowing());
		Intent ad = shadowOf(tracker).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(2000L, ad.getLongExtra("millis", 0));

		// The Menu key, sent as a down and up pair, shows the same menu object again.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isShowing());
		// Closing the menu with Back starts no ad activity, unlike the menu's back button.
		menu.onBackPressed();
		assertNull(shadowOf(tracker).getNextStartedActivity());
		tracker.onBackPressed();
		// Quit finishes the activity.
		menu.findViewById(R.id.dialog_trackermenu_quit_Button).performClick();
		assertTrue(tracker.isFinishing());
	}

	@Test
	public void anInterstitialIsLoadedAtEvery17thSpin() {
		start();
		InterstitialAd interstitial = new InterstitialAd(tracker);
		// AdManager's static interstitial is replaced with one the test holds, so its loaded state
		// can be read after each spin.
		ReflectionHelpers.setStaticField(AdManager.class, "interstitial", interstitial);
		for (int i = 1; i <= 16; i++) {
			spin(i);
		}
		// Sixteen spins leave it unloaded; the seventeenth loads it.
		assertFalse(interstitial.isLoaded());
		spin(17);
		assertTrue(interstitial.isLoaded());
	}

	@Test
	public void euSwapsFrenchBetsAndSectionsWithTheWheelFooterAndGroupButtonsHighlight() {
		start();
		ViewGroup container = tracker.findViewById(R.id.act_tracker_layout_switch);
		// French bets is the first panel here, and the wheel's sections footer is hidden.
		assertTrue(container.getChildAt(0) instanceof FrenchBetsPanel);
		assertEquals(View.GONE, screen.findViewById(R.id.panel_tracker_wheel_sections_footer).getVisibility());
		// The sections button replaces the panel rather than adding one, so the container still
		// holds a single child, and the wheel footers swap visibility.
		screen.findViewById(R.id.panel_tracker_frenchbets_sections_Button).performClick();
		assertTrue(container.getChildAt(0) instanceof SectionsPanel);
		assertEquals(1, container.getChildCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.panel_tracker_wheel_sections_footer).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.panel_tracker_wheel_frenchbets_footer).getVisibility());
		screen.findViewById(R.id.panel_tracker_sections_frenchbets_Button).performClick();
		assertTrue(container.getChildAt(0) instanceof FrenchBetsPanel);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.panel_tracker_wheel_frenchbets_footer).getVisibility());

		// Picking 0 records a spin, and the returned table has no 00 cell.
		assertNull(pick("0", R.id.dlg_roulette_table_enter).findViewById(R.id.dialog_table_num_00)); // no 00 in the EU
		View zeroPart = screen.findViewById(R.id.panel_wheel_num_0_5_10);
		View part12and1 = screen.findViewById(R.id.panel_wheel_num_12_1);
		ToggleButton voisins = screen.findViewById(R.id.panel_tracker_wheel_voisins_Button);
		ToggleButton orphans = screen.findViewById(R.id.panel_tracker_wheel_orphans_Button);
		// Voisins paints the zero part green and leaves the 12/1 centre white; orphans then
		// unchecks voisins and paints 12/1 turquoise while clearing the zero part.
		voisins.performClick();
		assertEquals(R.drawable.bg_roundedtext_green, background(zeroPart, R.id.model_wheel_zeropart_top_field));
		assertEquals(R.drawable.bg_roundedtext_white, background(part12and1, R.id.model_wheel_centerpart_btm_field));
		orphans.performClick();
		assertFalse(voisins.isChecked());
		assertEquals(R.drawable.bg_roundedtext_white, background(zeroPart, R.id.model_wheel_zeropart_top_field));
		assertEquals(R.drawable.bg_roundedtext_turquoise, background(part12and1, R.id.model_wheel_centerpart_btm_field));
		// A second click on orphans removes its highlight, and the zero field shows the single
		// spin of 0 in yellow.
		orphans.performClick();
		assertEquals(R.drawable.bg_roundedtext_yellow, background(zeroPart, R.id.model_wheel_zeropart_top_field));
		assertEquals("1", text(zeroPart, R.id.model_wheel_zeropart_top_field));
	}

	@Test
	public void theStrategyButtonOpensTheStrategiesAndWarnsWhileOneHasNumbers() {
		start();
		// The button starts in its plain state.
		assertEquals(R.drawable.btn_strategy_states, background(screen, R.id.act_tracker_strategy_Button));
		// These are the fifteen spins that StrategyDialogTest uses, in which every strategy finds
		// numbers; after them the button shows its warn state.
		spin(15, 21, 17, 30, 27, 16, 13, 33, 19, 10, 15, 31, 32, 22, 8);
		assertEquals(R.drawable.btn_strategy_warn_states, background(screen, R.id.act_tracker_strategy_Button));

		screen.findViewById(R.id.act_tracker_strategy_Button).performClick();
		Dialog strategies = ShadowDialog.getLatestDialog();
		assertTrue(strategies instanceof StrategyDialog);
		assertTrue(strategies.isShowing());
		// The click opens a StrategyDialog with the neighbours panel visible.
		assertEquals(View.VISIBLE, strategies.findViewById(R.id.dlg_strategy_panel_neighbours).getVisibility());
	}
}
