package com.fennelix.srt.share.model;

/**
 * Something that can be closed by its owner.
 */
public interface Listener {
	void close();
}
