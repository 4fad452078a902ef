/*
 * Follows the launch path the way the launcher would: it takes the package's launch intent, builds
 * the activity that intent names, waits for it to finish, builds whatever activity it started
 * next, and prints what that screen shows. Nothing is asserted, so the output is what a reader
 * checks. A missing launch intent, progress dialog or next intent makes the run fail with a
 * NullPointerException, not with an assertion.
 */
package com.fennelix.srt.home.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric, as Android starts it from the launcher, and prints what the
 * home screen shows. Run it with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher entry of the manifest decides the first activity, so the run follows
		// whatever it names instead of naming the splash itself.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("Launcher: " + launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// The hint is read from the latest dialog, which setup has just shown.
		TextView hint = ShadowDialog.getLatestDialog().findViewById(com.google.android.gms.resources.R.id.dlg_progress_hints);
		System.out.println("Progress: " + hint.getText());
		// Up to 200 rounds of 50 ms, about ten seconds, each running the main looper so the
		// splash's posted steps can go on.
		for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());
		// The intent the splash started is passed on, so the next screen gets its extras.
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		System.out.println("Home screen (" + home.getTitle() + ") shows:");
		print(home.getWindow().getDecorView());
	}

	/**
	 * Prints depth first: ad views and buttons get one line each and are not walked into; any
	 * other view group has its children walked in order, and other leaf views print nothing.
	 */
	private static void print(View view) {
		if (view instanceof AdView) {
			// The sizes come from the layout params, so they are the sizes asked for, not the
			// measured ones, and may be the negative match or wrap constants.
			System.out.println("  banner: " + ((AdView) view).getText() + ", " + view.getLayoutParams().width + "x"
					+ view.getLayoutParams().height + " px");
		} else if (view instanceof Button) {
			System.out.println("  button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
