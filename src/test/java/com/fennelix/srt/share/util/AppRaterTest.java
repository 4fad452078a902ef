/*
 * Checks when home shows the rate dialog and what each of its buttons does. The app counts
 * launches and keeps the time of the first launch in the preferences. launch sets up a new home
 * each time and returns a dialog only if a new one is showing. firstLaunchDaysAgo rewrites the
 * stored first-launch time, so three days can pass without waiting. Per the tests, the dialog
 * needs both at least seven launches and three full days since the first launch.
 */
package com.fennelix.srt.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.fennelix.srt.home.base.ActivityHome;
import com.fennelix.srt.share.ads.AdManager;
import com.google.android.gms.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/**
	 * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
	 */
	private static final long DAYS_3 = 3 * 24 * 60 * 60 * 1000L;
	private ActivityHome home;

	/** Launches home as the app does (the splash sets the ads going first); gives the rate dialog it shows, or null. */
	private Dialog launch() {
		Dialog before = ShadowDialog.getLatestDialog();
		AdManager.initAds(RuntimeEnvironment.getApplication());
		home = Robolectric.setupActivity(ActivityHome.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Comparing against the latest dialog from before the launch tells a dialog from this
		// launch apart from one left over from an earlier launch.
		return dialog != before && dialog.isShowing() ? dialog : null;
	}

	private void launchesWithoutDialog(int count) {
		for (int i = 0; i < count; i++) {
			assertNull(launch());
		}
	}

	private void firstLaunchDaysAgo(long millis) {
		// Needs home, so it must follow a launch; the first launch's stored time is overwritten
		// here.
		home.getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE).edit()
				.putLong("date_first_launch", System.currentTimeMillis() - millis).commit();
	}

	private void click(Dialog dialog, int label) {
		// Buttons are searched by their text in the first child of the content view; each matching
		// one is clicked, and the dialog must then be closed.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (buttons.getChildAt(i) instanceof Button
					&& ((Button) buttons.getChildAt(i)).getText().toString().equals(home.getString(label))) {
				buttons.getChildAt(i).performClick();
			}
		}
		assertFalse(dialog.isShowing());
	}

	@Test
	public void showsFromTheSeventhLaunchUntilNoThanks() {
		launchesWithoutDialog(1);
		firstLaunchDaysAgo(DAYS_3);
		launchesWithoutDialog(5);
		// Launches one to six show nothing; the seventh shows the dialog, and remind later lets
		// the eighth show it again.
		click(launch(), R.string.dialog_app_rater_remind);
		// No thanks stops the dialog for all later launches.
		click(launch(), R.string.dialog_app_rater_thanks);
		launchesWithoutDialog(1);
	}

	@Test
	public void waitsThreeDaysAndRateOpensTheStore() {
		launchesWithoutDialog(1);
		// One minute short of three days: launches two to seven show nothing, and only after
		// backdating a full three days does the eighth show the dialog.
		firstLaunchDaysAgo(DAYS_3 - 60000);
		launchesWithoutDialog(6);
		firstLaunchDaysAgo(DAYS_3);
		Dialog dialog = launch();
		assertNotNull(dialog);
		click(dialog, R.string.dialog_app_rater_rate);
		// Rate starts a view intent for this package's store page, and the dialog does not come
		// back afterwards.
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.fennelix.srt", store.getDataString());
		launchesWithoutDialog(1);
	}
}
