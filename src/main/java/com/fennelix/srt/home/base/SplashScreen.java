/*
 * Startup activity that initialises ads, shows the splash layout and starts a background progress
 * task. openHomeWhenReady opens the home screen and finishes the splash only once the task no
 * longer shows progress.
 */
package com.fennelix.srt.home.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.ads.AdManager;
import com.fennelix.srt.share.util.LocaleManager;
import com.fennelix.srt.share.gui.SplashProgressTask;

public class SplashScreen extends Activity {

	private SplashProgressTask startupTask;
	
	/**
	 * Does nothing while progress is still showing, so a call made too early is simply ignored.
	 */
	public void openHomeWhenReady() {
		if (!startupTask.isProgressShowing()) {
			Intent intent = new Intent(this, ActivityHome.class);
			startActivity(intent);
			finish();
		}
	}
	
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(newBase));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LocaleManager.wrapWithSystemLanguage();
		setContentView(R.layout.splash_screen);
		// Ads are initialised before the startup task begins.
		AdManager.initAds(this);
		
		startupTask = new SplashProgressTask(this);
		// Runs on the shared thread pool instead of the default serial executor.
		startupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
