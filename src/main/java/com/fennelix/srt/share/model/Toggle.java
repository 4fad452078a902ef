package com.fennelix.srt.share.model;

/**
 * A named toggle that can be enabled or disabled.
 *
 */
public class Toggle {
	/**
	 * Fixed at construction; only the enabled state can change later.
	 */
	private final String name;
	
	/** If this toggle is checked */
	private boolean enabled;
	
	public Toggle(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return this.enabled;
	}
}
