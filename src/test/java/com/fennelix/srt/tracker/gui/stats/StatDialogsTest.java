/*
 * Fills the shared tracker with a few spins and checks each statistics dialog's texts and bar
 * heights. A value reads "[hits]" then the share of all spins, with one decimal, or "0%" for none.
 * The bar with the most hits gets the full row height from ScreenMetrics, others scale to it,
 * rounded, and an empty bar gets 1. The wheel dialog's panel switch, its chart peak and the two
 * ways of closing every dialog are covered too.
 */
package com.fennelix.srt.tracker.gui.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.tracker.gui.panels.stat.SectionsPanel;
import com.fennelix.srt.tracker.gui.panels.stat.StatFrenchBets;
import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatDialogsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The full height of a bar, against which the other heights are compared.
	 */
	private final int row = ScreenMetrics.getRowHeight(activity);

	private static void spin(int... numbers) {
		for (int number : numbers) SmartRouletteTracker.getTracker().recordNumber(number);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static int height(Dialog dialog, int id) {
		return dialog.findViewById(id).getLayoutParams().height;
	}

	@Test
	public void columnsShowHitsSharesAndBarsWithout00InEurope() {
		// Worked example: 1 and 4 are in column 1, so 2 of 4 spins gives 50.0% and the full bar;
		// column 2 has 1 hit, giving half a row; column 3 has none, giving "0%" and a 1-pixel bar.
		spin(1, 4, 2, 0);
		new StatColumnsDialog(activity).updateStats();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("[2]\n50.0%", text(dialog, R.id.dlg_stat_value_col1));
		assertEquals("[0]\n0%", text(dialog, R.id.dlg_stat_value_col3));
		assertEquals(row, height(dialog, R.id.dlg_stat_bar_col1));
		assertEquals(Math.round(row / 2.0), height(dialog, R.id.dlg_stat_bar_col2));
		assertEquals(1, height(dialog, R.id.dlg_stat_bar_col3));
		// The 00 row stays hidden here.
		assertEquals(View.GONE, dialog.findViewById(R.id.dlg_stat_zero2_layout).getVisibility());
	}

	@Test
	public void dozensShowHitsAndBars() {
		// 13 twice in dozen 2 gives 2 of 3, 66.7%; 25 gives dozen 3 one hit, half the tallest bar.
		spin(13, 13, 25);
		new StatDozensDialog(activity).updateStats();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("[2]\n66.7%", text(dialog, R.id.dlg_stat_value_doz2));
		assertEquals(Math.round(row / 2.0), height(dialog, R.id.dlg_stat_bar_doz3));
	}

	@Test
	public void linesShowThe00RowInTheUs() {
		RouletteTracker.region = Region.US;
		// With the US region, 37 is counted in the 00 row, which is shown with 2 of 3 and the full
		// bar.
		spin(37, 37, 1);
		new StatLinesDialog(activity).refresh();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_stat_zero2_layout).getVisibility());
		assertEquals("[2]\n66.7%", text(dialog, R.id.dlg_stat_value_zero2));
		assertEquals("[1]\n33.3%", text(dialog, R.id.dlg_stat_value_line1));
		assertEquals(row, height(dialog, R.id.dlg_stat_bar_zero2));
	}

	@Test
	public void streetsCountEachStreetsThreeNumbers() {
		// 1, 2 and 3 all fall in street 1, 3 of 4; 36 falls in street 12.
		spin(1, 2, 3, 36);
		new StreetStatsDialog(activity).showStats();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("[3]\n75.0%", text(dialog, R.id.dlg_stat_value_street1));
		assertEquals("[1]\n25.0%", text(dialog, R.id.dlg_stat_value_street12));
		assertEquals(row, height(dialog, R.id.dlg_stat_bar_street1));
	}

	@Test
	public void outsideBetsRateEachPairWithTheZeros() {
		// 0 is neither red nor low: red has only 1 of 3, low has 1 and 2 for 2 of 3, and black's
		// single hit gets half a row.
		spin(1, 2, 0);
		new StatOutsideBetsDialog(activity).refresh();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("[1]\n33.3%", text(dialog, R.id.dlg_stat_value_red));
		assertEquals("[2]\n66.7%", text(dialog, R.id.dlg_stat_value_low));
		assertEquals(row, height(dialog, R.id.dlg_stat_bar_low));
		assertEquals(Math.round(row / 2.0), height(dialog, R.id.dlg_stat_bar_black));
	}

	@Test
	public void frenchBetsShowHitsAndBars() {
		// Of 0, 5, 1 and 2, voisins takes 0 and 2, orphans takes 1, and tiers takes 5, which gives
		// it half of the tallest bar.
		spin(0, 5, 1, 2);
		new StatFrenchBetsDialog(activity).updateStats();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("[2]\n50.0%", text(dialog, R.id.dlg_stat_value_voisins));
		assertEquals("[1]\n25.0%", text(dialog, R.id.dlg_stat_value_orphans));
		assertEquals(Math.round(row / 2.0), height(dialog, R.id.dlg_stat_bar_tiers));
	}

	@Test
	public void sectionsCountTheSectionAlertsNumbers() {
		// 32 and 15 fall in Section A and 0 in Section D, using the default sections.
		spin(32, 15, 0);
		new StatSectionsDialog(activity).updateSections();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("[2]\n66.7%", text(dialog, R.id.dlg_stat_value_secA));
		assertEquals("[1]\n33.3%", text(dialog, R.id.dlg_stat_value_secD));
		assertEquals(row, height(dialog, R.id.dlg_stat_bar_secA));
	}

	@Test
	public void wheelShowsSpinCountPanelsAsAskedAndChart() {
		spin(7, 7, 3);
		StatWheelDialog dialog = new StatWheelDialog(activity);
		// true puts the sections panel in the switch area; idling lets the header and panels
		// update.
		dialog.showPanel(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Statistics: 3 spins", text(dialog, R.id.dlg_stat_wheel_header));
		LinearLayout area = dialog.findViewById(R.id.dlg_stat_wheel_layout_switch);
		assertEquals(1, area.getChildCount());
		assertTrue(area.getChildAt(0) instanceof SectionsPanel);
		assertEquals("[2]", text(dialog, R.id.panel_stat_lines_2_hit));
		// 7 twice in column 1 out of 3 spins gives 66.7%; 7, 7 and 3 are all red, giving [3].
		assertEquals("66.7%", text(dialog, R.id.panel_stat_columns_1_per));
		assertEquals("[3]", text(dialog, R.id.panel_stat_outsidebets_red_hit));

		// the last 36 lines join the points of 0..36; the line to number 7 ends highest
		View chart = dialog.findViewById(R.id.panel_stat_chart_view);
		Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		int lines = drawn.getLinePaintHistoryCount();
		int peak = 1;
		// A smaller stopY is higher on the canvas; the loop keeps the index of the highest end,
		// and ties keep the lower number.
		for (int i = 1; i <= 36; i++) {
			if (drawn.getDrawnLine(lines - 37 + i).stopY < drawn.getDrawnLine(lines - 37 + peak).stopY) peak = i;
		}
		assertEquals(7, peak);

		spin(9);
		// false swaps in the French bets panel, still as the only child, and the extra spin marks
		// the plot view for redrawing.
		dialog.showPanel(false);
		assertTrue(((ViewGroup) chart).getChildAt(1).isDirty()); // the plot is redrawn with the new data
		assertEquals(1, area.getChildCount());
		assertTrue(area.getChildAt(0) instanceof StatFrenchBets);
	}

	@Test
	public void closeButtonAndBackKeyCloseEachDialog() {
		// Dialogs and their close buttons are paired by index, so the two arrays must keep the
		// same order.
		Dialog[] dialogs = {new StatColumnsDialog(activity), new StatDozensDialog(activity), new StatLinesDialog(activity),
				new StreetStatsDialog(activity), new StatOutsideBetsDialog(activity), new StatFrenchBetsDialog(activity),
				new StatSectionsDialog(activity), new StatWheelDialog(activity)};
		int[] buttons = {R.id.dlg_stat_columns_back_Button, R.id.dlg_stat_dozens_back_Button, R.id.dlg_stat_lines_back_Button,
				R.id.dlg_stat_streets_back_Button, R.id.dlg_stat_outsidebets_back_Button, R.id.dlg_stat_frenchbets_back_Button,
				R.id.dlg_stat_sections_back_Button, R.id.dlg_stat_wheel_close_Button};
		for (int i = 0; i < dialogs.length; i++) {
			// Each dialog is shown twice: once closed by its button and once by Back.
			dialogs[i].show();
			dialogs[i].findViewById(buttons[i]).performClick();
			assertFalse(dialogs[i].isShowing());
			dialogs[i].show();
			dialogs[i].onBackPressed();
			assertFalse(dialogs[i].isShowing());
		}
	}
}
