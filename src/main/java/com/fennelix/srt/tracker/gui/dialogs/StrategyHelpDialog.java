/*
 * Shows the help text for one strategy, chosen by the Strategy passed to the constructor, in a
 * full-width dialog. The dialog closes on the back button, the back key or a touch outside.
 * setupViews reads helpType, so helpType is stored before setupViews runs.
 */
package com.fennelix.srt.tracker.gui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.model.Strategy;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;

/**
 * Shows help information for strategies.
 */
public class StrategyHelpDialog extends Dialog {

	private TextView helpText;
	private AutoResizeTextButton backButton;
	private Strategy helpType;
	
	/**
	 * Constructs a new dialog with the given Activity Tracker context.
	 * 
	 * @param trackerContext Activity Tracker context.
	 */
	public StrategyHelpDialog(final Context trackerContext, final Strategy helpType) {
		super(trackerContext);

		this.helpType = helpType;

		setupViews();
	}
	
	private void setupViews() {
		
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setCancelable(true);
	    setCanceledOnTouchOutside(true);
        setContentView(R.layout.dlg_strategy_help);
        
        // Copying the current attributes first keeps the window's other settings while only width
        // and height are replaced, making the dialog span the screen width.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        
        helpText = (TextView)findViewById(R.id.dialog_strategy_help_text);
        
        // A helpType matching none of these branches, null included, leaves the text view with
        // whatever its layout defines.
        if (Strategy.LUCKY_NINE.equals(helpType)) {
        	// Html.fromHtml turns the markup in the string resource into styled text.
        	helpText.setText(Html.fromHtml(getContext().getString(R.string.dlg_strategy_help_luckynine_text)));
        }
        else if (Strategy.UNIQUE_NUMBERS.equals(helpType)) {
        	helpText.setText(Html.fromHtml(getContext().getString(R.string.dlg_strategy_help_uniquenums_text)));
        }
        else if (Strategy.THE_GUN_SALUTE.equals(helpType)) {
        	helpText.setText(Html.fromHtml(getContext().getString(R.string.dlg_strategy_help_gunsalute_text)));
        }
        else if (Strategy.NEIGHBORS.equals(helpType)) {
        	helpText.setText(Html.fromHtml(getContext().getString(R.string.dlg_strategy_help_neighbors_text)));
        }
        
		backButton = (AutoResizeTextButton)findViewById(R.id.dlg_strategy_help_back_Button);
		backButton.resizeText();
		backButton.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}
	
	public void display() {
		show();
	}
	
	public void close() {
		dismiss();
	}
	
	/**
	 * The back key goes through close, the same path as the back button.
	 */
	@Override
	public void onBackPressed() {
		close();
	}
}
