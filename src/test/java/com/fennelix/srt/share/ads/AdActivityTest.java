/*
 * Checks the ad pause in front of the tracker: setting up the tracker starts the ad screen,
 * passing a wait of 3000 ms in the millis extra. The ad screen shows a spinner dialog from create,
 * ignores back, and when the wait is over dismisses the spinner and finishes. The polling loop
 * allows up to 100 rounds of 50 ms, about five seconds, which is more than the three-second wait.
 */
package com.fennelix.srt.share.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fennelix.srt.share.gui.SpinnerDialog;
import com.fennelix.srt.tracker.base.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

	@Test
	public void trackerOpensBehindAThreeSecondSpinnerThenTheInterstitial() throws InterruptedException {
		// The ads are initialised first, as the splash does before the tracker can be reached.
		AdManager.initAds(RuntimeEnvironment.getApplication());
		ActivityTracker tracker = Robolectric.setupActivity(ActivityTracker.class);
		Intent intent = shadowOf(tracker).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3000, intent.getLongExtra("millis", 0));

		// Only create runs first, so the spinner can be caught showing before the screen starts.
		ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).create();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof SpinnerDialog);
		assertTrue(spinner.isShowing());
		AdActivity ad = controller.start().resume().get();
		// Back during the wait must not finish the ad screen.
		ad.onBackPressed();
		assertFalse(ad.isFinishing());
		for (int i = 0; i < 100 && !ad.isFinishing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(spinner.isShowing());
		assertTrue(ad.isFinishing());
	}
}
