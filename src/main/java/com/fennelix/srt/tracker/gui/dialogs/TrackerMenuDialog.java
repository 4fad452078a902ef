/*
 * Offers undo, reset, quit and back actions over an ActivityTracker, with each button wired in
 * setupViews to a tracker call. Reset first asks for confirmation in a separate alert. Quit closes
 * the menu before finishing the activity. close dismisses the menu and then calls showAd(true), so
 * every exit through a button or the back key does both.
 */
package com.fennelix.srt.tracker.gui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;
import com.fennelix.srt.tracker.base.ActivityTracker;

/**
 * Shows menu to undo last selection, reset all information
 * and exit Smart Roulette Tracker
 */
public class TrackerMenuDialog extends Dialog {

	private final ActivityTracker tracker;
	private AutoResizeTextButton undoButton;
	private AutoResizeTextButton resetButton;
	private AutoResizeTextButton quitButton;
	private AutoResizeTextButton backButton;
	
	/**
	 * Constructs a new dialog with the given Activity Tracker context.
	 * 
	 * @param trackerContext Activity Tracker context.
	 */
	public TrackerMenuDialog(final ActivityTracker trackerContext) {
		super(trackerContext);
		tracker = trackerContext;
		setupViews();
	}
	
	private void setupViews() {
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_trackermenu);
        
        undoButton = (AutoResizeTextButton)findViewById(R.id.dialog_trackermenu_undo_Button);
        undoButton.resizeText();
        undoButton.setOnClickListener(new View.OnClickListener() {
        
            @Override
            public void onClick(View v) {
                // Calls refreshOnChange and leaves the menu open.
                tracker.refreshOnChange();
            }
        });
        
        resetButton = (AutoResizeTextButton)findViewById(R.id.dialog_trackermenu_reset_Button);
        resetButton.resizeText();
        resetButton.setOnClickListener(new View.OnClickListener() {
        
            @Override
            public void onClick(View v) {
                confirmReset();
            }
        });
        
        quitButton = (AutoResizeTextButton)findViewById(R.id.dialog_trackermenu_quit_Button);
        quitButton.resizeText();
        quitButton.setOnClickListener(new View.OnClickListener() {
        
            @Override
            public void onClick(View v) {
                // close runs first, so showAd(true) is called before the activity finishes.
                close();
                tracker.finish();
            }
        });
        
        backButton = (AutoResizeTextButton)findViewById(R.id.dialog_trackermenu_back_Button);
        backButton.resizeText();
        backButton.setOnClickListener(new View.OnClickListener() {
        
            @Override
            public void onClick(View v) {
                close();
            }
        });
	}
	
    /**
     * Warn before clearing the tracker history
     */
    private void confirmReset() { 
    	
        final Resources res = getContext().getResources();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The alert can't be cancelled with the back key or an outside touch, so the user must
        // answer yes or no. Either answer cancels only the alert and leaves the menu open.
        builder.setMessage(res.getString(R.string.warn_clear_history))
               .setCancelable(false)
               .setPositiveButton(res.getString(R.string.button_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {	
                        // Only the yes answer clears the tracker's history.
                        tracker.clearHistory();
                        dialog.cancel();
                    }
               })
               .setNegativeButton(res.getString(R.string.button_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
               });
        
        // Create and show the dialog with the requested information
        builder.create().show();
    }
    
	public void display() {
		show();
	}
	
	/**
	 * A touch outside cancels through Dialog.cancel, which dismisses directly rather than calling
	 * this method, so showAd is not called on that path.
	 */
	public void close() {
		dismiss();
		
		tracker.showAd(true);
	}
	
	@Override
	public void onBackPressed() {
		close();
	}
}
