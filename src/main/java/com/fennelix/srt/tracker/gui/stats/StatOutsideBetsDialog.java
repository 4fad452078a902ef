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
import com.fennelix.srt.share.model.TrackerDialog;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.tracker.base.SpinHistory;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the content of a dialog window that presents
 * detailed information on the outside bets.
 *
 */
public class StatOutsideBetsDialog extends Dialog implements TrackerDialog {

  private TextView  valueRed,              // views
                    valueBlack,
                    valueEven,
                    valueOdd,
                    valueLow,
                    valueHigh;

  private TextView  barRed,                // bar views
                    barBlack,
                    barEven,
                    barOdd,
                    barLow,
                    barHigh;

  private AutoResizeTextButton backButton;   // button to close this dialog


  /**
   * Constructor: build view
   * 
   * @param context
   */
  public StatOutsideBetsDialog(Context context) {
    super(context);
    setupLayout();
  }


  /**
   * Setting up screen layout.
   * 
   * Create and render all screen elements. 
   */
  private void setupLayout() {

    // Must come before setContentView, since Android rejects window features requested after
    // content has been added.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);

    this.setCancelable(true);

    setContentView(R.layout.dlg_stat_outsidebets);

    // sizeIcon looks up views in the layout, so it must run after setContentView.
    sizeIcon();

    valueRed = (TextView)findViewById(R.id.dlg_stat_value_red);
    barRed   = (TextView)findViewById(R.id.dlg_stat_bar_red);

    valueBlack = (TextView)findViewById(R.id.dlg_stat_value_black);
    barBlack   = (TextView)findViewById(R.id.dlg_stat_bar_black);

    valueEven = (TextView)findViewById(R.id.dlg_stat_value_even);
    barEven   = (TextView)findViewById(R.id.dlg_stat_bar_even);

    valueOdd = (TextView)findViewById(R.id.dlg_stat_value_odd);
    barOdd   = (TextView)findViewById(R.id.dlg_stat_bar_odd);

    valueLow = (TextView)findViewById(R.id.dlg_stat_value_low);
    barLow   = (TextView)findViewById(R.id.dlg_stat_bar_low);

    valueHigh = (TextView)findViewById(R.id.dlg_stat_value_high);
    barHigh   = (TextView)findViewById(R.id.dlg_stat_bar_high);

    backButton = (AutoResizeTextButton)findViewById(R.id.dlg_stat_outsidebets_back_Button);
    backButton.resizeText();
    backButton.setOnClickListener(
                  new View.OnClickListener() {
                      public void onClick(View v) { StatOutsideBetsDialog.this.close(); }
                  }
      );

    // the width of the label texts depends on the current locale (language), 
    // so the bars are sized to fit the longest one.

    alignBarWidths();

  } // setupLayout


  /* Size the icon
   * based on the text size of the header
   */ 
  private void sizeIcon() {
    float pixelsize = ((TextView)findViewById(R.id.dlg_stat_outsidebets_header)).getTextSize();
    // The icon edge is 1.5 times the header text size; for example, 24px text gives a 36px square
    // icon.
    int  iconsize = (int)(pixelsize * 1.5f);

    ImageView icon = (ImageView)findViewById(R.id.dlg_stat_outsidebets_icon);

    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconsize,iconsize);

