package com.fennelix.srt.share.model;

/**
 * The remark text of a panel, stored under its key. Value and text are one field under two
 * names.
 */
public class RemarkSetting {
	private final String key;
	private String value;

	public RemarkSetting(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getId() {
		return key;
	}

	public String getName() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return value;
	}

	public void setText(String text) {
		this.value = text;
	}
}
