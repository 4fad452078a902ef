package com.fennelix.srt.settings.gui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennelix.srt.settings.gui.adapter.AlertItem;

/**
 * Value ranges from 1 to 999. bindButtons must run before setValue, and setValue before increment
 * or decrement, because value starts out null.
 */
public class NumberPicker
		extends LinearLayout {
	/**
	 * setValue never reads this field. The text colour compares against the bound item's own
	 * default.
	 */
	public Integer defaultValue;
	/**
	 * At 50 ms, a held button steps about 20 times per second.
	 */
	private final long repeatDelay = 50;
	private final int minValue = 1;
	private final int maxValue = 999;
	private EditText inputView;
	private Button incrementButton;
	private Button decrementButton;
	/**
	 * Writing this field directly skips the clamp, the button states and the item update.
	 */
	public Integer value;
	private Handler handler = new Handler();
	private boolean incrementing = false;
	private boolean decrementing = false;
	// Repeats the increment or decrement while a button is held down
	private final Runnable repeater = new Runnable() {
		public void run() {

			// Stops the repeat at a limit, so a held button cannot step past 1 or 999.
			if (value <= minValue) {
				decrementing = false;
			}
			else if (value >= maxValue) {
				incrementing = false;
			}

			if (incrementing) {
				NumberPicker.this.increment();
			}
			else if (decrementing) {
				NumberPicker.this.decrement();
			}
			else {
				// Returning without reposting ends the repeat loop.
				return;
			}

			handler.postDelayed(repeater, repeatDelay);
		}
	};

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binds a Button to the decrement action of this NumberPicker. When this button is pressed, the number gets decreased
	 * by one
	 *
	 * @param decrementButton The Button which is to be bound to the decrement action
	 */
	private void bindDecrementButton(Button decrementButton) {
		this.decrementButton = decrementButton;

		decrementButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				decrement();
			}
		});

		decrementButton.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View view) {
				decrementing = true;
				handler.post(repeater);
				// The repeat loop's first step runs on a later pass of the main loop, not inside
				// this call.
				return false;
			}
		});

		decrementButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Lifting or cancelling the touch stops the repeat. Returning false lets the
				// button still handle its click and long-click.
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					decrementing = false;
				}
				return false;
			}

		});
	}

	/**
	 * Binds an EditText to this NumberPicker.
	 *
	 * @param inputView The EditText which is to be bound to this NumberPicker
	 */
	private void bindInputView(EditText inputView) {
		this.inputView = inputView;
	}

	/**
	 * Binds a Button to the increment action of this NumberPicker. When this button is pressed, the number gets increased
	 * by one
	 *
	 * @param incrementButton The Button which is to be bound to the increment action
	 */
	private void bindIncrementButton(Button incrementButton) {
		this.incrementButton = incrementButton;

		incrementButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				increment();
			}
		});

		incrementButton.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View view) {
				incrementing = true;
				handler.post(repeater);
				return false;
			}
		});

		incrementButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					incrementing = false;
				}
				return false;
			}

		});
	}

	/**
	 * Increments the number in this NumberPicker by one and disables the increment button if maximum value is reached
	 */
	public synchronized void increment() {
		if (value < maxValue) {
			value = value + 1;
			setValue(value);
		}

		// setValue only ever enables the buttons, so disabling at a limit happens here.
		incrementButton.setEnabled(value < maxValue);
		decrementButton.setEnabled(value > minValue);

	}

	/**
	 * Binds the Buttons and EditText to this NumberPicker
	 *
	 * @param decrement The Button which is to be bound to the decrement action
	 * @param input     The EditText which is to be bound to this NumberPicker
	 * @param increment The Button which is to be bound to the increment action
	 */
	public void bindButtons(Button decrement, EditText input, Button increment) {
		bindDecrementButton(decrement);
		bindInputView(input);
		bindIncrementButton(increment);
	}

	/**
	 * Decrements the number in this NumberPicker by one and disables the decrement button if minimum value is reached
	 */
	public synchronized void decrement() {
		if (value > minValue) {
			value = value - 1;
			setValue(value);
		}

		incrementButton.setEnabled(value < maxValue);
		decrementButton.setEnabled(value > minValue);
	}

	/**
	 * Gets the default value of this NumberPicker
	 *
	 * @return An Integer containing the default value of this NumberPicker
	 */
	public Integer getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Gets the value of this NumberPicker
	 *
	 * @return An int containing the current value of this NumberPicker
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Sets the default value for this NumberPicker
	 *
	 * @param value An Integer containing the default value for this NumberPicker
	 */
	public void setDefaultValue(Integer value) {
		defaultValue = value;
	}

	/**
	 * Sets the current value of this NumberPicker, clamped to the allowed range. Enables the decrement button if value is
	 * above the minimum value. Enables the increment button if value is below the maximum value.
	 *
	 * @param i An int containing the current value for this NumberPicker
	 */
	public void setValue(int i) {

		// Clamps the value, e.g. 0 becomes 1 and 1500 becomes 999.
		if (i > maxValue)
			i = maxValue;

		if (i < minValue)
			i = minValue;

		value = i;

		// Buttons are only enabled here, never disabled. A value set straight to a limit leaves
		// that button in whatever state it had.
		if (i < maxValue && !incrementButton.isEnabled())
			incrementButton.setEnabled(true);
		if (i > minValue && !decrementButton.isEnabled())
			decrementButton.setEnabled(true);

		// green while the bound item holds its default value
		if (getTag() instanceof AlertItem) {
			AlertItem numberPickerItem = (AlertItem) getTag();
			// Every change, including each step of a held button, is written into the bound item.
			numberPickerItem.setValue(i);
			inputView.setTextColor((numberPickerItem.getDefaultValue() == i) ? Color.GREEN : Color.BLACK);
		}

		inputView.setText(value.toString());
	}
}
