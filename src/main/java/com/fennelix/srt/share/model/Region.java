package com.fennelix.srt.share.model;

/**
 * Enum holding the possible Region types.
 *
 */
public enum Region {
	/**
	 * RouletteTracker resolves the stored roulette type with valueOf, so these names must match
	 * exactly.
	 */
	EU, US
}
