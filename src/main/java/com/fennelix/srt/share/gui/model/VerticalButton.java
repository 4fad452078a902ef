package com.fennelix.srt.share.gui.model;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A Button whose label is turned on its side, reading from bottom to top.
 */
public class VerticalButton extends Button {

	public VerticalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Makes the button as high as the given number of pixels. */
	public void fitToHeight(int heightPx) {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = heightPx;
		setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured as a horizontal button with the sides swapped.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		getPaint().setColor(getCurrentTextColor());
		getPaint().drawableState = getDrawableState();
		canvas.save();
		canvas.translate(0, getHeight());
		canvas.rotate(-90);
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		getLayout().draw(canvas);
		canvas.restore();
	}
}