    icon.setLayoutParams(iconParams);
  } // sizeIcon


  /**
   * Gives all six bars one common width, taken from the label with the most characters. This
   * dialog uses a factor of 1.3 and a 40dp floor.
   */
  private void alignBarWidths() {

    // The outside bet views have constant width. We scan the label of all six outside bets and find the
    // longest one. Then we calculate the width needed for the bars, which is a multiple of the title width.
    // This way, any possible label will fit and keep the bar smallest possible, too.

    int
      textId[] = { R.id.dlg_stat_text_red, R.id.dlg_stat_text_black, R.id.dlg_stat_text_even,
                   R.id.dlg_stat_text_odd, R.id.dlg_stat_text_low,   R.id.dlg_stat_text_high
      };
    int
      maxLen   = 0;


    // Stays null only if every label is empty; the width then comes out 0 and the 40dp minimum
    // applies.
    TextView longestLabel = null;

    for (int i=0; i<textId.length; i++) {
      TextView label = (TextView)findViewById(textId[i]);

      // Compares character counts, not rendered widths. The strict greater-than keeps the first
      // label on a tie.
      if (label.getText().length() > maxLen) {

        maxLen = label.getText().length();
        longestLabel = label;
      }
    }

    Rect
      bound = new Rect();

    if (longestLabel != null) {
      // Labels under five characters are measured with the five-character sample "99,9%", so the
      // width is never based on a shorter text.
      if (longestLabel.getText().length() < 5) { // measure with given test string
        longestLabel.getPaint().getTextBounds("99,9%", 0, "99,9%".length(), bound);
      }
      else {    // measure actual string from label
        longestLabel.getPaint().getTextBounds(longestLabel.getText().toString(), 0, longestLabel.getText().length(), bound);
      }

    }

    // the measured text width is enlarged to leave some room around the text
    int
      width  = (int) (bound.width() * 1.3f); // calculate width as multiple of the test string length

    // keep a minimum width of 40dp
    int minWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getContext().getResources().getDisplayMetrics());
    // The 40dp floor scales with density, for example 80px at a density of 2.0.
    if (width < minWidth) {
      width = minWidth;
    }

    barRed.getLayoutParams().width   = width;
    barBlack.getLayoutParams().width = width;
    barEven.getLayoutParams().width  = width;
    barOdd.getLayoutParams().width   = width;
    barLow.getLayoutParams().width   = width;
    barHigh.getLayoutParams().width  = width;

  } // alignBarWidths


  /**
   * Calculate outside betting data, and refresh (redraw) view,
   * 
   * The content of this view is based purely on the history information.
   * 
   */
  public void refresh() {

    SpinHistory tracker = SmartRouletteTracker.getTracker().getTracker();
    
    DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();

    Map<BetArea,Integer> hitcount = new HashMap<BetArea,Integer>();

    // Both zeros are counted though they have no bar here. They feed max and every pair's
    // percentage total.
    hitcount.put(BetArea.ZERO1, tracker.countOccurrences(BetArea.ZERO1.getNumbers()));
    hitcount.put(BetArea.RED, tracker.countOccurrences(BetArea.RED.getNumbers()));
    hitcount.put(BetArea.BLACK, tracker.countOccurrences(BetArea.BLACK.getNumbers()));
    hitcount.put(BetArea.EVEN, tracker.countOccurrences(BetArea.EVEN.getNumbers()));
    hitcount.put(BetArea.ODD,  tracker.countOccurrences(BetArea.ODD.getNumbers()));
    hitcount.put(BetArea.LOW,  tracker.countOccurrences(BetArea.LOW.getNumbers()));
    hitcount.put(BetArea.HIGH, tracker.countOccurrences(BetArea.HIGH.getNumbers()));
    hitcount.put(BetArea.ZERO2, tracker.countOccurrences(BetArea.ZERO2.getNumbers()));

    // max also covers ZERO1 and ZERO2, so if a zero count is the largest, no displayed bar reaches
    // full height.
    int max = 0;

    for (Integer no : hitcount.values()) {

      if (no > max) {
        max = no;
      }
    }

    // the bar with the most hits gets the full height, all others are scaled down
    double scale = ScreenMetrics.getRowHeight(getContext());

    // This 1dp floor keeps a visible stub for bets with few or no hits.
    int defaultHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, dm);

    // RED
    int
      total = hitcount.get(BetArea.RED)
            + hitcount.get(BetArea.BLACK)
            + hitcount.get(BetArea.ZERO1)
            + hitcount.get(BetArea.ZERO2);

    // RED and BLACK are rated against their own sum plus both zeros. For example, red 10, black 8,
    // zero1 2 and zero2 0 give a total of 20, so red shows 50%.
    int no = hitcount.get(BetArea.RED);
    // The height works out to scale * no / max. With scale 60, max 12 and no 3, the bar is 15px. A
    // count of 0 yields about 1px, which the floor replaces.
    double factor = no != 0 ? (double)max/(double)no : scale;
    int barHeight = (int)Math.round(scale/factor);

    valueRed.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barRed.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // BLACK
    no = hitcount.get(BetArea.BLACK);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this color
 
    valueBlack.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barBlack.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // The total is rebuilt for each pair, so EVEN/ODD and LOW/HIGH are rated against their own sum
    // plus the zeros, not the colour total.
    total = hitcount.get(BetArea.EVEN)
          + hitcount.get(BetArea.ODD)
          + hitcount.get(BetArea.ZERO1)
          + hitcount.get(BetArea.ZERO2);

    // EVEN
    no = hitcount.get(BetArea.EVEN);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this bet
 
    valueEven.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barEven.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // ODD
    no = hitcount.get(BetArea.ODD);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this bet

    valueOdd.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barOdd.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    total = hitcount.get(BetArea.LOW)
          + hitcount.get(BetArea.HIGH)
          + hitcount.get(BetArea.ZERO1)
          + hitcount.get(BetArea.ZERO2);

    // LOW
    no = hitcount.get(BetArea.LOW);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this bet

    valueLow.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barLow.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // HIGH
    no = hitcount.get(BetArea.HIGH);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this bet

    valueHigh.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barHigh.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // refresh both updates the figures and shows the dialog, so callers need no separate show().
    StatOutsideBetsDialog.this.show();

  } // refresh


  /**
   * Close this dialog.
   */
  public void close() {
    // After dismiss the dialog can be shown again, which the next refresh does.
    StatOutsideBetsDialog.this.dismiss();
  }


  /**
   * Back button pressed: Dismiss this dialog.
   */
  @Override
  public void onBackPressed() {
    // Routes the back key through close() so both ways out behave the same.
    close();
  }


}
