/*
 * Shows a modal bar chart of how often each of fourteen bet areas (ZERO1, STREET1 to STREET12 and
 * ZERO2) has come up in the current spin history. The constructor runs setUp, which builds the
 * window, hides the ZERO2 column for the EU region, collects the value and bar views, and fits the
 * bar widths and margins to the screen. A caller then invokes showStats. It counts hits per area
 * from the tracker's SpinHistory, writes each column's count and percentage, scales each bar's
 * height against the largest count, and then shows the dialog. The back button and the system back
 * key both end in close, which dismisses it.
 */
package com.fennelix.srt.tracker.gui.stats;

import android.annotation.SuppressLint;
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
import com.fennelix.srt.share.model.Listener;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.tracker.base.SpinHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one value label and one bar per column in the fixed order ZERO1, STREET1 to STREET12,
 * ZERO2. The same order appears in barViews, in the text ids of sizeBars and in the per-column
 * blocks of showStats, so a new column has to be added in each of them.
 */
public class StreetStatsDialog extends Dialog implements Listener {
	/**
	 * Value labels; showStats sets each one to the area's count in brackets, a line break, then
	 * its percentage.
	 */
	private TextView valueZero1;
	private TextView valueStreet1;
	private TextView valueStreet2;
	private TextView valueStreet3;
	private TextView valueStreet4;
	private TextView valueStreet5;
	private TextView valueStreet6;
	private TextView valueStreet7;
	private TextView valueStreet8;
	private TextView valueStreet9;
	private TextView valueStreet10;
	private TextView valueStreet11;
	private TextView valueStreet12;
	private TextView valueZero2;

	/**
	 * Bar views: sizeBars sets their width and side margins once, and showStats sets their height
	 * on every call.
	 */
	private TextView barZero1;
	private TextView barStreet1;
	private TextView barStreet2;
	private TextView barStreet3;
	private TextView barStreet4;
	private TextView barStreet5;
	private TextView barStreet6;
	private TextView barStreet7;
	private TextView barStreet8;
	private TextView barStreet9;
	private TextView barStreet10;
	private TextView barStreet11;
	private TextView barStreet12;
	private TextView barZero2;

	/**
	 * Lists the fourteen bars in column order so that sizeBars can give them all the same width
	 * and margins in one loop.
	 */
	private List<TextView> barViews;

	private AutoResizeTextButton backButton;

	/**
	 * Constructor.
	 */
	public StreetStatsDialog(Context context) {
		// The dialog is built against the given context, and its resources and display metrics are
		// later read through it to convert dp values to pixels.
		super(context);
		
		// Runs all layout setup at construction, so the views already exist and are sized before
		// showStats fills them.
		this.setUp();
	}

	/**
	 * Method that bootstraps configuration of the dialog.
	 */
	private void setUp() {
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above has to come before setContentView, because a window throws if
		// a feature is requested after its content is added.
		getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);

		// Set dialog properties
		this.setCancelable(true);

		// Set the layout on this dialog
		setContentView(R.layout.dlg_stat_streets);

		// Make header icon the same size as the text
		this.sizeHeaderIcon();

		// In the EU region the whole ZERO2 column layout is hidden. Its views are still looked up
		// and are still written by showStats.
		if (Region.EU.equals(RouletteTracker.region)) {
			((LinearLayout)this.findViewById(R.id.dlg_stat_zero2_layout)).setVisibility(View.GONE);
		}

