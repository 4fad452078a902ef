/*
 * Shows how often each of four roulette sections came up in the spin history, as one count and one
 * bar per section. The constructor builds the window, sizes the header icon and fixes the width of
 * each bar. Calling updateSections fills the values and bar heights and then shows the dialog. The
 * back button and the back key both go through close.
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
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.tracker.base.SpinHistory;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog that displays the sections counters.
 */
public class StatSectionsDialog extends Dialog implements NumberGroups {

    /**
     * Each section has a value label for its count and percentage, and a bar view whose height is
     * set in proportion to that count.
     */
    private TextView valueSecA, barSecA;
    private TextView valueSecB, barSecB;
    private TextView valueSecC, barSecC;
    private TextView valueSecD, barSecD;
    private AutoResizeTextButton backButton;

    public StatSectionsDialog(final Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Android requires window features to be requested before content is set, so this has to
        // stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
        this.setCancelable(true);

        this.setContentView(R.layout.dlg_stat_sections);
        // This and the findViewById calls below need the layout already set, which is why they run
        // after setContentView.
        adjustIconSize();

        valueSecA = findViewById(R.id.dlg_stat_value_secA);
        barSecA = findViewById(R.id.dlg_stat_bar_secA);

        valueSecB = findViewById(R.id.dlg_stat_value_secB);
        barSecB = findViewById(R.id.dlg_stat_bar_secB);

        valueSecC = findViewById(R.id.dlg_stat_value_secC);
        barSecC = findViewById(R.id.dlg_stat_bar_secC);

        valueSecD = findViewById(R.id.dlg_stat_value_secD);
        barSecD = findViewById(R.id.dlg_stat_bar_secD);

        backButton = (AutoResizeTextButton) this.findViewById(R.id.dlg_stat_sections_back_Button);
        backButton.resizeText();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Bar widths only depend on the static labels, so they are set once here rather than on
        // every update.
        sizeBarWidths();
    }

    /**
     * Makes the icon a square 1.5 times the header's text size, so a 20px header gives a 30px
     * icon.
     */
    private void adjustIconSize() {
        TextView header = findViewById(R.id.dlg_stat_sections_header);
        int iconSize = (int) (header.getTextSize() * 1.5f);
        ImageView icon = findViewById(R.id.dlg_stat_sections_icon);
        // New LinearLayout params replace any size given in the layout file.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        icon.setLayoutParams(iconParams);
    }

