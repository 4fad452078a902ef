/*
 * Holds a named on/off flag. RouletteTracker hands out its list of these, read from preferences,
 * and setEnabled changes are seen by every holder of that list.
 */
package com.fennelix.srt.share.model;

/**
 * A Toggle item from RouletteTracker
 *
 */
public class ToggleItem {
	private final String name;
	
	private boolean enabled;
	
	public ToggleItem(String name, boolean enabled) {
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
