/*
 * Shows a dialog of bar charts that compares how often recorded spins landed in each of the three
 * dozens and the two zero areas. The constructor inflates the layout, binds the value and bar
 * views and fixes one shared bar width. Each updateStats call then recounts the areas from the
 * shared spin history, scales the bar heights against the largest count, fills in the count and
 * percentage texts and shows the dialog. The view fields are set only in initViews, which the
 * constructor runs before any updateStats call can reach them.
 */
package com.fennelix.srt.tracker.gui.stats;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.share.model.BetArea;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.tracker.base.SpinHistory;

import java.util.HashMap;
import java.util.Map;

/**
 * Sample statistics page for bet area statistics (dozens, zeros)
 */
public class StatDozensDialog extends Dialog implements NumberGroups {

	/**
	 * Views come in pairs: the value label receives "[count]" and a percentage, and the paired
	 * bar's height is set proportional to that count.
	 */
	private TextView zero1Value;
	private TextView zero1Bar;

	private TextView doz1Value;
	private TextView doz1Bar;

	private TextView doz2Value;
	private TextView doz2Bar;

	private TextView doz3Value;
	private TextView doz3Bar;

	private TextView zero2Value;
	private TextView zero2Bar;

	private AutoResizeTextButton backButton;


	public StatDozensDialog(Context context) {
		super(context);

		initViews();
	}

