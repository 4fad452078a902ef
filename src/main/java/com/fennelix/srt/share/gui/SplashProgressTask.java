/*
 * Shows a `ProgressDialog` while a background thread fakes progress from 0 to 100, then dismisses
 * it and asks the splash screen to open home. `AsyncTask` runs `onPreExecute`, `onProgressUpdate`
 * and `onPostExecute` on the UI thread, so the dialog is touched only there.
 */
package com.fennelix.srt.share.gui;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.google.android.gms.resources.R;
import com.fennelix.srt.home.base.SplashScreen;

public class SplashProgressTask extends AsyncTask<Void, Integer, Void> {

	private ProgressDialog dialog;
	private SplashScreen splashScreen;
	private int progress;// emulated.
	
	public SplashProgressTask(SplashScreen context) {
		this.splashScreen = context;
	}
	
	@Override
	protected void onPreExecute() {
		progress = 0;
		dialog = new ProgressDialog(splashScreen, R.string.dlg_progress_hints_settings);
		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		simulateProgress(params);
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishTask(result);
	}

	protected void updateProgress (Integer... values) {
		dialog.setProgress(values[0]);
		// The secondary bar runs 5 ahead, so at 100 it is set to 105.
		dialog.setSecondaryProgress(values[0] + 5);
	}
	
	protected void finishTask (Void result) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception ignored) {
			// dismiss failures are ignored.
		} finally {
			// Cleared in `finally`, so `isProgressShowing` reports false even if `dismiss` threw.
			dialog = null;
		}

		splashScreen.openHomeWhenReady();
	}
	
	protected Void simulateProgress(Void... params) {
		// Steps by 3 every 100 ms: 3, 6, …, 99, then 102 is clamped to 100. That gives 34 updates
		// and about 3.4 s in total.
		while (progress < 100) {
			progress += 3;
			if (progress > 100) {
				progress = 100;
			}
			publishProgress(progress);
			SystemClock.sleep(100);
		}

		return null;
	}
	
	public boolean isProgressShowing () {
		return dialog != null && dialog.isShowing();
	}
}
