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
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.model.RouletteTracker;
import com.fennelix.srt.share.model.TrackerDialog;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.tracker.base.SpinHistory;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the content of a dialog window that presents
 * detailed information on the Lines and zeros.
 *
 */
public class StatLinesDialog extends Dialog implements TrackerDialog {

  private TextView  valueZero1,              // views
                    valueLine1,
                    valueLine2,
                    valueLine3,
                    valueLine4,
                    valueLine5,
                    valueLine6,
                    valueZero2;

  private TextView  barZero1,                // bar views
                    barLine1,
                    barLine2,
                    barLine3,
                    barLine4,
                    barLine5,
                    barLine6,
                    barZero2;

  private AutoResizeTextButton backButton;   // button to close this dialog


  /**
   * Constructor: build view
   * 
   * @param context
   */
  public StatLinesDialog(Context context) {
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

    setContentView(R.layout.dlg_stat_lines);

    // sizeIcon looks up views in the layout, so it must run after setContentView.
    sizeIcon();


    // depending on the wheel layout, hide the 2nd zero bets
    if (Region.EU.equals(RouletteTracker.region)) {
      ((LinearLayout)findViewById(R.id.dlg_stat_zero2_layout)).setVisibility(View.GONE);
    }

    // The zero2 views are fetched even in the EU region: that row is only set to GONE, so its
    // views still exist and refresh keeps writing to them.
    valueZero1 = (TextView)findViewById(R.id.dlg_stat_value_zero1);
    barZero1   = (TextView)findViewById(R.id.dlg_stat_bar_zero1);

    valueLine1 = (TextView)findViewById(R.id.dlg_stat_value_line1);
    barLine1   = (TextView)findViewById(R.id.dlg_stat_bar_line1);

    valueLine2 = (TextView)findViewById(R.id.dlg_stat_value_line2);
    barLine2   = (TextView)findViewById(R.id.dlg_stat_bar_line2);

    valueLine3 = (TextView)findViewById(R.id.dlg_stat_value_line3);
    barLine3   = (TextView)findViewById(R.id.dlg_stat_bar_line3);

    valueLine4 = (TextView)findViewById(R.id.dlg_stat_value_line4);
    barLine4   = (TextView)findViewById(R.id.dlg_stat_bar_line4);

    valueLine5 = (TextView)findViewById(R.id.dlg_stat_value_line5);
    barLine5   = (TextView)findViewById(R.id.dlg_stat_bar_line5);

    valueLine6 = (TextView)findViewById(R.id.dlg_stat_value_line6);
    barLine6   = (TextView)findViewById(R.id.dlg_stat_bar_line6);

    valueZero2 = (TextView)findViewById(R.id.dlg_stat_value_zero2);
    barZero2   = (TextView)findViewById(R.id.dlg_stat_bar_zero2);


    backButton = (AutoResizeTextButton)findViewById(R.id.dlg_stat_lines_back_Button);
    backButton.resizeText();
    backButton.setOnClickListener(
                  new View.OnClickListener() {
                      public void onClick(View v) { StatLinesDialog.this.close(); }
                  }
      );

    // Runs last because it writes to the bar fields assigned above; any earlier call would hit
    // null fields.
    alignBarWidths();

  } // setupLayout


  /* Size the icon
   * based on the text size of the header
   */ 
  private void sizeIcon() {
    float pixelsize = ((TextView)findViewById(R.id.dlg_stat_lines_header)).getTextSize();
    // The icon edge is 1.5 times the header text size; for example, 24px text gives a 36px square
    // icon.
    int  iconsize = (int)(pixelsize * 1.5f);

    ImageView icon = (ImageView)findViewById(R.id.dlg_stat_lines_icon);

    // These LinearLayout params replace the icon's own, which only fits while the icon's parent is
    // a LinearLayout.
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconsize,iconsize);

