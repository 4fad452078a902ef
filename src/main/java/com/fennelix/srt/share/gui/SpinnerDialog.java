/*
 * A full-window, fully transparent, non-cancellable dialog that plays a raw video resource as a
 * busy indicator. `show` starts playback only after the window is shown, and `dismiss` stops any
 * running playback before closing.
 */
package com.fennelix.srt.share.gui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.google.android.gms.resources.R;

public class SpinnerDialog extends Dialog {
    
    private VideoView videoView;
    
    public SpinnerDialog(Context context) {
		super(context);
		initViews();
	}
    
	private void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent background, a zero dim amount and a translucent pixel format together make
		// only the video visible over the activity.
		getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
		setContentView(R.layout.dlg_spinner);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.dimAmount = 0f;
		getWindow().setAttributes(attrs);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		videoView = (VideoView) findViewById(R.id.dlg_spinner_videoView);
		videoView.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.spinner));

		resizeToFill();
	}
	
	public void resizeToFill () {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// The layout params object is changed in place, and no `setAttributes` call follows.
		attrs.width = WindowManager.LayoutParams.FILL_PARENT;
		attrs.height = WindowManager.LayoutParams.FILL_PARENT;
	}
	
	@Override
	public void dismiss() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		
		super.dismiss();
	}
	
	@Override
	public void onBackPressed() {
		// do nothing here - cancel is not supported.
	}
	
	@Override
	public void show() {
		super.show();
		
		// Starts playback only when not already playing, so repeated `show` calls do not restart
		// the video.
		if (videoView != null && !videoView.isPlaying()) {
			videoView.requestFocus();
			videoView.start();
		}
	}
}
