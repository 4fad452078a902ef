package com.fennelix.srt.share.model;

/**
 * Enum holding different strategy types.
 *
 */
public enum Strategy {
    /**
     * ordinal() follows this declaration order, so reordering changes any ordinal-based value.
     */
    LUCKY_NINE,
    UNIQUE_NUMBERS,
    THE_GUN_SALUTE,
    NEIGHBORS
}
