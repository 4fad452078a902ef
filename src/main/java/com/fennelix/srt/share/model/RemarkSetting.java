package com.fennelix.srt.share.model;

/**
 * The remark text of a panel, stored under its key (its id).
 */
public class RemarkSetting {
	private final String key;
	private String value;

	public RemarkSetting(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getId() {
		return key;
	}

	public String getText() {
		return value;
	}

	public void setText(String text) {
		this.value = text;
	}
}
