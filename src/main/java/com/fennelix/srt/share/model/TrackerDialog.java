package com.fennelix.srt.share.model;

/**
 * A dialog that shows the tracker's state: refreshed after each change and closed by its owner.
 */
public interface TrackerDialog {
	void refresh();

	void close();
}
