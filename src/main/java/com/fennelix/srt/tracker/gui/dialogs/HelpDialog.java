/*
 * Shows a help image picked by the device language in a window sized from the display, with a
 * checkbox that, when ticked at closing, stores a preference so ActivityTracker stops opening help
 * at creation. Both the close button and Back go through closeHelp, so the checkbox is honored
 * either way.
 */
package com.fennelix.srt.tracker.gui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.model.Language;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.tracker.base.ActivityTracker;

import java.util.Locale;

public class HelpDialog extends Dialog implements NumberGroups {

	private ImageView helpImage;
	private CheckBox dontShowCheckBox;
	private Button closeButton;

	public HelpDialog(ActivityTracker activity) {
		super(activity);
		setupLayout();
	}

	private void setupLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(R.layout.dialog_help);
		sizeWindow();
		helpImage = (ImageView) findViewById(R.id.dialog_help_image);
		// Falls back to English if no default locale is available; the language code is matched
		// case-insensitively against the enum names, so "de" selects the German image and any
		// unmatched language gets the English one.
		Locale current = Locale.getDefault();
		if (current == null) {
			current = Locale.ENGLISH;
		}
		if (Language.DE.name().equalsIgnoreCase(current.getLanguage())) {
			helpImage.setImageResource(R.drawable.help_de);
		} else if (Language.ES.name().equalsIgnoreCase(current.getLanguage())) {
			helpImage.setImageResource(R.drawable.help_es);
		} else if (Language.FR.name().equalsIgnoreCase(current.getLanguage())) {
			helpImage.setImageResource(R.drawable.help_fr);
		} else if (Language.IT.name().equalsIgnoreCase(current.getLanguage())) {
			helpImage.setImageResource(R.drawable.help_it);
		} else if (Language.RU.name().equalsIgnoreCase(current.getLanguage())) {
			helpImage.setImageResource(R.drawable.help_ru);
		} else if (Language.ZH.name().equalsIgnoreCase(current.getLanguage())) {
			helpImage.setImageResource(R.drawable.help_zh);
		} else {
			helpImage.setImageResource(R.drawable.help_en);
		}

		dontShowCheckBox = (CheckBox) findViewById(R.id.dialog_help_checkbox);
		closeButton = (Button) findViewById(R.id.dialog_help_close_Button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeHelp();
			}
		});
	}

	public void showHelp() {
		show();
	}

	/**
	 * Writes id_show_help as false to the same preferences file ActivityTracker reads; leaving the
	 * box unticked changes nothing, so help shows again next time.
	 */
	public void closeHelp() {
		final boolean dontShow = dontShowCheckBox.isChecked();
		if (dontShow) {
			SharedPreferences sharedPrefs = getContext().getSharedPreferences("SmartRouletteTrackerPrefs",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean("id_show_help", false);
			editor.apply();
		}
		dismiss();
	}

	/**
	 * Size the dialog window to a fraction of the screen: width from the longer
	 * side, height from the shorter side, the fraction depending on density and size
	 */
	public void sizeWindow() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		final float screenWidth = metrics.widthPixels < metrics.heightPixels ? metrics.heightPixels
				: metrics.widthPixels;
		final float screenHeight = metrics.widthPixels >= metrics.heightPixels ? metrics.heightPixels
				: metrics.widthPixels;
		// Worked example: 800x480 at density 1.5 (high) is 533dp wide, under 600, so 0.95 gives
		// 760x456; 1280x800 at medium density is 1280dp, so 0.7 gives 896x560; anything else uses
		// 0.85.
		float fraction = 0.85f;
		if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH
				&& screenWidth / metrics.density < 600f) {
			fraction = 0.95f;
		} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH
				&& screenWidth / metrics.density >= 720f) {
			fraction = 0.7f;
		}
		int width = (int) (fraction * screenWidth);
		int height = (int) (fraction * screenHeight);
		// The window attributes are edited in place during setup, before the dialog is first
		// shown.
		getWindow().getAttributes().width = width;
		getWindow().getAttributes().height = height;
	}

	@Override
	public void onBackPressed() {
		// Back closes through closeHelp so the checkbox choice is saved just as with the close
		// button.
		closeHelp();
	}
}