    /**
     * Gives all four bars the same width, based on the section label with the most characters.
     */
    private void sizeBarWidths() {
        int[] textIds = new int[]{
                R.id.dlg_stat_text_secA,
                R.id.dlg_stat_text_secB,
                R.id.dlg_stat_text_secC,
                R.id.dlg_stat_text_secD
        };
        TextView longestTextView = null;
        int maxTextLength = 0;
        for (int i = 0; i < textIds.length; i++) {
            TextView textView = findViewById(textIds[i]);
            if (textView.getText().length() > maxTextLength) {
                longestTextView = textView;
                maxTextLength = textView.getText().length();
            }
        }
        Rect bounds = new Rect();
        if (longestTextView != null && longestTextView.getText() != null) {
            // Labels shorter than the five characters of "99,9%" are measured as that sample
            // string instead, so a bar is never narrower than a typical percentage.
            if (longestTextView.getText().length() < "99,9%".length()) {
                longestTextView.getPaint().getTextBounds("99,9%", 0, "99,9%".length(), bounds);
            } else {
                longestTextView.getPaint().getTextBounds(longestTextView.getText().toString(), 0, longestTextView.getText().length(), bounds);
            }
        }

        // The measured text width is scaled by 1.5 and floored at 60dp. For example, 40px of text
        // gives 60px, but at a density of 2.0 the floor of 120px wins. If every label is empty,
        // nothing is measured, the width stays 0 and the floor is used.
        int width = (int) (bounds.width() * 1.5f);
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, this.getContext().getResources().getDisplayMetrics());
        if (width < minWidth)
            width = minWidth;
        barSecA.getLayoutParams().width = width;
        barSecB.getLayoutParams().width = width;
        barSecC.getLayoutParams().width = width;
        barSecD.getLayoutParams().width = width;
    }

    /**
     * Update the sections counters displayed on the dialog and show it.
     */
    public void updateSections() {
        // Builds the counters from the tracker's current spin history each time, so calling this
        // again refreshes the dialog.
        RouletteTracker tracker = SmartRouletteTracker.getTracker();
        SpinHistory history = tracker.getTracker();
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();

        Map<Object, Integer> sectCounters = new HashMap<Object, Integer>();
        // The section alert ids are chosen by the tracker's region, US or otherwise.
        Alert alertA = tracker.getEntry(Region.US.equals(RouletteTracker.region) ? "id_alert_section_a_us" : "id_alert_section_a_eu");
        sectCounters.put(alertA.getId(), history.countOccurrences(alertA.getNumbers()));
        Alert alertB = tracker.getEntry(Region.US.equals(RouletteTracker.region) ? "id_alert_section_b_us" : "id_alert_section_b_eu");
        sectCounters.put(alertB.getId(), history.countOccurrences(alertB.getNumbers()));
        Alert alertC = tracker.getEntry(Region.US.equals(RouletteTracker.region) ? "id_alert_section_c_us" : "id_alert_section_c_eu");
        sectCounters.put(alertC.getId(), history.countOccurrences(alertC.getNumbers()));
        Alert alertD = tracker.getEntry(Region.US.equals(RouletteTracker.region) ? "id_alert_section_d_us" : "id_alert_section_d_eu");
        sectCounters.put(alertD.getId(), history.countOccurrences(alertD.getNumbers()));

        // The largest count sets the full bar height, and the sum of all four counts is the base
        // for each percentage.
        int max = 0;
        int total = 0;
        for (Integer counter : sectCounters.values()) {
            if (counter > max)
                max = counter;
            total += counter;
        }
        final int maxHeight = ScreenMetrics.getRowHeight(this.getContext());
        final int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, dm);

        double ratio, h;
        int secCounter;

        secCounter = sectCounters.get(alertA.getId());
        // Bar height works out to maxHeight * count / max. For example, with max 20, count 5 and a
        // row height of 120, the ratio is 4 and the height is 30. A zero count uses maxHeight as
        // the ratio, which gives a height of 1px before the clamp.
        ratio = (secCounter != 0) ? ((double) max / secCounter) : maxHeight;
        h = (int) Math.round(maxHeight / ratio);
        valueSecA.setText(String.format("[%d]\n%s", secCounter, RouletteNumbers.getPercentage(total, secCounter, false)));
        // Heights at or below 1dp are raised to 1dp, so an empty section still shows a thin bar.
        barSecA.getLayoutParams().height = (h <= minHeight) ? minHeight : (int) h;

        secCounter = sectCounters.get(alertB.getId());
        ratio = (secCounter != 0) ? ((double) max / secCounter) : maxHeight;
        h = (int) Math.round(maxHeight / ratio);
        valueSecB.setText(String.format("[%d]\n%s", secCounter, RouletteNumbers.getPercentage(total, secCounter, false)));
        barSecB.getLayoutParams().height = (h <= minHeight) ? minHeight : (int) h;

        secCounter = sectCounters.get(alertC.getId());
        ratio = (secCounter != 0) ? ((double) max / secCounter) : maxHeight;
        h = (int) Math.round(maxHeight / ratio);
        valueSecC.setText(String.format("[%d]\n%s", secCounter, RouletteNumbers.getPercentage(total, secCounter, false)));
        barSecC.getLayoutParams().height = (h <= minHeight) ? minHeight : (int) h;

        secCounter = sectCounters.get(alertD.getId());
        ratio = (secCounter != 0) ? ((double) max / secCounter) : maxHeight;
        h = (int) Math.round(maxHeight / ratio);
        valueSecD.setText(String.format("[%d]\n%s", secCounter, RouletteNumbers.getPercentage(total, secCounter, false)));
        barSecD.getLayoutParams().height = (h <= minHeight) ? minHeight : (int) h;

        // Shows the dialog only after all labels and sizes are set.
        this.show();
    }

    /**
     * Close this dialog.
     */
    public void close() {
        this.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through close, the same path as the back button.
        this.close();
    }

}
