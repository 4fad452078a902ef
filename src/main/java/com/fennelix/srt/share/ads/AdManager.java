package com.fennelix.srt.share.ads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.resources.R;
import com.fennelix.srt.home.base.ActivityHome;

/**
 * Static class in order to display ads for banners and interstitials.
 * It decides how to show the banner depending on the {@link AdProvider}
 * and loads interstitials.
 *
 */
public class AdManager {
    /** Current displayed banner */
    private static AdView bannerView;
    
    /** Current interstitial */
    private static InterstitialAd interstitial;
    
    /** Current activity that holds the interstitial */
    public static AdActivity currentActivity;
    
    /** Is true while the ad activity is resumed */ 
    public static boolean activityVisible;
    
    /**
     * initAds creates a banner only for ADMOB; any other value leaves bannerView null, and
     * showBanner then does nothing.
     */
    public static AdProvider bannerProvider = AdProvider.ADMOB;
    
    /** Currently supported interstitial ad provider */
    public static AdProvider interstitialProvider = AdProvider.ADMOB;
    
    /**
     * Pause the current banner.
     */
    public static void pauseBanner() {
        // Exceptions are logged rather than thrown, so the calling lifecycle callback keeps
        // running.
        try {
            if (bannerView != null) {
                bannerView.pause();
            }
        } catch (Exception e) {
            Log.e("AdManager", "Exception occurred during pausing banner", e);
        }
    }
    
    public static void initAds(Context context) {
    	// This runs before any ad view or request below is created.
    	MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
    	
    	if(AdProvider.ADMOB == bannerProvider) {
    		bannerView = new AdView(context);
    		bannerView.setAdSize(AdSizes.getBannerSize(context));
    		bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    		AdRequest adRequest = new AdRequest.Builder().build();
    		bannerView.setAdListener(new AdListener() {

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.e("AdMob", "Failed to receive AdMob banner. Error code: " + errorCode);
				}

				@Override
				public void onAdLoaded() {
				}
    			
    		});
    		bannerView.loadAd(adRequest);
    	}
    	
    	if(AdProvider.ADMOB == interstitialProvider) {
    		interstitial = new InterstitialAd(context);
    		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    		// Declared final so the listener can reuse this request when it reloads.
    		final AdRequest adRequest = new AdRequest.Builder().build();
    		interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					// Closing the ad also closes the wrapping activity. The next interstitial is
					// then loaded so one is ready for the next call.
					if (currentActivity != null) {
						currentActivity.finish();
					}
					interstitial.loadAd(adRequest);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.e("AdMob", "Failed to receive AdMob interstitial. Error code: " + errorCode);
				}

				@Override
				public void onAdLeftApplication() {
					if (currentActivity != null) {
						currentActivity.finish();
					}
				}

				@Override
				public void onAdOpened() {
					// The wrapper activity is finished as soon as the ad covers the screen.
					if (currentActivity != null) {
						currentActivity.finish();
					}
				}
    			
    		});
    		interstitial.loadAd(adRequest);
    	}
    }
    
    /**
     * Display a banner within the current application
     * @param activity The activity that holds the banner
     */
    public static void showBanner(ActivityHome activity) {
        if (AdProvider.ADMOB == bannerProvider && bannerView != null) {
            LinearLayout content = (LinearLayout) activity.findViewById(R.id.activity_home_banner_LinearLayout);
            // Added only where it isn't yet, so the same view isn't added twice on repeated calls;
            // a recreated home takes it from the old one.
            if(bannerView.getParent() != content) {
                if(bannerView.getParent() != null)
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                content.addView(bannerView);
            }
            bannerView.resume();
        }
    }

    /**
     * Destroy and releases allocated resources related to the current banner.
     */
    public static void destroyBanner() {
        try {
            if (bannerView != null) {
                bannerView.destroy();
            }
        } catch (Exception e) {
            Log.e("AdManager", "Exception occurred during destroying banner", e);
        }
    }
    
    /**
     * Load an interstitial without displaying it.
     * @param context   Context through which the interstitial will be loaded
     */
    public static void loadInterstitial(Context context) {
        if (AdProvider.ADMOB == interstitialProvider && interstitial != null) {
            // No new request is made while a loaded ad is still waiting.
            if (interstitial.isLoaded()) {
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }
    
    /**
     * Display the currently loaded interstitial.
     * @return  Returns if there is an interstitial that has been previously loaded.
     */
    public static boolean showInterstitial() {
        // Stays false when the provider isn't ADMOB, initAds hasn't run, or nothing is loaded yet.
        boolean ret = false;
        
        if (AdProvider.ADMOB == interstitialProvider && interstitial != null) {
        	if(interstitial.isLoaded()) {
        		ret = true;
        		interstitial.show();
        	}
        }
        
        return ret;
    }
}
