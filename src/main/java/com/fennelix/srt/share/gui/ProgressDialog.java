/*
 * A modal, non-cancellable dialog that shows an HTML hint string and a progress bar, sized from
 * the display metrics. The constructor stores the hint resource and builds the views at once, so
 * `setProgress` and `setSecondaryProgress` can be called as soon as the object exists.
 */
package com.fennelix.srt.share.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.util.LocaleManager;

public class ProgressDialog extends Dialog {

	private int hintResId;
	private ProgressBar progressBar;
	
	public ProgressDialog (Context context, int hintResId) {
		super(context);
		this.hintResId = hintResId;
		
		initViews();
	}

	@Override
	public void onBackPressed() {
		// cancel is not supported.
	}

	private void initViews () {
		// The no-title feature has to be requested before `setContentView`, because Android
		// rejects window feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_progress);
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		// The hint is read through the context returned by `LocaleManager` rather than the
		// dialog's own context, and then parsed as HTML.
		Context localeContext = LocaleManager.wrapWithSystemLanguage();
		
		TextView hints = (TextView) findViewById(R.id.dlg_progress_hints);
		hints.setText(Html.fromHtml(localeContext.getString(hintResId)));
		
		progressBar = (ProgressBar) findViewById(R.id.dlg_progress_bar);
		
		resizeToScreen();
	}
	
	/**
	 * Sets the width to a fraction of the longer screen side: 60% when the shorter side is over
	 * 720dp, otherwise 80%. For example, 1080x1920 at density 3 has a shorter side of 360dp, so
	 * the width is 1920 × 0.8 = 1536 px.
	 */
	public void resizeToScreen () {
		Resources res = getContext().getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		float deviceSize = Math.min(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
		int orientedWidth = metrics.widthPixels < metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
		float ratio = deviceSize > 720 ? 0.60f : 0.80f;
		getWindow().getAttributes().width = (int) (orientedWidth * ratio);
	}

	public void setProgress (int progress) {
		progressBar.setProgress(progress);
	}
	
	public void setSecondaryProgress (int progress) {
		progressBar.setSecondaryProgress(progress);
	}
}
