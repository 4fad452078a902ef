/*
 * Runs the app's home screen. It sizes the start, settings and exit buttons as equal squares
 * derived from the screen's long edge, and routes taps, the back key and the menu key to the
 * tracker, settings, the privacy policy or an exit prompt. A static language code saved in
 * onCreate is compared on every resume, so the privacy policy label is reloaded after a language
 * change. The ad banner is shown on resume, paused on pause and destroyed when the activity
 * finishes, after which the process is killed.
 */
package com.fennelix.srt.home.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.resources.R;
import com.fennelix.srt.settings.base.ActivitySettings;
import com.fennelix.srt.share.ads.AdManager;
import com.fennelix.srt.share.util.AppRater;
import com.fennelix.srt.share.util.LocaleManager;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.tracker.base.ActivityTracker;

import java.util.Locale;

public class ActivityHome extends Activity {

	/**
	 * Static, so it outlives this activity instance; holds the language code seen at the last
	 * onCreate or relabel.
	 */
	private static String currentLanguage;
	
	private AutoResizeTextButton privacyPolicyButton;
	
	private void initLayout() {
		setContentView(R.layout.activity_home);
		privacyPolicyButton = (AutoResizeTextButton) findViewById(R.id.activity_home_privacy_policy_Button);
		// Fits the label text to the button once the layout is inflated.
		privacyPolicyButton.resizeText();
		
		float factor = ScreenMetrics.getScreenScale(this, true);
		DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		// Pixel length of the longer screen edge, so the button size is the same in either
		// orientation.
		int longEdge = (displayMetrics.widthPixels < displayMetrics.heightPixels) ? displayMetrics.heightPixels : displayMetrics.widthPixels;
		// The shorter screen edge in dp, used only to choose the divisor.
		float shortEdgeDp = Math.min(displayMetrics.widthPixels / displayMetrics.density, displayMetrics.heightPixels / displayMetrics.density);
		float divisor = 11;
		
		// Screens whose short edge exceeds 720 dp get the larger divisor, so the buttons take a
		// smaller share of the long edge.
		if (shortEdgeDp > 720) {
			divisor = 13;
		}
		
		// The divisor is a float, so nothing is truncated until the cast. Example: a 1080 x 1920
		// px screen at density 3 has a 360 dp short edge, so the divisor is 11 and 1920 / 11 =
		// 174.5; with a factor of 1 the buttons become 174 px squares.
		int newSize = (int) ((longEdge / divisor) * factor);
		
		Button button = (Button) findViewById(R.id.activity_home_start_Button);
		// The cast requires each button's parent to be a LinearLayout. The params are edited in
		// place, which takes effect because this runs from onCreate before any layout pass.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
		layoutParams.width = newSize;
		layoutParams.height = newSize;
		
		button = (Button) findViewById(R.id.activity_home_setting_Button);
		layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
		layoutParams.width = newSize;
		layoutParams.height = newSize;
		
		button = (Button) findViewById(R.id.activity_home_exit_Button);
		layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
		layoutParams.width = newSize;
		layoutParams.height = newSize;
	}
	
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(newBase));
    }

	@Override
	public void finish() {
		Log.i("SmartRouletteTracker", "Shutting down");
		super.finish();
	}
	
	/**
	 * Asks the user to confirm before closing this activity.
	 */
	public void handleExit(final View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is not cancelable, so it closes only through its two buttons and not by back
		// or an outside touch.
		builder.setMessage(getResources().getString(R.string.warn_exit_app))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.button_yes),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Goes through the overridden finish, which logs before closing.
						finish();
					}
				})
				.setNegativeButton(getResources().getString(R.string.button_no),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void handlePrivacyPolicy(final View view) {
		// A negative request code makes this behave like startActivity, so no result comes back to
		// this activity.
		startActivityForResult(new Intent(this, ActivityPrivacyPolicy.class), -1);
	}
	
	public void handleSettings(final View view) {
		startActivityForResult(new Intent(this, ActivitySettings.class), -1);
	}
	
	public void handleStart(final View view) {
		startActivityForResult(new Intent(this, ActivityTracker.class), -1);
	}
	
	@Override
	public void onBackPressed() {
		// getCurrentFocus may return null; handleExit does not use the view.
		handleExit(getCurrentFocus());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LocaleManager.wrapWithSystemLanguage();
		currentLanguage = Locale.getDefault().getLanguage();
		initLayout();
		AppRater.checkRateReminder(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opens settings instead of building a menu; returning false keeps any options menu from
		// showing.
		handleSettings(getCurrentFocus());
		return false;
	}

	@Override
	protected void onDestroy() {
		Log.i("ActivityHome", "onDestroy()");
        // Only when home is left is the banner destroyed, before super.onDestroy, and after 500 ms
        // the whole process killed, ending every component and static state in it. A configuration
        // change recreates home, which shows the same banner again.
        if (isFinishing())
            AdManager.destroyBanner();
		super.onDestroy();
		if (isFinishing()) {
			new Handler().postDelayed(new Runnable() {
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            } , 500);
		}
	}
	
	@Override
	protected void onPause() {
		// The banner is paused before the activity pauses and shown again at the end of each
		// onResume.
		AdManager.pauseBanner();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Context context = LocaleManager.wrapWithSystemLanguage();
		String language = Locale.getDefault().getLanguage();
		
		// Only a changed language triggers the relabel and resize, and the new code is stored so
		// the next resume compares against it.
		if (!language.equalsIgnoreCase(currentLanguage)) {
			privacyPolicyButton.setText(context.getResources().getText(R.string.button_privacy_policy));
			privacyPolicyButton.resizeText();
			currentLanguage = language;
		}
		
		AdManager.showBanner(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