	private void initViews() {

		// requestWindowFeature has to come before setContentView, otherwise the platform throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
		setCancelable(true);
		setContentView(R.layout.dlg_stat_dozens);

		resizeIcon();

		// For the EU region the whole zero2 group is removed from layout with GONE; its views stay
		// bound and are still updated below.
		if (Region.EU.equals(RouletteTracker.region)) {
			((LinearLayout) findViewById(R.id.dlg_stat_zero2_layout)).setVisibility(View.GONE); // no 2nd zero for EU
		}

		zero1Value = (TextView) findViewById(R.id.dlg_stat_value_zero1);
		zero1Bar = (TextView) findViewById(R.id.dlg_stat_bar_zero1);

		doz1Value = (TextView) findViewById(R.id.dlg_stat_value_doz1);
		doz1Bar = (TextView) findViewById(R.id.dlg_stat_bar_doz1);

		doz2Value = (TextView) findViewById(R.id.dlg_stat_value_doz2);
		doz2Bar = (TextView) findViewById(R.id.dlg_stat_bar_doz2);

		doz3Value = (TextView) findViewById(R.id.dlg_stat_value_doz3);
		doz3Bar = (TextView) findViewById(R.id.dlg_stat_bar_doz3);

		zero2Value = (TextView) findViewById(R.id.dlg_stat_value_zero2);
		zero2Bar = (TextView) findViewById(R.id.dlg_stat_bar_zero2);

		// resizeText runs before the listener is set, and a click goes through close(), the same
		// path as the back key.
		backButton = (AutoResizeTextButton) findViewById(R.id.dlg_stat_dozens_back_Button);
		backButton.resizeText();
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				close();
			}
		});

		equalizeBarWidths();
	}

	/**
	 * Square icon: the side is the header text size × 1.5 in pixels, so 20px text gives 30px. New
	 * LinearLayout params replace whatever the layout gave the icon.
	 */
	private void resizeIcon() {
		float headerFontSize = ((TextView) findViewById(R.id.dlg_stat_dozens_header)).getTextSize();

		int iconDimension = (int) (headerFontSize * 1.5f);
		((ImageView) findViewById(R.id.dlg_stat_dozens_icon)).setLayoutParams(new LinearLayout.LayoutParams(iconDimension, iconDimension)); // square
	}

	/**
	 * Picks the label with the most characters (the first one wins on ties) and derives a single
	 * width from it for all five bars, so the bars line up. With all labels empty the chosen view
	 * stays null, bounds stays zero-sized and the 50dp minimum is used.
	 */
	private void equalizeBarWidths() {

		// Find bar group having the largest character count
		int maxLength = 0;
		TextView lengthiestTextView = null;
		int[] betTextIds = {R.id.dlg_stat_text_zero1, R.id.dlg_stat_text_doz1, R.id.dlg_stat_text_doz2, R.id.dlg_stat_text_doz3, R.id.dlg_stat_text_zero2};

		for (int i = 0; i < betTextIds.length; i++) {
			TextView tv = (TextView) findViewById(betTextIds[i]);
			if (tv.getText().length() > maxLength) {
				maxLength = tv.getText().length();
				lengthiestTextView = tv;
			}
		}

		// Use a text measure for the longest text label to determine bar width
		Rect bounds = new Rect();
		if (lengthiestTextView != null) {
			// Labels shorter than the sample "99,9%" are measured as that sample, so the bar is at
			// least as wide as a percentage string.
			if (lengthiestTextView.getText().length() < "99,9%".length()) {
				lengthiestTextView.getPaint().getTextBounds("99,9%", 0, "99,9%".length(), bounds);
			} else {
				lengthiestTextView.getPaint().getTextBounds(lengthiestTextView.getText().toString(), 0, lengthiestTextView.getText().length(), bounds);
			}
		}

		// Ensure sufficient font width
		int width = (int) (bounds.width() * 1.5f);
		int minBarPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getContext().getResources().getDisplayMetrics());
		if (width < minBarPx) width = minBarPx;

		// Only the params are changed; this runs in the constructor, before the dialog is first
		// shown and laid out.
		zero1Bar.getLayoutParams().width = width;
		doz1Bar.getLayoutParams().width = width;
		doz2Bar.getLayoutParams().width = width;
		doz3Bar.getLayoutParams().width = width;
		zero2Bar.getLayoutParams().width = width;
	}

	/**
	 * Recomputes every count each time from the spin history, so the dialog reflects the current
	 * history, and ends by showing the dialog.
	 */
	public void updateStats() {

		SpinHistory tracker = SmartRouletteTracker.getTracker().getTracker();
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

		Map<BetArea, Integer> values = new HashMap<BetArea, Integer>();
		values.put(BetArea.ZERO1, tracker.countOccurrences(BetArea.ZERO1.getNumbers()));
		values.put(BetArea.DOZ1, tracker.countOccurrences(BetArea.DOZ1.getNumbers()));
		values.put(BetArea.DOZ2, tracker.countOccurrences(BetArea.DOZ2.getNumbers()));
		values.put(BetArea.DOZ3, tracker.countOccurrences(BetArea.DOZ3.getNumbers()));
		values.put(BetArea.ZERO2, tracker.countOccurrences(BetArea.ZERO2.getNumbers()));

		// max drives the bar scaling and total is the denominator for the percentages; the HashMap
		// order does not matter here.
		int max = 0;
		int total = 0;
		for (Integer value : values.values()) {
			if (value > max) {
				max = value;
			}
			total += value;
		}

		double availableViewHeightPx = ScreenMetrics.getRowHeight(getContext());
		double scale;
		int barHeightPx;
		int scaledHeight;

		// 1dp in pixels is the floor for every bar height.
		barHeightPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);				// bar minimum value

		// ZERO1 VALUE
		scale = (values.get(BetArea.ZERO1) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.ZERO1);
		// The bar height is row height × count / max; for example, a 240px row with max 30 and
		// count 10 gives a scale of 3 and 80px. The zero-count branch avoids dividing max by zero
		// and yields 1, which the floor then raises to 1dp.
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		// Without an explicit Locale, String.format uses the device's default locale for %d.
		zero1Value.setText(String.format("[%d]\n%s", values.get(BetArea.ZERO1), RouletteNumbers.getPercentage(total, values.get(BetArea.ZERO1), false)));
		zero1Bar.getLayoutParams().height = scaledHeight;

		// DOZ1 VALUE
		scale = (values.get(BetArea.DOZ1) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.DOZ1);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		doz1Value.setText(String.format("[%d]\n%s", values.get(BetArea.DOZ1), RouletteNumbers.getPercentage(total, values.get(BetArea.DOZ1), false)));
		doz1Bar.getLayoutParams().height = scaledHeight;

		// DOZ2 VALUE
		scale = (values.get(BetArea.DOZ2) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.DOZ2);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		doz2Value.setText(String.format("[%d]\n%s", values.get(BetArea.DOZ2), RouletteNumbers.getPercentage(total, values.get(BetArea.DOZ2), false)));
		doz2Bar.getLayoutParams().height = scaledHeight;

		// DOZ3 VALUE
		scale = (values.get(BetArea.DOZ3) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.DOZ3);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		doz3Value.setText(String.format("[%d]\n%s", values.get(BetArea.DOZ3), RouletteNumbers.getPercentage(total, values.get(BetArea.DOZ3), false)));
		doz3Bar.getLayoutParams().height = scaledHeight;

		// ZERO2 VALUE
		scale = (values.get(BetArea.ZERO2) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.ZERO2);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		zero2Value.setText(String.format("[%d]\n%s", values.get(BetArea.ZERO2), RouletteNumbers.getPercentage(total, values.get(BetArea.ZERO2), false)));
		zero2Bar.getLayoutParams().height = scaledHeight;

		// Shown only after every text and height has been set.
		show();
	}

	public void close() {
		this.dismiss();
	}

	/**
	 * The back key dismisses through close() rather than the cancel handling that Dialog uses by
	 * default.
	 */
	@Override
	public void onBackPressed() {
		close();
	}

}
