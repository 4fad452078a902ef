package com.fennelix.srt.share.model;

/**
 * The double tap mode of a panel: 0 opens its remarks, 1 its statistics. Value and state are
 * one field under two names.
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

	public String getName() {
		return key;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getState() {
		return value;
	}

	public void setState(int state) {
		this.value = state;
	}
}
