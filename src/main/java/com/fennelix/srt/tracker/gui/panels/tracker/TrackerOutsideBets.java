/*
 * Shows a pair of counts for each of six outside bets: red, black, even, odd, low and high.
 * refresh() reads each bet's alert from the shared tracker and writes the outside count into a
 * badge, which turns red at the alert's value, and the within count in brackets. initViews sizes
 * the badges from their text size and sets two separator heights from the badge heights.
 * resizeWidth picks the label with the most characters and adds the badge width and the red hit
 * text width. It then scales the total by a factor that depends on the locale to set the panel
 * width. Each dialog is created new on every call.
 */
package com.fennelix.srt.tracker.gui.panels.tracker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.Alert;
import com.fennelix.srt.share.model.Language;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.tracker.base.SpinHistory;
import com.fennelix.srt.tracker.gui.dialogs2.OutsideBetsDialog;
import com.fennelix.srt.tracker.gui.stats.StatOutsideBetsDialog;

import java.util.Locale;

public class TrackerOutsideBets extends BaseTrackerPanel {

    /**
     * For each bet, the unhit view holds the badge count and the hit view holds the bracketed
     * count.
     */
    private TextView unhitRed, unhitBlack, unhitEven, unhitOdd, unhitLow, unhitHigh;
    private TextView hitRed, hitBlack, hitEven, hitOdd, hitLow, hitHigh;

    public TrackerOutsideBets(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_outsidebets, this);

        unhitRed = (TextView) findViewById(R.id.panel_tracker_outsidebets_red_unhit);
        unhitRed.getLayoutParams().width = (int) (unhitRed.getTextSize() * 2);
        unhitRed.getLayoutParams().height = (int) (unhitRed.getTextSize() * 1.5F);

        unhitBlack = (TextView) findViewById(R.id.panel_tracker_outsidebets_black_unhit);
        unhitBlack.getLayoutParams().width = (int) (unhitBlack.getTextSize() * 2);
        unhitBlack.getLayoutParams().height = (int) (unhitBlack.getTextSize() * 1.5F);
        // The separator is one third of the black badge's height, so it must be set after that
        // height. A 31px badge gives a 10px separator because integer division truncates.
        findViewById(R.id.panel_tracker_outsidebets_even_separator).getLayoutParams().height =
                unhitBlack.getLayoutParams().height / 3;

        unhitEven = (TextView) findViewById(R.id.panel_tracker_outsidebets_even_unhit);
        unhitEven.getLayoutParams().width = (int) (unhitEven.getTextSize() * 2);
        unhitEven.getLayoutParams().height = (int) (unhitEven.getTextSize() * 1.5F);

        unhitOdd = (TextView) findViewById(R.id.panel_tracker_outsidebets_odd_unhit);
        unhitOdd.getLayoutParams().width = (int) (unhitOdd.getTextSize() * 2);
        unhitOdd.getLayoutParams().height = (int) (unhitOdd.getTextSize() * 1.5F);
        // The same rule applies here, using the odd badge's height set just above.
        findViewById(R.id.panel_tracker_outsidebets_low_separator).getLayoutParams().height =
                unhitOdd.getLayoutParams().height / 3;

        unhitLow = (TextView) findViewById(R.id.panel_tracker_outsidebets_low_unhit);
        unhitLow.getLayoutParams().width = (int) (unhitLow.getTextSize() * 2);
        unhitLow.getLayoutParams().height = (int) (unhitLow.getTextSize() * 1.5F);

        unhitHigh = (TextView) findViewById(R.id.panel_tracker_outsidebets_high_unhit);
        unhitHigh.getLayoutParams().width = (int) (unhitHigh.getTextSize() * 2);
        unhitHigh.getLayoutParams().height = (int) (unhitHigh.getTextSize() * 1.5F);

