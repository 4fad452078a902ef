/*
 * Shows a dialog of bar charts that compares how often recorded spins fell into the voisins, tiers
 * and orphans groups of numbers. Construction inflates the layout, binds one value label and one
 * bar per group, and sets a common bar width from the label texts. updateStats counts each group
 * in the shared spin history, scales each bar against the largest count, writes the count and
 * percentage texts and then shows the dialog. There is no region-dependent hiding here; all three
 * groups are always displayed.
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
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.tracker.base.SpinHistory;

import java.util.HashMap;
import java.util.Map;

/**
 * Sample statistics page for complex bet area statistics (voisins, tiers, orphans)
 */
public class StatFrenchBetsDialog extends Dialog implements NumberGroups {

	/**
	 * Each value label receives "[count]" and a percentage, and its bar's height is proportional
	 * to the count.
	 */
	private TextView voisinsValue;
	private TextView voisinsBar;

	private TextView tiersValue;
	private TextView tiersBar;

	private TextView orphansValue;
	private TextView orphansBar;

	private AutoResizeTextButton backButton;


	public StatFrenchBetsDialog(Context context) {
		super(context);

		initViews();
	}

	private void initViews() {
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
		setCancelable(true);
		setContentView(R.layout.dlg_stat_frenchbets);

		resizeIcon();

		voisinsValue = (TextView) findViewById(R.id.dlg_stat_value_voisins);
		voisinsBar = (TextView) findViewById(R.id.dlg_stat_bar_voisins);

		tiersValue = (TextView) findViewById(R.id.dlg_stat_value_tiers);
		tiersBar = (TextView) findViewById(R.id.dlg_stat_bar_tiers);

		orphansValue = (TextView) findViewById(R.id.dlg_stat_value_orphans);
		orphansBar = (TextView) findViewById(R.id.dlg_stat_bar_orphans);

		// A click goes through close(), just as the back key does.
		backButton = (AutoResizeTextButton) findViewById(R.id.dlg_stat_frenchbets_back_Button);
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
	 * Makes the icon a square whose side is 1.5 times the header text size in pixels; for example,
	 * 32px text gives 48px.
	 */
	private void resizeIcon() {
		float headerFontSize = ((TextView) findViewById(R.id.dlg_stat_frenchbets_header)).getTextSize();

		int iconDimension = (int) (headerFontSize * 1.5f);
		((ImageView) findViewById(R.id.dlg_stat_frenchbets_icon)).setLayoutParams(new LinearLayout.LayoutParams(iconDimension, iconDimension)); // square
	}

	/**
	 * Uses the label with the most characters (the first one on ties) to set one width for all
	 * three bars. This variant uses a 1.25 multiplier and a 60dp floor. If all labels are empty,
	 * bounds stays empty and the floor is used.
	 */
	private void equalizeBarWidths() {
		
		// Find bar group having the largest character count
		int maxLength = 0;
		TextView lengthiestTextView = null;
		int[] betTextIds = {R.id.dlg_stat_text_voisins, R.id.dlg_stat_text_tiers, R.id.dlg_stat_text_orphans};
		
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
			// Short labels are measured as the sample "99,9%" instead, so a bar is never narrower
			// than a percentage string.
			if (lengthiestTextView.getText().length() < "99,9%".length()) {
				lengthiestTextView.getPaint().getTextBounds("99,9%", 0, "99,9%".length(), bounds);
			} else {
				lengthiestTextView.getPaint().getTextBounds(lengthiestTextView.getText().toString(), 0, lengthiestTextView.getText().length(), bounds);
			}
		}

		// Ensure sufficient font width
		int width = (int) (bounds.width() * 1.25f);
		int minBarPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, getContext().getResources().getDisplayMetrics());
		if (width < minBarPx) width = minBarPx;

		voisinsBar.getLayoutParams().width = width;
		tiersBar.getLayoutParams().width = width;
		orphansBar.getLayoutParams().width = width;
	}

	/**
	 * Recounts the three groups from the shared spin history on each call, sizes and labels the
	 * bars, then shows the dialog.
	 */
	public void updateStats() {

		SpinHistory tracker = SmartRouletteTracker.getTracker().getTracker();
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		
		Map<BetArea, Integer> values = new HashMap<BetArea, Integer>();
		values.put(BetArea.VOISINS, tracker.countOccurrences(BetArea.VOISINS.getNumbers()));
		values.put(BetArea.TIERS, tracker.countOccurrences(BetArea.TIERS.getNumbers()));
		values.put(BetArea.ORPHANS, tracker.countOccurrences(BetArea.ORPHANS.getNumbers()));

		// total is the sum of the three group counts, and the percentages are taken against it.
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
		
		// The 1dp floor keeps a group with no hits visible as a thin bar.
		barHeightPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);				// bar minimum value

		// VOISINS
		scale = (values.get(BetArea.VOISINS) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.VOISINS);
		// The height is row height × count / max; for example, a 200px row with max 25 and count 5
		// gives a scale of 5 and 40px, while the largest group fills the row. A zero count takes
		// the row height as its scale to avoid dividing by zero, giving 1 before the floor
		// applies.
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		voisinsValue.setText(String.format("[%d]\n%s", values.get(BetArea.VOISINS), RouletteNumbers.getPercentage(total, values.get(BetArea.VOISINS), false)));
		voisinsBar.getLayoutParams().height = scaledHeight;

		// TIERS
		scale = (values.get(BetArea.TIERS) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.TIERS);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		tiersValue.setText(String.format("[%d]\n%s", values.get(BetArea.TIERS), RouletteNumbers.getPercentage(total, values.get(BetArea.TIERS), false)));
		tiersBar.getLayoutParams().height = scaledHeight;

		// ORPHANS
		scale = (values.get(BetArea.ORPHANS) == 0) ? availableViewHeightPx : max / (double)values.get(BetArea.ORPHANS);
		scaledHeight = (int)Math.round(availableViewHeightPx / scale);
		if (scaledHeight <= barHeightPx) scaledHeight = barHeightPx;
		orphansValue.setText(String.format("[%d]\n%s", values.get(BetArea.ORPHANS), RouletteNumbers.getPercentage(total, values.get(BetArea.ORPHANS), false)));
		orphansBar.getLayoutParams().height = scaledHeight;

		// show() follows all the updates, so the dialog opens with the final texts and sizes.
		show();
	}

	public void close() {
		this.dismiss();
	}

	/**
	 * The back key dismisses directly through close() instead of the default cancel handling.
	 */
	@Override
	public void onBackPressed() {
		close();
	}

}
