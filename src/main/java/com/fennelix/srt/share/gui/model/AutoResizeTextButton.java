package com.fennelix.srt.share.gui.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that fits its text to its size once resizeText has been called, and again whenever its
 * text or size changes after that.
 */
public class AutoResizeTextButton extends Button {
	private final float maxTextSize;
	private boolean resizing;

	public AutoResizeTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
	}

	/** Fits the text to the button now, and from now on whenever its text or size changes. */
	public void resizeText() {
		resizing = true;
		AutoResizeTextView.fitText(this, maxTextSize);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizing) {
			AutoResizeTextView.fitText(this, maxTextSize);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (resizing) {
			AutoResizeTextView.fitText(this, maxTextSize);
		}
	}
}