        // The hit views keep the sizes from their layout.
        hitRed = (TextView) findViewById(R.id.panel_tracker_outsidebets_red_hit);
        hitBlack = (TextView) findViewById(R.id.panel_tracker_outsidebets_black_hit);
        hitEven = (TextView) findViewById(R.id.panel_tracker_outsidebets_even_hit);
        hitOdd = (TextView) findViewById(R.id.panel_tracker_outsidebets_odd_hit);
        hitLow = (TextView) findViewById(R.id.panel_tracker_outsidebets_low_hit);
        hitHigh = (TextView) findViewById(R.id.panel_tracker_outsidebets_high_hit);
    }

    @Override
    public void refresh() {
        // This local RouletteTracker hides the inherited tracker field, which openRemarks uses.
        RouletteTracker tracker = SmartRouletteTracker.getTracker();

        // refresh() expects a tracker and all six outside-bet alerts to exist; none of them is
        // checked for null.
        SpinHistory history = tracker.getTracker();

        Alert redAlert = tracker.getEntry("id_alert_red");
        // If the alert value is 9 and the count is 9 or more, the badge is red; below 9 it is
        // white.
        int redCount = history.countRecentOutside(redAlert.getNumbers());
        unhitRed.setText(String.valueOf(redCount));
        unhitRed.setBackgroundResource(redCount >= redAlert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        // Shown in brackets, for example "[5]", so it reads apart from the badge.
        hitRed.setText("[" + history.countRecentWithin(redAlert.getNumbers()) + "]");

        Alert blackAlert = tracker.getEntry("id_alert_black");
        int blackCount = history.countRecentOutside(blackAlert.getNumbers());
        unhitBlack.setText(String.valueOf(blackCount));
        unhitBlack.setBackgroundResource(blackCount >= blackAlert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitBlack.setText("[" + history.countRecentWithin(blackAlert.getNumbers()) + "]");

        Alert evenAlert = tracker.getEntry("id_alert_even");
        int evenCount = history.countRecentOutside(evenAlert.getNumbers());
        unhitEven.setText(String.valueOf(evenCount));
        unhitEven.setBackgroundResource(evenCount >= evenAlert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitEven.setText("[" + history.countRecentWithin(evenAlert.getNumbers()) + "]");

        Alert oddAlert = tracker.getEntry("id_alert_odd");
        int oddCount = history.countRecentOutside(oddAlert.getNumbers());
        unhitOdd.setText(String.valueOf(oddCount));
        unhitOdd.setBackgroundResource(oddCount >= oddAlert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitOdd.setText("[" + history.countRecentWithin(oddAlert.getNumbers()) + "]");

        Alert lowAlert = tracker.getEntry("id_alert_low");
        int lowCount = history.countRecentOutside(lowAlert.getNumbers());
        unhitLow.setText(String.valueOf(lowCount));
        unhitLow.setBackgroundResource(lowCount >= lowAlert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitLow.setText("[" + history.countRecentWithin(lowAlert.getNumbers()) + "]");

        Alert highAlert = tracker.getEntry("id_alert_high");
        int highCount = history.countRecentOutside(highAlert.getNumbers());
        unhitHigh.setText(String.valueOf(highCount));
        unhitHigh.setBackgroundResource(highCount >= highAlert.getValue() ?
                R.drawable.bg_roundedtext_red : R.drawable.bg_roundedtext_white);
        hitHigh.setText("[" + history.countRecentWithin(highAlert.getNumbers()) + "]");
    }

    @Override
    void openRemarks() {
        // Uses the inherited tracker field, not the RouletteTracker that refresh() declares
        // locally.
        tracker.showRemarksDialog(SmartRouletteTracker.getTracker().getRemark("id_remarks_outside_bets"));
    }

    @Override
    public void showInfo() {
        // Unlike the other panels, this one builds a new dialog on every call instead of caching
        // one.
        new OutsideBetsDialog(this).open();
    }

    @Override
    public void showDetails() {
        // A new stats dialog is built and refreshed on every call.
        new StatOutsideBetsDialog(getContext()).refresh();
    }

    public void resizeWidth() {
        // These are the six bet label views; their text sets the panel width.
        int ids[] = {R.id.panel_tracker_outsidebets_red_text, R.id.panel_tracker_outsidebets_black_text,
                R.id.panel_tracker_outsidebets_even_text, R.id.panel_tracker_outsidebets_odd_text,
                R.id.panel_tracker_outsidebets_low_text, R.id.panel_tracker_outsidebets_high_text};
        int maxChars = 0;
        TextView widest = null;
        // Picks the label with the most characters, not the most pixels, and a tie keeps the
        // earlier label. At least one label must have text, or widest stays null.
        for (int i = 0; i < ids.length; i++) {
            TextView textView = (TextView) findViewById(ids[i]);
            if (textView.getText().length() > maxChars) {
                maxChars = textView.getText().length();
                widest = textView;
            }
        }

        Rect bounds = new Rect();
        // getTextBounds fills bounds with the pixel size of the label's text; if it is skipped,
        // bounds stays empty and adds no width.
        if (widest.getPaint() != null && widest.getText() != null)
            widest.getPaint().getTextBounds(widest.getText().toString(), 0, widest.getText().length(), bounds);
        int textWidth = bounds.width();
        // The badge width set in initViews, so this method must run after initViews.
        int circleWidth = unhitRed.getLayoutParams().width;
        // This measures hitRed's current text, so the result differs before and after refresh()
        // fills in the bracketed count.
        if (hitRed.getPaint() != null && hitRed.getText() != null)
            hitRed.getPaint().getTextBounds(hitRed.getText().toString(), 0, hitRed.getText().length(), bounds);
        // For example, a 120px label, a 40px badge and 30px of hit text add up to a textWidth of
        // 190.
        textWidth += circleWidth + bounds.width();

        // German and Russian locales use a smaller scale factor
        float ratio;
        // The enum names are compared with the locale's language code while ignoring case, so "de"
        // matches DE.
        if (Locale.getDefault() != null &&
                (Language.DE.name().equalsIgnoreCase(Locale.getDefault().getLanguage()) ||
                        Language.RU.name().equalsIgnoreCase(Locale.getDefault().getLanguage())))
            ratio = 1.35f;
        else ratio = 1.55f;
        // A textWidth of 190 gives 294px at 1.55 or 256px at 1.35, with the cast dropping any
        // fraction.
        int width = (int) (textWidth * ratio);
        // The width is written into the existing LayoutParams and shows at the next layout pass.
        getLayoutParams().width = width;
    }

    @Override
    public String getDoubleTapId() {
        // Identifies this panel's double-tap action to the caller.
        return "id_dtap_outside_bets";
    }
}
