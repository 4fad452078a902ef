/*
 * Shows a dialog of bar charts that compares how often spins in the recorded history fell into
 * each of the three columns and the two zero areas. The constructor builds the layout once, sizes
 * the header icon and gives every bar the same width from the label texts. updateStats then reads
 * the shared spin history, sets each bar's height relative to the largest count, writes the count
 * and percentage labels, and finally shows the dialog, so it must run after construction.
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
import java.util.Locale;
import java.util.Map;

/**
 * Sample statistics page for columnar statistics (column 1, column 2, column 3, zeros)
 */
public class StatColumnsDialog extends Dialog implements NumberGroups {

	/**
	 * Each area has a value label, which updateStats fills with "[count]" over a percentage, and a
	 * bar view whose height stands for that count.
	 */
	private TextView zero1Value;
	private TextView zero1Bar;

	private TextView col3Value;
	private TextView col3Bar;

	private TextView col2Value;
	private TextView col2Bar;

	private TextView col1Value;
	private TextView col1Bar;

	private TextView zero2Value;
	private TextView zero2Bar;

	private AutoResizeTextButton backButton;


	public StatColumnsDialog(Context context) {
		super(context);

		initViews();
	}

	private void initViews() {

		// The title feature must be requested before setContentView, or the platform throws, so
		// this order has to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
		setCancelable(true);
		setContentView(R.layout.dlg_stat_columns);

		resizeIcon();

		// The zero2 group is hidden with GONE, so it takes no space, but its views are still bound
		// here and still filled by updateStats.
		if (Region.EU.equals(RouletteTracker.region)) {
			((LinearLayout) findViewById(R.id.dlg_stat_zero2_layout)).setVisibility(View.GONE); // no 2nd zero for EU
		}

		zero1Value = (TextView) findViewById(R.id.dlg_stat_value_zero1);
		zero1Bar = (TextView) findViewById(R.id.dlg_stat_bar_zero1);

		col3Value = (TextView) findViewById(R.id.dlg_stat_value_col3);
		col3Bar = (TextView) findViewById(R.id.dlg_stat_bar_col3);

		col2Value = (TextView) findViewById(R.id.dlg_stat_value_col2);
		col2Bar = (TextView) findViewById(R.id.dlg_stat_bar_col2);

		col1Value = (TextView) findViewById(R.id.dlg_stat_value_col1);
		col1Bar = (TextView) findViewById(R.id.dlg_stat_bar_col1);

		zero2Value = (TextView) findViewById(R.id.dlg_stat_value_zero2);
		zero2Bar = (TextView) findViewById(R.id.dlg_stat_bar_zero2);

		backButton = (AutoResizeTextButton) findViewById(R.id.dlg_stat_columns_back_Button);
		backButton.resizeText();
		// The back button and the back key both end in close(), so both leave the dialog the same
		// way.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				close();
			}
		});

		equalizeBarWidths();
	}

	/**
	 * Makes the icon square with a side 1.5 times the header's text size in pixels; for example,
	 * 24px text gives a 36px icon. Its earlier layout params are replaced by new LinearLayout
	 * ones.
	 */
	private void resizeIcon() {
		float headerFontSize = ((TextView) findViewById(R.id.dlg_stat_columns_header)).getTextSize();

		int iconDimension = (int) (headerFontSize * 1.5f);
		((ImageView) findViewById(R.id.dlg_stat_columns_icon)).setLayoutParams(new LinearLayout.LayoutParams(iconDimension, iconDimension)); // square
	}

	/**
	 * Gives all five bars one shared width taken from the label with the most characters. Because
	 * the comparison is strict, ties keep the first label found; if every label is empty, no view
	 * is chosen, bounds stays empty and the 50dp minimum applies.
	 */
	private void equalizeBarWidths() {

		// Find bar group having the largest character count
		int maxLength = 0;
		TextView lengthestTextView = null;
		int[] betTextIds = {R.id.dlg_stat_text_zero1, R.id.dlg_stat_text_col1, R.id.dlg_stat_text_col2, R.id.dlg_stat_text_col3, R.id.dlg_stat_text_zero2};

		for (int i = 0; i < betTextIds.length; i++) {
			TextView tv = (TextView) findViewById(betTextIds[i]);
			if (tv.getText().length() > maxLength) {
				maxLength = tv.getText().length();
				lengthestTextView = tv;
			}
		}

		// Use a text measure for the longest text label to determine bar width
		Rect bounds = new Rect();
		if (lengthestTextView != null && lengthestTextView.getText() != null) {
			// Labels shorter than the five-character sample "99,9%" are measured as that sample
			// instead, so a bar is never narrower than a percentage string.
			if (lengthestTextView.getText().length() < "99,9%".length()) {
				lengthestTextView.getPaint().getTextBounds("99,9%", 0, "99,9%".length(), bounds);
			} else {
				lengthestTextView.getPaint().getTextBounds(lengthestTextView.getText().toString(), 0, lengthestTextView.getText().length(), bounds);
			}
		}

		// Ensure sufficient font width
		int width = (int) (bounds.width() * 1.5f);
		int minBarPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getContext().getResources().getDisplayMetrics());
		if (width < minBarPx) width = minBarPx;

		zero1Bar.getLayoutParams().width = width;
		col1Bar.getLayoutParams().width = width;
		col2Bar.getLayoutParams().width = width;
		col3Bar.getLayoutParams().width = width;
		zero2Bar.getLayoutParams().width = width;
	}

	/**
	 * Recounts every area from the shared spin history on each call, resizes the bars and then
	 * shows the dialog, so callers use it both to refresh the data and to open the dialog.
	 */
	public void updateStats() {

		SpinHistory tracker = SmartRouletteTracker.getTracker().getTracker();
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		Locale locale = Locale.getDefault();

		Map<BetArea, Integer> values = new HashMap<BetArea, Integer>();
		values.put(BetArea.ZERO1, tracker.countOccurrences(BetArea.ZERO1.getNumbers()));
		values.put(BetArea.COL3, tracker.countOccurrences(BetArea.COL3.getNumbers()));
		values.put(BetArea.COL2, tracker.countOccurrences(BetArea.COL2.getNumbers()));
		values.put(BetArea.COL1, tracker.countOccurrences(BetArea.COL1.getNumbers()));
		values.put(BetArea.ZERO2, tracker.countOccurrences(BetArea.ZERO2.getNumbers()));

		// total is the sum of the five counts, so each percentage is relative to the counts shown
		// here.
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
		int scaledHeight;
		int barHeightPx;

		// One dip converted to pixels is the smallest height any bar gets, so an area with no hits
		// still shows a thin bar.
		barHeightPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);				// bar minimum value

		// ZERO BAR
		scale = (values.get(BetArea.ZERO1) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.ZERO1);
		// Height works out to row height × count / max; for example, a 300px row with max 60 and
		// count 20 gives a scale of 3 and a height of 100px, and the largest area fills the row. A
		// zero count uses the row height as its scale instead of dividing by zero, which rounds to
		// 1 before the 1dp floor applies.
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		// The text is the count in brackets, a newline, then the percentage, with %d formatted in
		// the device's default locale.
		zero1Value.setText(String.format(locale, "[%d]\n%s", values.get(BetArea.ZERO1), RouletteNumbers.getPercentage(total, values.get(BetArea.ZERO1), false)));
		zero1Bar.getLayoutParams().height = scaledHeight;

		// COL3
		scale = (values.get(BetArea.COL3) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.COL3);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		col3Value.setText(String.format(locale, "[%d]\n%s", values.get(BetArea.COL3), RouletteNumbers.getPercentage(total, values.get(BetArea.COL3), false)));
		col3Bar.getLayoutParams().height = scaledHeight;

		// COL2
		scale = (values.get(BetArea.COL2) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.COL2);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		col2Value.setText(String.format(locale, "[%d]\n%s", values.get(BetArea.COL2), RouletteNumbers.getPercentage(total, values.get(BetArea.COL2), false)));
		col2Bar.getLayoutParams().height = scaledHeight;

		// COL1
		scale = (values.get(BetArea.COL1) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.COL1);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		col1Value.setText(String.format(locale, "[%d]\n%s", values.get(BetArea.COL1), RouletteNumbers.getPercentage(total, values.get(BetArea.COL1), false)));
		col1Bar.getLayoutParams().height = scaledHeight;

		// ZERO2
		scale = (values.get(BetArea.ZERO2) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.ZERO2);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		zero2Value.setText(String.format(locale, "[%d]\n%s", values.get(BetArea.ZERO2), RouletteNumbers.getPercentage(total, values.get(BetArea.ZERO2), false)));
		zero2Bar.getLayoutParams().height = scaledHeight;

		// show() runs last, so the texts and bar sizes are set before the dialog appears.
		show();
	}

	public void close() {
		this.dismiss();
	}

	/**
	 * The back key dismisses the dialog directly through close() instead of taking the default
	 * cancel path of Dialog.
	 */
	@Override
	public void onBackPressed() {
		close();
	}

}
