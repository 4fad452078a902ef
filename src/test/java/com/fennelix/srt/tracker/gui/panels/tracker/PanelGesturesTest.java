/*
 * Produces long presses and double taps with real MotionEvents and a paused main looper. It checks
 * that a long press on each tracker panel opens its settings dialog, and that a radio choice there
 * decides what a double tap opens: remarks or statistics. longPress is public and is reused by
 * PanelSettingsDialogsTest to open settings dialogs.
 */
package com.fennelix.srt.tracker.gui.panels.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.fennelix.srt.tracker.base.ActivityTracker;
import com.fennelix.srt.tracker.gui.dialogs2.WheelDialog;
import com.fennelix.srt.tracker.gui.remarks.RemarksDialog;
import com.fennelix.srt.tracker.gui.stats.StatWheelDialog;
import com.google.android.gms.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PanelGesturesTest {

	private static void touch(View panel, int action, long down, long at) {
		// Every event lands at (5, 5) inside the panel; the event is recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(down, at, action, 5, 5, 0);
		panel.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Holds a finger on the panel past the long-press timeout; returns the dialog that opened. */
	public static Dialog longPress(View panel) {
		long now = SystemClock.uptimeMillis();
		touch(panel, MotionEvent.ACTION_DOWN, now, now);
		// Advancing the looper past the long-press timeout plus 100 ms runs the pending long-press
		// callback before the finger is lifted.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
		touch(panel, MotionEvent.ACTION_UP, now, SystemClock.uptimeMillis());
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Two 50 ms taps start 150 ms apart, then 500 ms of idling lets any delayed tap handling run
	 * before the latest dialog is read.
	 */
	private static Dialog doubleTap(View panel) {
		long now = SystemClock.uptimeMillis();
		touch(panel, MotionEvent.ACTION_DOWN, now, now);
		touch(panel, MotionEvent.ACTION_UP, now, now + 50);
		touch(panel, MotionEvent.ACTION_DOWN, now + 150, now + 150);
		touch(panel, MotionEvent.ACTION_UP, now + 150, now + 200);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Collects RadioButtons depth first, in layout order, so index 0 is the first radio in the
	 * dialog.
	 */
	private static void radios(View view, List<RadioButton> found) {
		if (view instanceof RadioButton) found.add((RadioButton) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) radios(((ViewGroup) view).getChildAt(i), found);
	}

	@Test
	public void longPressOpensSettingsAndDoubleTapOpensRemarksOrTheStatisticsChosenThere() {
		ActivityTracker activity = Robolectric.buildActivity(ActivityTracker.class).setup().get();
		// Dismisses the help dialog shown at the first start.
		ShadowDialog.getLatestDialog().dismiss();
		List<BaseTrackerPanel> panels = new ArrayList<>();
		for (int id : new int[] {R.id.act_tracker_panel_columns, R.id.act_tracker_panel_dozens,
				R.id.act_tracker_panel_outsidebets, R.id.act_tracker_panel_streets, R.id.act_tracker_panel_lines})
			panels.add(activity.findViewById(id));
		ViewGroup switcher = activity.findViewById(R.id.act_tracker_layout_switch);
		// French bets is taken from the switcher; after the swap, the same slot gives the sections
		// panel as the seventh panel.
		panels.add((BaseTrackerPanel) switcher.getChildAt(0));
		activity.findViewById(R.id.panel_tracker_frenchbets_sections_Button).performClick();
		panels.add((BaseTrackerPanel) switcher.getChildAt(0));
		assertEquals(SectionsPanel.class, panels.get(6).getClass());

		for (BaseTrackerPanel panel : panels)
			for (int mode : new int[] {1, 0}) {
				Dialog settings = longPress(panel);
				// Every panel's settings dialog comes from the dialogs2 package.
				assertEquals("com.fennelix.srt.tracker.gui.dialogs2", settings.getClass().getPackage().getName());
				List<RadioButton> modes = new ArrayList<>();
				radios(settings.getWindow().getDecorView(), modes);
				assertTrue(modes.get(1 - mode).isChecked());
				modes.get(mode).performClick();
				settings.onBackPressed();
				// The choice is stored under the key that the panel's getDoubleTapId returns.
				assertEquals(mode, activity.getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE)
						.getInt(panel.getDoubleTapId(), -1));
				Dialog opened = doubleTap(panel);
				assertTrue(opened.isShowing());
				// Mode 0 opens a RemarksDialog; mode 1 opens a dialog from the stats package.
				assertEquals(mode == 0, opened instanceof RemarksDialog);
				assertEquals(mode == 1, opened.getClass().getPackage().getName().endsWith(".stats"));
				opened.dismiss();
			}

		View wheel = activity.findViewById(R.id.act_tracker_panel_wheel);
		// The wheel has no mode choice: a long press always opens WheelDialog and a double tap
		// opens StatWheelDialog.
		assertTrue(longPress(wheel) instanceof WheelDialog);
		assertTrue(doubleTap(wheel) instanceof StatWheelDialog);
	}
}
