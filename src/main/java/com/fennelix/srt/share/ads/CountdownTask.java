/*
 * Runs the AdActivity countdown. A spinner dialog is shown on the UI thread, then a background
 * loop sleeps in 100 ms steps until the duration has passed. Finally the dialog is dismissed and
 * the activity's showContinueButton is called.
 */
package com.fennelix.srt.share.ads;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.fennelix.srt.share.gui.SpinnerDialog;

public class CountdownTask extends AsyncTask<Void, Void, Void> {
	
	private double progress;
	private AdActivity activity;
	private SpinnerDialog dialog;
	private long durationMillis;
	
	public CountdownTask(AdActivity activity, long durationMillis) {
		this.activity = activity;
		this.durationMillis = durationMillis;
	}
	
	@Override
	protected void onPreExecute() {	
		progress = 0;
		dialog = new SpinnerDialog(activity);
		dialog.show();	
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runProgress(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onFinished(result);
	}

	protected Void runProgress(Void... params) {
		double iterationMillis = 100;
		// Percent added per step: 3000 ms gives about 3.33, so about 30 sleeps of 100 ms, while 0
		// ms gives infinity and a single sleep.
		double increment = 100.0 / durationMillis * iterationMillis;
		while (progress < 100) {
			progress += increment;
			SystemClock.sleep((long) iterationMillis);
		}

		return null;
	}
	
	protected void onFinished(Void result) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception exc) {
            // Failures while dismissing the dialog are ignored
        } finally {
            // Nulled even if dismiss throws, so isDialogShowing turns false and Back works again.
            dialog = null;
        }
   
       activity.showContinueButton();
	}
	
	public boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}
}