		// Get references to section label views
		this.valueZero1 = (TextView)this.findViewById(R.id.dlg_stat_value_zero1);
		// Each lookup depends on setContentView having run first; before that, findViewById finds
		// nothing in the dialog.
		this.barZero1 = (TextView)this.findViewById(R.id.dlg_stat_bar_zero1);
		this.valueStreet1 = (TextView)this.findViewById(R.id.dlg_stat_value_street1);
		this.barStreet1 = (TextView)this.findViewById(R.id.dlg_stat_bar_street1);
		this.valueStreet2 = (TextView)this.findViewById(R.id.dlg_stat_value_street2);
		this.barStreet2 = (TextView)this.findViewById(R.id.dlg_stat_bar_street2);
		this.valueStreet3 = (TextView)this.findViewById(R.id.dlg_stat_value_street3);
		this.barStreet3 = (TextView)this.findViewById(R.id.dlg_stat_bar_street3);
		this.valueStreet4 = (TextView)this.findViewById(R.id.dlg_stat_value_street4);
		this.barStreet4 = (TextView)this.findViewById(R.id.dlg_stat_bar_street4);
		this.valueStreet5 = (TextView)this.findViewById(R.id.dlg_stat_value_street5);
		this.barStreet5 = (TextView)this.findViewById(R.id.dlg_stat_bar_street5);
		this.valueStreet6 = (TextView)this.findViewById(R.id.dlg_stat_value_street6);
		this.barStreet6 = (TextView)this.findViewById(R.id.dlg_stat_bar_street6);
		this.valueStreet7 = (TextView)this.findViewById(R.id.dlg_stat_value_street7);
		this.barStreet7 = (TextView)this.findViewById(R.id.dlg_stat_bar_street7);
		this.valueStreet8 = (TextView)this.findViewById(R.id.dlg_stat_value_street8);
		this.barStreet8 = (TextView)this.findViewById(R.id.dlg_stat_bar_street8);
		this.valueStreet9 = (TextView)this.findViewById(R.id.dlg_stat_value_street9);
		this.barStreet9 = (TextView)this.findViewById(R.id.dlg_stat_bar_street9);
		this.valueStreet10 = (TextView)this.findViewById(R.id.dlg_stat_value_street10);
		this.barStreet10 = (TextView)this.findViewById(R.id.dlg_stat_bar_street10);
		this.valueStreet11 = (TextView)this.findViewById(R.id.dlg_stat_value_street11);
		this.barStreet11 = (TextView)this.findViewById(R.id.dlg_stat_bar_street11);
		this.valueStreet12 = (TextView)this.findViewById(R.id.dlg_stat_value_street12);
		this.barStreet12 = (TextView)this.findViewById(R.id.dlg_stat_bar_street12);
		this.valueZero2 = (TextView)this.findViewById(R.id.dlg_stat_value_zero2);
		this.barZero2 = (TextView)this.findViewById(R.id.dlg_stat_bar_zero2);

		// Built only after all bar lookups, since sizeBars iterates this list and is called at the
		// end of setUp.
		this.barViews = new ArrayList<TextView>();

		this.barViews.add(this.barZero1);
		this.barViews.add(this.barStreet1);
		this.barViews.add(this.barStreet2);
		this.barViews.add(this.barStreet3);
		this.barViews.add(this.barStreet4);
		this.barViews.add(this.barStreet5);
		this.barViews.add(this.barStreet6);
		this.barViews.add(this.barStreet7);
		this.barViews.add(this.barStreet8);
		this.barViews.add(this.barStreet9);
		this.barViews.add(this.barStreet10);
		this.barViews.add(this.barStreet11);
		this.barViews.add(this.barStreet12);
		this.barViews.add(this.barZero2);

		// Get reference to back button
		this.backButton = (AutoResizeTextButton)this.findViewById(R.id.dlg_stat_streets_back_Button);
		// Text is resized here once, right after the lookup and before the click handler is
		// attached.
		this.backButton.resizeText();

