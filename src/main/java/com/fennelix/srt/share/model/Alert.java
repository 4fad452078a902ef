package com.fennelix.srt.share.model;

/**
 * An alert of one bet area: its preference key, its threshold and the numbers of the area.
 * The key is read under several names, all of which return the same value; so are the
 * threshold and the numbers.
 */
public class Alert {
	private final String key;
	private int value;
	private int[] numbers;

	public Alert(String key, int value, int[] numbers) {
		this.key = key;
		this.value = value;
		this.numbers = numbers;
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

	public int getValue() {
		return value;
	}

	public int getThreshold() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int[] getNumbers() {
		return numbers;
	}

	public void setNumbers(int[] numbers) {
		this.numbers = numbers;
	}
}
