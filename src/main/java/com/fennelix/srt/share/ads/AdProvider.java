package com.fennelix.srt.share.ads;

/**
 * Ad providers that deliver ads for the application
 *
 */
public enum AdProvider {
	
	/** Google AdMob */
	ADMOB,
	
	/**
	 * AdManager creates ads only for ADMOB, so this value shows none.
	 */
	FACEBOOK,
	
	/** No ads are shown */
	NONE
}
