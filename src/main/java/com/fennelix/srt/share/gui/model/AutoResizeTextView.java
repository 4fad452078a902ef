package com.fennelix.srt.share.gui.model;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text until it fits the view, each time its text or size changes.
 */
public class AutoResizeTextView extends TextView {
	/** The smallest text size, in pixels, that fitting goes down to. */
	private static final float MIN_TEXT_SIZE = 8;

	private final float maxTextSize;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitText(this, maxTextSize);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The super constructor sets the text before maxTextSize is known.
		if (maxTextSize > 0) {
			fitText(this, maxTextSize);
		}
	}

	/**
	 * Sets the largest text size up to maxTextSize at which the view's text fits its width and
	 * height; a view that has no size yet is left as it is.
	 */
	static void fitText(TextView view, float maxTextSize) {
		int width = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
		int height = view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom();
		CharSequence text = view.getText();
		if (width <= 0 || height <= 0 || text == null) {
			return;
		}
		TextPaint paint = new TextPaint(view.getPaint());
		float size = maxTextSize;
		while (size > MIN_TEXT_SIZE) {
			paint.setTextSize(size);
			StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
			if (layout.getHeight() <= height) {
				break;
			}
			size--;
		}
		if (size != view.getTextSize()) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
