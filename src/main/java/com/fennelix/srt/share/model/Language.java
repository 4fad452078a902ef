package com.fennelix.srt.share.model;

/**
 * Enum holding the currently supported languages.
 *
 */
public enum Language {
	/**
	 * Constant names are two-letter uppercase codes in alphabetical order.
	 */
	DE, EN, ES, FR, IT, RU, ZH
}
