package com.fennelix.srt.share.ads;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

/**
 * For loading ads
 *
 */
public class AdSizes {
	/**
     * Return the banner size that fits the longer screen side
     * @param context The context to use resources
     * @return Returns the correct size for ad views
     */
    public static AdSize getBannerSize(Context context) {
        AdSize size = AdSize.SMART_BANNER;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the longer side, so the same size is chosen in portrait and landscape.
        float screenWidth = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        
        // Compared in dp. For example, 1920 px at density 3 is 640 dp, which gives FULL_BANNER.
        // Below 320 dp, SMART_BANNER stays.
        if(screenWidth / displayMetrics.density >= 720) {
        	size = AdSize.LEADERBOARD;
        } else if(screenWidth / displayMetrics.density >= 468) {
        	size = AdSize.FULL_BANNER;
        } else if(screenWidth / displayMetrics.density >= 320) {
        	size = AdSize.BANNER;
        }
        
        return size;
    }
}
