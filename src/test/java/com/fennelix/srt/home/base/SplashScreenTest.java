/*
 * Checks that the splash shows its progress dialog from create on and then, once it has run, fills
 * the bar to 100, dismisses the dialog, starts home and finishes. The test runs only create first,
 * so the dialog can be caught showing before the screen starts. Because the splash advances in
 * real time, the test polls: up to 100 rounds of a 50 ms sleep followed by running the main
 * looper, about five seconds, until the splash finishes.
 */
package com.fennelix.srt.home.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.fennelix.srt.share.gui.ProgressDialog;
import com.google.android.gms.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashShowsProgressThenOpensHomeAndFinishes() throws InterruptedException {
		ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertTrue(progress.isShowing());
		SplashScreen splash = controller.start().resume().get();
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(splash.isFinishing());
		// The bar is read after the dialog is gone, so it still holds the last value set: 100.
		assertFalse(progress.isShowing());
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.dlg_progress_bar)).getProgress());
		assertEquals(ActivityHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
