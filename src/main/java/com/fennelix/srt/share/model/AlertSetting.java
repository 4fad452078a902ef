package com.fennelix.srt.share.model;

/**
 * The double tap mode of a panel: 0 opens its remarks, 1 its statistics.
 */
public class AlertSetting {
	private final String key;
	private int value;

	public AlertSetting(String key, int value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
