package com.fennelix.srt.share.model;

/**
 * Intermediate interface for holding array constants only.
 *
 */
public interface NumberGroups {
	/** 
     * Order in which numbers appear on the single zero roulette wheel,
     * split into three parts that follow the zero.
     */
	int[] WHEEL_ORDER_A = {32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13};
	int[] WHEEL_ORDER_B = {36, 11, 30, 8, 23, 10, 5, 24, 16, 33, 1, 20};
	int[] WHEEL_ORDER_C = {14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26};
	/**
	 * Zero comes before the three groups; together the four arrays hold all 37 single zero
	 * pockets, 1 to 36 exactly once each.
	 */
	int[] ZERO_SECTOR = {0};
	
	/** Order on the double zero wheel, 37 standing for 00 */
	int[] WHEEL_ORDER_E = {28, 9, 26, 30, 11, 7, 20, 32, 17, 5, 22, 34};
	int[] WHEEL_ORDER_F = {15, 3, 24, 36, 13, 1, 27, 10, 25, 29, 12, 8};
	int[] WHEEL_ORDER_G = {19, 31, 18, 6, 21, 33, 16, 4, 23, 35, 14, 2};
	/**
	 * With E, F and G this covers 38 pockets: 1 to 36 once each, plus 0 and 37.
	 */
	int[] ZERO_SECTORS = {0,37};
}
