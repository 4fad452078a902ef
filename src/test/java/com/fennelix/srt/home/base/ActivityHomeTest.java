/*
 * Drives the home screen under Robolectric and checks what it starts, what it asks and when the
 * process ends, by reading the intents it fires, the latest alert dialog and the shadow process.
 * Before each test the ads are initialised as the splash would do it and a fresh home is set up,
 * so no test sees another's clicks. opened takes the next started intent off the shadow's queue,
 * and answer clicks a dialog button and then runs the main looper, so that work posted by the
 * click is done before the test asserts.
 */
package com.fennelix.srt.home.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fennelix.srt.settings.base.ActivitySettings;
import com.fennelix.srt.share.ads.AdManager;
import com.fennelix.srt.tracker.base.ActivityTracker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

	/**
	 * The activity under test, built anew by launch before every test.
	 */
	private ActivityHome home;

	@Before
	public void launch() {
		// The splash sets the ads going before home opens.
		AdManager.initAds(RuntimeEnvironment.getApplication());
		// setupActivity takes home through create, start and resume, so its buttons, banner and
		// dialogs are live when the test begins.
		home = Robolectric.setupActivity(ActivityHome.class);
	}

	private Intent opened() {
		// Each call removes the intent it returns from the queue, so successive calls give
		// successive starts, and null once none are left.
		return shadowOf(home).getNextStartedActivity();
	}

	private void answer(AlertDialog ask, int button) {
		ask.getButton(button).performClick();
		// Without idling, the dismissal or finish posted by the click would not have happened yet
		// when the test checks the dialog or the activity.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void buttonsAndMenuKeyOpenTrackerAndSettingsUnderTheBanner() {
		// Only opening home starts nothing, so every intent read later comes from a click or a
		// key.
		assertNull(opened());
		LinearLayout banner = home.findViewById(R.id.activity_home_banner_LinearLayout);
		// The ad view is expected as the banner's first child once home is set up.
		assertTrue(banner.getChildAt(0) instanceof AdView);

		home.findViewById(R.id.activity_home_start_Button).performClick();
		assertEquals(ActivityTracker.class.getName(), opened().getComponent().getClassName());
		home.findViewById(R.id.activity_home_setting_Button).performClick();
		assertEquals(ActivitySettings.class.getName(), opened().getComponent().getClassName());
		// The menu key, sent through the decor view, must open the same settings screen as the
		// settings button.
		home.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(ActivitySettings.class.getName(), opened().getComponent().getClassName());
	}

	@Test
	public void privacyPolicyLoadsThePageAndCloseReturns() {
		home.findViewById(R.id.activity_home_privacy_policy_Button).performClick();
		Intent intent = opened();
		// The policy screen is built from the intent home started, so it sees the same extras home
		// put on it.
		ActivityPrivacyPolicy policy = Robolectric.buildActivity(ActivityPrivacyPolicy.class, intent).setup().get();
		WebView page = policy.findViewById(R.id.activity_privacy_policy_WebView);
		assertEquals("https://policy.example/privacy/home", shadowOf(page).getLastLoadedUrl());
		policy.findViewById(R.id.activity_privacy_policy_close_Button).performClick();
		assertTrue(policy.isFinishing());
		// Close must finish the policy screen with RESULT_OK, not merely hide it.
		assertEquals(Activity.RESULT_OK, shadowOf(policy).getResultCode());
	}

	@Test
	public void exitAndBackAskFirst() {
		home.findViewById(R.id.activity_home_exit_Button).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.warn_exit_app), shadowOf(ask).getMessage().toString());
		// The negative answer only dismisses the question; home keeps running.
		answer(ask, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		assertFalse(home.isFinishing());

		// Back raises the same question instead of finishing at once; only the positive answer
		// finishes home.
		home.onBackPressed();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(home.isFinishing());
		answer(ask, AlertDialog.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void onlyLeavingHomeEndsTheProcess() {
		// A controller of its own lets this test drive recreate and destroy by hand, apart from
		// the shared home.
		ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
		controller.recreate(); // as a configuration change that home does not handle itself
		// One second of looper time gives any delayed task posted around destroy the chance to run
		// before the process is checked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		LinearLayout banner = controller.get().findViewById(R.id.activity_home_banner_LinearLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// finish before destroy marks a real exit, unlike recreate; only this path must end in the
		// process being killed.
		controller.get().finish();
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
