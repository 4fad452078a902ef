package com.fennelix.srt.share.model;

/**
 * A named setting of the roulette, such as its type; only the value can change later.
 */
public class RouletteSetting {
	private final String name;
	private String value;

	public RouletteSetting(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
