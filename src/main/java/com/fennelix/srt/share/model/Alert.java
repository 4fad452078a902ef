package com.fennelix.srt.share.model;

/**
 * An alert of one bet area: its preference key (its id), its threshold (its value) and the
 * numbers of the area.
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

	public String getId() {
		return key;
	}

	public int getValue() {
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
