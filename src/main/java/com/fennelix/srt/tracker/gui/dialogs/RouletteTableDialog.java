/*
 * Lets the user pick a winning roulette number from an on-screen table and records it with the
 * activity tracker. The constructor builds everything through setupViews. That method chooses the
 * US or EU layout from the region, sizes the input field and number buttons from the screen
 * metrics, and wires each number button to numberClickListener. A number click only fills
 * numberInput. The enter button then parses that text, passes it to recordSpin and dismisses the
 * dialog. clearAndShow empties the input before each showing, so enter does nothing until a new
 * number is picked.
 */
package com.fennelix.srt.tracker.gui.dialogs;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.model.Region;
import com.fennelix.srt.share.util.RouletteNumbers;
import com.fennelix.srt.share.util.ScreenMetrics;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.tracker.base.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows Dialog with roulette table to select number
 */
public class RouletteTableDialog extends Dialog {

	/**
	 * Receives each entered spin through recordSpin.
	 */
	private final ActivityTracker tracker;
	/**
	 * Assigned in setupViews after the enter listener is created; the listener reads it only on a
	 * click, by which time it is set.
	 */
	private EditText numberInput;
	/**
	 * Decides the layout, whether the 00 button is used and the top margin of the 0 button.
	 */
	private final Region rouletteType;
	
	/**
	 * Constructs a new dialog with the given Activity Tracker context.
	 * 
	 * @param trackerContext Activity Tracker context.
	 */
    public RouletteTableDialog(final ActivityTracker trackerContext, final Region region) {
        super(trackerContext);
        tracker = trackerContext;
        rouletteType = region;
        
        // Runs after rouletteType is assigned, because setupViews reads it to choose the layout.
        setupViews();
    }
	   