    icon.setLayoutParams(iconParams);
  } // sizeIcon


  /**
   * Gives all eight bars one common width, taken from the label with the most characters, so the
   * columns line up.
   */
  private void alignBarWidths() {

    // The title views have constant width. We scan the label of all eight title views and find the
    // longest one. Then we calculate the width needed for the bars, which is a multiple of the title width.
    // This way, any possible label will fit and keep the bar smallest possible, too.

    int
      textId[] = { R.id.dlg_stat_text_zero1, R.id.dlg_stat_text_line1, R.id.dlg_stat_text_line2,
                   R.id.dlg_stat_text_line3, R.id.dlg_stat_text_line4, R.id.dlg_stat_text_line5,
                   R.id.dlg_stat_text_line6, R.id.dlg_stat_text_zero2
      };
    int
      maxLen   = 0;


    // Stays null only if every label is empty. The bound then stays an empty Rect, the width comes
    // out 0, and the 30dp minimum applies.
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

    Rect bound = new Rect();

    if (longestLabel != null) {
      // Labels under five characters are measured with the five-character sample "99,9%" in the
      // label's paint. The width is then never based on a shorter text.
      if (longestLabel.getText().length() < 5) { // measure with given test string
        longestLabel.getPaint().getTextBounds("99,9%", 0, "99,9%".length(), bound);
      }
      else {    // measure actual string from label
        longestLabel.getPaint().getTextBounds(longestLabel.getText().toString(), 0, longestLabel.getText().length(), bound);
      }

    }

    // Example: a measured text width of 40px gives a bar width of 60px.
    int
      width  = (int) (bound.width() * 1.5f); // calculate width as multiple of the test string length

    // keep a minimum width of 30dp
    int minWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.getContext().getResources().getDisplayMetrics());
    // The 30dp floor scales with density, for example 60px at a density of 2.0.
    if (width < minWidth) {
      width = minWidth;
    }

    // The existing params objects are changed in place. The new width is picked up when the dialog
    // is first laid out.
    barZero1.getLayoutParams().width = width;
    barLine1.getLayoutParams().width = width;
    barLine2.getLayoutParams().width = width;
    barLine3.getLayoutParams().width = width;
    barLine4.getLayoutParams().width = width;
    barLine5.getLayoutParams().width = width;
    barLine6.getLayoutParams().width = width;
    barZero2.getLayoutParams().width = width;

  } // alignBarWidths


  /**
   * Calculate line betting data, and refresh (redraw) view,
   * 
   * The content of this view is based purely on the history information.
   * 
   */
  public void refresh() {

    // History is read on every call, so the figures reflect the spins recorded at the moment of
    // refresh.
    SpinHistory tracker = SmartRouletteTracker.getTracker().getTracker();
    
    DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();

    Map<BetArea,Integer> hitcount = new HashMap<BetArea,Integer>();

    // get hit count from tracker data for all Lines and zeros
    hitcount.put(BetArea.ZERO1, tracker.countOccurrences(BetArea.ZERO1.getNumbers()));
    hitcount.put(BetArea.LINE1, tracker.countOccurrences(BetArea.LINE1.getNumbers()));
    hitcount.put(BetArea.LINE2, tracker.countOccurrences(BetArea.LINE2.getNumbers()));
    hitcount.put(BetArea.LINE3, tracker.countOccurrences(BetArea.LINE3.getNumbers()));
    hitcount.put(BetArea.LINE4, tracker.countOccurrences(BetArea.LINE4.getNumbers()));
    hitcount.put(BetArea.LINE5, tracker.countOccurrences(BetArea.LINE5.getNumbers()));
    hitcount.put(BetArea.LINE6, tracker.countOccurrences(BetArea.LINE6.getNumbers()));
    hitcount.put(BetArea.ZERO2, tracker.countOccurrences(BetArea.ZERO2.getNumbers()));


    // max and total cover all eight areas, including ZERO2 even when its row is hidden in the EU
    // region.
    int max = 0;

    int total = 0;
    // Every key was put just above, so unboxing never meets a null.
    for (Integer no : hitcount.values()) {

      if (no > max) {
        max = no;
      }
      total += no;
    }

    // the bar with the most hits gets the full height, all others are scaled down
    double scale = ScreenMetrics.getRowHeight(getContext());

    // This 1.5dp floor keeps a visible stub for areas with few or no hits, about 3px at density
    // 2.0.
    int defaultHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, dm);

    // ZERO1
    int no = hitcount.get(BetArea.ZERO1);
    // The height works out to scale * no / max. With scale 60, max 12 and no 4, the factor is 3
    // and the bar is 20px. When no is 0 the factor is scale, so the bar rounds to 1px and the
    // floor takes over. max is never below a nonzero no, so there is no division by zero.
    double factor = no != 0 ? (double)max/(double)no : scale;
    int barHeight = (int)Math.round(scale/factor);

    // Shows the count in brackets, a line break, then its share of the total over all eight areas.
    valueZero1.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barZero1.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // LINE 1
    no = hitcount.get(BetArea.LINE1);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this number
 
    valueLine1.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barLine1.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // LINE 2
    no = hitcount.get(BetArea.LINE2);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this number
 
    valueLine2.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barLine2.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // LINE 3
    no = hitcount.get(BetArea.LINE3);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this number
 
    valueLine3.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barLine3.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // LINE 4
    no = hitcount.get(BetArea.LINE4);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this number
 
    valueLine4.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barLine4.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // LINE 5
    no = hitcount.get(BetArea.LINE5);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this number
 
    valueLine5.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barLine5.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // LINE 6
    no = hitcount.get(BetArea.LINE6);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this number
 
    valueLine6.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barLine6.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // ZERO2
    no = hitcount.get(BetArea.ZERO2);
    factor = no != 0 ? (double)max/(double)no : scale;
    barHeight = (int)Math.round(scale/factor);   // calc height of bar for this number
 
    valueZero2.setText(String.format("[%d]\n%s", no, RouletteNumbers.getPercentage(total, no, false)));
    barZero2.getLayoutParams().height = barHeight > defaultHeight ? barHeight : defaultHeight;

    // refresh both updates the figures and shows the dialog, so callers need no separate show().
    StatLinesDialog.this.show();

  } // refresh


  /**
   * Close this dialog.
   */
  public void close() {
    // After dismiss the dialog can be shown again, which the next refresh does.
    StatLinesDialog.this.dismiss();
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
