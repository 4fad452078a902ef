/*
 * Application subclass that keeps static references to itself and to one RouletteTracker, both set
 * in onCreate. The getters return null before onCreate has run.
 */
package com.google.android.gms.resources;

import android.app.Application;
import android.content.Context;

import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.LocaleManager;

public class SmartRouletteTracker extends Application {
	
	private static SmartRouletteTracker instance;
	private static RouletteTracker tracker;
	
	public static SmartRouletteTracker getInstance() {
		return instance;
	}
	
	public static RouletteTracker getTracker() {
		return tracker;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
	    // The application's base context is always wrapped with "en", unlike the activities, which
	    // use the saved language.
	    super.attachBaseContext(LocaleManager.wrapWithLanguage(base, "en"));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		tracker = new RouletteTracker();
	}
}