		// Configure close button
		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Routes the button through close, so the button and the system back key take the
				// same path.
				StreetStatsDialog.this.close();
			}
		});

		// Called last because it needs barViews filled and the column texts already inflated from
		// the layout.
		this.sizeBars();
	}

	/**
	 * Method that resizes the header icon.
	 */
	private void sizeHeaderIcon() {
		// Get reference to header
		TextView header = (TextView)this.findViewById(R.id.dlg_stat_streets_header);

		// Get header icon
		ImageView icon = (ImageView)this.findViewById(R.id.dlg_stat_streets_icon);

		// Size icon
		int iconSize = (int) (header.getTextSize() * 1.5f);
		// Makes the icon a square of 1.5 times the header's text size in pixels; for example, 20
		// px text gives a 30 px icon.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);

		// Replaces the icon's layout params entirely, so any margins or weight set in the layout
		// XML for the icon are dropped.
		icon.setLayoutParams(params);
	}

	/**
	 * Method that resizes the bars based on current resolution.
	 */
	private void sizeBars() {
		// These text views are measured to find a bar width that fits the widest text. They are
		// listed in the same column order as barViews.
		final int[] txtIds = {
				R.id.dlg_stat_text_zero1, R.id.dlg_stat_text_street1, R.id.dlg_stat_text_street2, R.id.dlg_stat_text_street3,
				R.id.dlg_stat_text_street4, R.id.dlg_stat_text_street5, R.id.dlg_stat_text_street6, R.id.dlg_stat_text_street7,
				R.id.dlg_stat_text_street8, R.id.dlg_stat_text_street9, R.id.dlg_stat_text_street10, R.id.dlg_stat_text_street11,
				R.id.dlg_stat_text_street12, R.id.dlg_stat_text_zero2
		};
		// Stays null if every text is empty, because the length test below needs more than the
		// starting 0.
		TextView maxTxtLengthView = null;
		int maxTxtLength = 0;

		for (int index=0; index<txtIds.length; index++) {
			// Get current column text view
			TextView txt = (TextView)this.findViewById(txtIds[index]);

			// Keep track of column with the longest displayed text
			if (txt.getText().length() > maxTxtLength) {
				maxTxtLength = txt.getText().length();
				maxTxtLengthView = txt;
			}
		}

		// Figure out the bounds for the longest displayed text
		Rect bounds = new Rect();
		if (maxTxtLengthView != null && maxTxtLengthView.getText() != null) {
			// Text shorter than five characters is measured with the sample "99,9%" instead, so
			// bars are never narrower than that sample in the view's paint.
			if (maxTxtLengthView.getText().length() < "99,9%".length()) {
				// Small text, use some default text
				maxTxtLengthView.getPaint().getTextBounds("99,9%", 0, "99,9%".length(), bounds);
			}
			else {
				// Longer text is measured as it stands, using the view's own paint so that its
				// font and size count.
				maxTxtLengthView.getPaint().getTextBounds(
						maxTxtLengthView.getText().toString(), 0, maxTxtLengthView.getText().length(), bounds);
			}
		}

		// Ensure bar width is slightly wider than longest text width, but not less than 30dp
		int barWidth = (int)(bounds.width() * 1.1f);
		// The 30 dp minimum width and 5 dp margin are turned into pixels; at density 2 they become
		// 60 px and 10 px.
		DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		int minBarWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
		int minLeftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
		int leftMargin = minLeftMargin;

		// If nothing was measured, bounds stays empty and its width is 0, so this branch raises
		// the bar to the minimum width.
		if (barWidth < minBarWidth) {
			barWidth = minBarWidth;
		}

		// Will all the bars fit in the current resolution?
		while ((barWidth * 14) + (leftMargin * 28) >= dm.widthPixels) {
			// Shrink bar width and margins until they fit
			barWidth -= 3;
			// Each pass removes 3 px from each of 14 bars and 1 px from each of 28 margins, 70 px
			// in all. For example, with a 720 px wide screen, 60 px bars and 10 px margins, the
			// start is 840 + 280 = 1120 px. Six passes give 42 px bars and 4 px margins, 588 + 112
			// = 700 px, which fits.
			leftMargin--;
		}

		// The shared params objects are changed in place; the new sizes take effect at the next
		// layout pass, such as the one when the dialog is shown.
		for (TextView bar : this.barViews) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bar.getLayoutParams();

			//Set bar width
			params.width = barWidth;
			// The same margin is used on both sides of every bar, which is why the fit test counts
			// 28 margins for 14 bars.
			params.leftMargin = leftMargin;
			params.rightMargin = leftMargin;
		}
	}

	/**
	 * Method that shows the stats modally.
	 */
	@SuppressLint("DefaultLocale")
	public void showStats() {
		// Get history for current session
		SpinHistory sh = SmartRouletteTracker.getTracker().getTracker();

		// Compute values based on this pixel density
		DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();

		// Map with bets list
		Map<BetArea, Integer> stats = new HashMap<BetArea, Integer>();

		// Get counts for bets
		stats.put(BetArea.ZERO1, sh.countOccurrences(BetArea.ZERO1.getNumbers()));
		// Each area's count comes from the session history through countOccurrences, using that
		// area's set of numbers.
		stats.put(BetArea.STREET1, sh.countOccurrences(BetArea.STREET1.getNumbers()));
		stats.put(BetArea.STREET2, sh.countOccurrences(BetArea.STREET2.getNumbers()));
		stats.put(BetArea.STREET3, sh.countOccurrences(BetArea.STREET3.getNumbers()));
		stats.put(BetArea.STREET4, sh.countOccurrences(BetArea.STREET4.getNumbers()));
		stats.put(BetArea.STREET5, sh.countOccurrences(BetArea.STREET5.getNumbers()));
		stats.put(BetArea.STREET6, sh.countOccurrences(BetArea.STREET6.getNumbers()));
		stats.put(BetArea.STREET7, sh.countOccurrences(BetArea.STREET7.getNumbers()));
		stats.put(BetArea.STREET8, sh.countOccurrences(BetArea.STREET8.getNumbers()));
		stats.put(BetArea.STREET9, sh.countOccurrences(BetArea.STREET9.getNumbers()));
		stats.put(BetArea.STREET10, sh.countOccurrences(BetArea.STREET10.getNumbers()));
		stats.put(BetArea.STREET11, sh.countOccurrences(BetArea.STREET11.getNumbers()));
		stats.put(BetArea.STREET12, sh.countOccurrences(BetArea.STREET12.getNumbers()));
		stats.put(BetArea.ZERO2, sh.countOccurrences(BetArea.ZERO2.getNumbers()));

		// Find max count and total count
		int maxValue = 0;
		// The total is the sum of all fourteen counts, so each percentage is relative to that sum.
		// It includes ZERO2 even when that column is hidden.
		int totalValue = 0;

		// HashMap order is not defined, but it does not matter here because only the maximum and
		// the sum are taken.
		for (int value : stats.values()) {
			if (value > maxValue) {
				maxValue = value;
			}

			totalValue += value;
		}

		// Get max practical bar height
		double maxBarHeight =  ScreenMetrics.getRowHeight(this.getContext());

		// Compute minimum bar height
		int minBarHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);

		// Compute default height for 0 bars, compute height for non-zero bars
		int barHeight;
		// Both variables are reused for each column: barHeight first holds the raw count, then the
		// computed pixel height.
		double factor;

		// 0
		barHeight = stats.get(BetArea.ZERO1);
		// The height works out to maxBarHeight * count / maxValue, so the column with the largest
		// count fills maxBarHeight. For example, with maxBarHeight 200, maxValue 20 and count 5, factor
		// is 4 and the bar is 50 px. A zero count sets factor to maxBarHeight, which gives a 1 px
		// result that the clamp below then raises. When every count is zero, maxValue is zero too,
		// but every column takes the zero branch, so nothing is ever divided by zero.
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		// Math.round returns a long; the cast is safe because the result is at most about
		// maxBarHeight.
		barHeight = (int)Math.round(maxBarHeight / factor);

		// Adjust height text, bar height
		this.valueZero1.setText(
				String.format(
						"[%d]\n%s", stats.get(BetArea.ZERO1), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.ZERO1), false)
				)
		);
		// Heights of 1 dp or less are clamped to exactly 1 dp, so an empty column still shows a
		// thin bar. At density 2 a zero count gives 1 px, which is raised to 2 px.
		this.barZero1.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 1
		barHeight = stats.get(BetArea.STREET1);
		// STREET1 through STREET12 and ZERO2 repeat the ZERO1 steps with the same maxValue and
		// totalValue, so every bar is scaled against the same largest count.
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet1.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET1), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET1), false)));
		// As with ZERO1, the height is written straight into the existing layout params and is
		// applied when the dialog is laid out on show.
		this.barStreet1.getLayoutParams().height= (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 2
		barHeight = stats.get(BetArea.STREET2);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet2.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET2), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET2), false)));
		this.barStreet2.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 3
		barHeight = stats.get(BetArea.STREET3);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet3.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET3), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET3), false)));
		this.barStreet3.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 4
		barHeight = stats.get(BetArea.STREET4);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet4.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET4), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET4), false)));
		this.barStreet4.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 5
		barHeight = stats.get(BetArea.STREET5);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet5.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET5), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET5), false)));
		this.barStreet5.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 6
		barHeight = stats.get(BetArea.STREET6);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet6.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET6), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET6), false)));
		this.barStreet6.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 7
		barHeight = stats.get(BetArea.STREET7);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet7.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET7), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET7), false)));
		this.barStreet7.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 8
		barHeight = stats.get(BetArea.STREET8);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet8.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET8), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET8), false)));
		this.barStreet8.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 9
		barHeight = stats.get(BetArea.STREET9);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet9.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET9), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET9), false)));
		this.barStreet9.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 10
		barHeight = stats.get(BetArea.STREET10);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet10.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET10), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET10), false)));
		this.barStreet10.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 11
		barHeight = stats.get(BetArea.STREET11);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet11.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET11), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET11), false)));
		this.barStreet11.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 12
		barHeight = stats.get(BetArea.STREET12);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueStreet12.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.STREET12), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.STREET12), false)));
		this.barStreet12.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// 0 (x2)
		barHeight = stats.get(BetArea.ZERO2);
		factor = (barHeight == 0) ? maxBarHeight : (double)maxValue / (double)barHeight;
		barHeight = (int)Math.round(maxBarHeight / factor);

		this.valueZero2.setText(String.format(
				"[%d]\n%s", stats.get(BetArea.ZERO2), RouletteNumbers.getPercentage(totalValue, stats.get(BetArea.ZERO2), false)));
		// ZERO2 is filled in even when its layout was hidden in setUp; the hidden views simply
		// take no space.
		this.barZero2.getLayoutParams().height = (barHeight <= minBarHeight) ? minBarHeight : barHeight;

		// Show dialog
		this.show();
	}


	/**
	 * Method that closes this dialog.
	 */
	@Override
	public void close() {
		// Implements the Listener close call by dismissing the dialog. The button and back-key
		// paths both lead here.
		this.dismiss();
	}

	/**
	 * Method that captures the back button to close the dialog.
	 */
	@Override
	public void onBackPressed() {
		// The system back key is redirected to close instead of the default cancel, so it takes
		// the same dismiss path as the on-screen button.
		this.close();
	}
}
