/*
 * Shows a wait screen before an interstitial. onCreate loads the ad and starts a CountdownTask,
 * and when the countdown ends it calls showContinueButton. That method shows the ad only if this
 * activity is resumed, and otherwise finishes. State is shared with AdManager through two static
 * fields: activityVisible, kept by onResume and onPause, and currentActivity, which AdManager's
 * listener finishes when the ad opens, closes or leaves the app.
 */
package com.fennelix.srt.share.ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.resources.R;

/**
 * Provides the activity that wraps the interstitial.
 *
 */
public class AdActivity extends Activity {
    /** Button in order to continue the app normally */
    private Button continueButton;
    
    private CountdownTask countdownTask;
    
    private void initViews() {
        setContentView(R.layout.activity_ad);
        continueButton = (Button) findViewById(R.id.activity_ad_continue_Button);
    }
    
    public void showContinueButton() {
		if (AdManager.activityVisible) {
			// The flag is consumed, so a second call while still resumed finishes instead of
			// showing the ad again.
			AdManager.activityVisible = false;
			if (!AdManager.showInterstitial()) {
				finish();
			}
		} else {
			finish();
		}
		
		// Make the button visible after a short delay
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The runnable still fires after finish() has been called; this check keeps the
				// button hidden then.
				if (!isFinishing()) {
					continueButton.setVisibility(View.VISIBLE);
				}
			}
		}, 3000);
	}
    
    @Override
    public void finish() {
        // Cleared first so AdManager's interstitial listeners no longer finish this activity.
        AdManager.currentActivity = null;
        super.finish();
    }
    
    public void handleContinueBtn(View view) {
        finish();
    }
    
    @Override
    public void onBackPressed() {
    	// Back is ignored while the countdown dialog is showing.
    	if(!countdownTask.isDialogShowing()) {
	        super.onBackPressed();
	        finish();
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        
        AdManager.loadInterstitial(this);
        
        // Countdown length in milliseconds, 3000 when the extra is absent.
        long countDown = getIntent().getLongExtra("millis", 3000);
        countdownTask = new CountdownTask(this, countDown);
        countdownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            
        AdManager.currentActivity = this;
    }
    
    @Override
    protected void onDestroy() {
        AdManager.currentActivity = null;
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        AdManager.activityVisible = false;
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        AdManager.activityVisible = true;
        super.onResume();
    }
}