	/**
	 * Initializes user interface components for the roulette table dialog.
	 */
	private void setupViews() {
		
	    // Android requires window features to be requested before setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setCancelable(true);
        // Any region other than US, null included, gets the EU layout.
        setContentView(Region.US.equals(rouletteType) ? R.layout.dialog_roulette_table_us : R.layout.dialog_roulette_table_eu);
		
		final AutoResizeTextButton enter = (AutoResizeTextButton) findViewById(R.id.dlg_roulette_table_enter);
		enter.resizeText();
		enter.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// Empty input is ignored and the dialog stays open, so enter does nothing until a
				// number has been picked.
				if ((numberInput.getText() != null) && !numberInput.getText().toString().isEmpty() ) {
				    // "00" is recorded as 37
				    tracker.recordSpin("00".equals(numberInput.getText().toString()) ? 37 : Integer.parseInt(numberInput.getText().toString()));
				    // close only dismisses, so the same dialog can be shown again through
				    // clearAndShow.
				    close();
				}
			}
		});

        final AutoResizeTextButton cancel = (AutoResizeTextButton) findViewById(R.id.dlg_roulette_table_cancel);
        cancel.resizeText();
        cancel.setOnClickListener(new View.OnClickListener() {
    
            @Override
            public void onClick(View v) {
                close();
            }
        });
        
        numberInput = (EditText)findViewById(R.id.dlg_roulette_table_input);
        Point screenLargeShort = ScreenMetrics.getLayoutSize(getContext(), "large_short");
        numberInput.getLayoutParams().width = screenLargeShort.x;
        // The input takes the full width of the layout size but 80% of its height; for example, a
        // layout size of 400×100 px gives an input 400 px wide and 80 px tall.
        numberInput.getLayoutParams().height = (int)(screenLargeShort.y * 0.8);

        List<Integer> btnNums = new ArrayList<Integer>();
        btnNums.add(R.id.dialog_table_num_0); btnNums.add(R.id.dialog_table_num_1); btnNums.add(R.id.dialog_table_num_2);
        btnNums.add(R.id.dialog_table_num_3); btnNums.add(R.id.dialog_table_num_4); btnNums.add(R.id.dialog_table_num_5);
        btnNums.add(R.id.dialog_table_num_6); btnNums.add(R.id.dialog_table_num_7); btnNums.add(R.id.dialog_table_num_8);
        btnNums.add(R.id.dialog_table_num_9); btnNums.add(R.id.dialog_table_num_10); btnNums.add(R.id.dialog_table_num_11);
        btnNums.add(R.id.dialog_table_num_12); btnNums.add(R.id.dialog_table_num_13); btnNums.add(R.id.dialog_table_num_14);
        btnNums.add(R.id.dialog_table_num_15); btnNums.add(R.id.dialog_table_num_16); btnNums.add(R.id.dialog_table_num_17);
        btnNums.add(R.id.dialog_table_num_18); btnNums.add(R.id.dialog_table_num_19); btnNums.add(R.id.dialog_table_num_20);
        btnNums.add(R.id.dialog_table_num_21); btnNums.add(R.id.dialog_table_num_22); btnNums.add(R.id.dialog_table_num_23);
        btnNums.add(R.id.dialog_table_num_24); btnNums.add(R.id.dialog_table_num_25); btnNums.add(R.id.dialog_table_num_26);
        btnNums.add(R.id.dialog_table_num_27); btnNums.add(R.id.dialog_table_num_28); btnNums.add(R.id.dialog_table_num_29);
        btnNums.add(R.id.dialog_table_num_30); btnNums.add(R.id.dialog_table_num_31); btnNums.add(R.id.dialog_table_num_32);
        btnNums.add(R.id.dialog_table_num_33); btnNums.add(R.id.dialog_table_num_34); btnNums.add(R.id.dialog_table_num_35);
        btnNums.add(R.id.dialog_table_num_36);
        // Only the US table has a 00 button; on the EU table its id is never added, so the 00
        // branches below never apply there.
        if (Region.US.equals(rouletteType)) {
            btnNums.add(R.id.dialog_table_num_00);
        }

        final Resources res = getContext().getResources();
        final DisplayMetrics metrics = res.getDisplayMetrics();
        // width is the longer screen side in pixels, so the button size is the same in either
        // orientation.
        int width = metrics.widthPixels < metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
        float shortSideDp = Math.min(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
        // Screens whose short side is at least 720 dp divide the long side by 20, others by 15.
        // Example: 1920×1080 px at density 3 has a 360 dp short side, so btnSize = 1920 / 15 = 128
        // px; 2560×1600 px at density 2 has an 800 dp short side, giving 2560 / 20 = 128 px.
        int btnSize = (int)(width / (shortSideDp >= 720 ? 20f : 15f ));
        
        // shadow
        float shadowRadius;
        float shadowDx;
        float shadowDy;
        // Used as the margin unit below; every button gets at least this margin on each side.
        int halfbtnShadowRadius;
        // Example: densityDpi 320 takes this branch (radius 5, offset 3, margin unit 3); 240 takes
        // the second branch and 160 the last.
        if (metrics.densityDpi > 300) {
            shadowRadius = 5f; shadowDx = 3f; shadowDy = 3f;
            halfbtnShadowRadius = 3;
        } else if (metrics.densityDpi > 200) {
            shadowRadius = 3f; shadowDx = 2f; shadowDy = 2f;
            halfbtnShadowRadius = 2;
        } else {
            shadowRadius = 2f; shadowDx = 1f; shadowDy = 1f;
            halfbtnShadowRadius = 1;
        }
        
        Button btn;
        for (final Integer btnNum : btnNums) {
            btn = (Button)findViewById(btnNum);
            // numberClickListener is already assigned here, because field initializers run right
            // after super() in the constructor, before setupViews is called.
            btn.setOnClickListener(numberClickListener);
            btn.getLayoutParams().width = btnSize;
            if (btnNum == R.id.dialog_table_num_0 || btnNum == R.id.dialog_table_num_00) {
                // The 0 and 00 buttons stretch to their parent's height instead of being square
                // like the other numbers.
                btn.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            } else {
                btn.getLayoutParams().height = btnSize;
            }
            
            // Every number button gets the same black shadow, sized by the density branch above.
            btn.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
            // The casts below require each button's parent to be a LinearLayout, or a
            // ClassCastException is thrown. Margins are given as left, top, right, bottom. Two
            // neighbouring buttons with one unit each end up two units apart, and a doubled side
            // gets that same two-unit spacing.
            if (btnNum == R.id.dialog_table_num_0) {
                ((LayoutParams)btn.getLayoutParams()).setMargins(
                        halfbtnShadowRadius * 2,
                        Region.EU.equals(rouletteType) ? halfbtnShadowRadius * 2 : halfbtnShadowRadius,
                        halfbtnShadowRadius,
                        halfbtnShadowRadius * 2);
            } else if (btnNum == R.id.dialog_table_num_00) {
                ((LayoutParams)btn.getLayoutParams()).setMargins(
                        halfbtnShadowRadius * 2,
                        halfbtnShadowRadius * 2,
                        halfbtnShadowRadius,
                        halfbtnShadowRadius);
            } else if (
                    btnNum == R.id.dialog_table_num_1  || btnNum == R.id.dialog_table_num_4  || btnNum == R.id.dialog_table_num_7 ||
                    btnNum == R.id.dialog_table_num_10 || btnNum == R.id.dialog_table_num_13 || btnNum == R.id.dialog_table_num_16 ||
                    btnNum == R.id.dialog_table_num_19 || btnNum == R.id.dialog_table_num_22 || btnNum == R.id.dialog_table_num_25 ||
                    btnNum == R.id.dialog_table_num_28 || btnNum == R.id.dialog_table_num_31) {
                ((LayoutParams)btn.getLayoutParams()).setMargins(
                        halfbtnShadowRadius,
                        halfbtnShadowRadius,
                        halfbtnShadowRadius,
                        halfbtnShadowRadius * 2);
            } else if(
                    btnNum == R.id.dialog_table_num_3  || btnNum == R.id.dialog_table_num_6 || btnNum == R.id.dialog_table_num_9 ||
                    btnNum == R.id.dialog_table_num_12 || btnNum == R.id.dialog_table_num_15 || btnNum == R.id.dialog_table_num_18 ||
                    btnNum == R.id.dialog_table_num_21 || btnNum == R.id.dialog_table_num_24 || btnNum == R.id.dialog_table_num_27 ||
                    btnNum == R.id.dialog_table_num_30 || btnNum == R.id.dialog_table_num_33) {
                ((LayoutParams)btn.getLayoutParams()).setMargins(
                        halfbtnShadowRadius,
                        halfbtnShadowRadius * 2,
                        halfbtnShadowRadius,
                        halfbtnShadowRadius);
            } else if (btnNum == R.id.dialog_table_num_34) {
                ((LayoutParams)btn.getLayoutParams()).setMargins(
                        halfbtnShadowRadius,
                        halfbtnShadowRadius,
                        halfbtnShadowRadius * 2,
                        halfbtnShadowRadius * 2);
            } else if (btnNum == R.id.dialog_table_num_35) {
                ((LayoutParams)btn.getLayoutParams()).setMargins(
                        halfbtnShadowRadius,
                        halfbtnShadowRadius,
                        halfbtnShadowRadius * 2,
                        halfbtnShadowRadius);
            } else if (btnNum == R.id.dialog_table_num_36) {
                ((LayoutParams)btn.getLayoutParams()).setMargins(
                        halfbtnShadowRadius,
                        halfbtnShadowRadius * 2,
                        halfbtnShadowRadius * 2,
                        halfbtnShadowRadius);
            } else {
                ((LayoutParams)btn.getLayoutParams()).setMargins(
                        halfbtnShadowRadius,
                        halfbtnShadowRadius,
                        halfbtnShadowRadius,
                        halfbtnShadowRadius);
            }
        }
	}
	
	/**
	 * Handles click event for numbers to set number label value and text color
	 */
    private View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's label is copied into the input and parsed to look up its colour from
            // RouletteNumbers.
            final String number = ((Button)v).getText().toString();
            numberInput.setText(number);
            numberInput.setTextColor(RouletteNumbers.getNumberColor(Integer.parseInt(number)));
        }
    };
	
    /**
     * Clears and displays the dialog.
     */
    public void clearAndShow() {
    	// Clearing the text means enter records nothing until a number is picked in this showing.
    	numberInput.setText(null);
    	show();
    }
    
	/**
	 * Closes and dismisses the Dialog.
	 */
	public void close() {
		dismiss();
	}
}
