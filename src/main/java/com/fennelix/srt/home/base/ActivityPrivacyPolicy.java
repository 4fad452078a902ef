/*
 * Shows the privacy policy page in a WebView with a close button. The page is loaded in onStart,
 * so it is reloaded each time the activity becomes visible again. Closing returns RESULT_OK with
 * the launching intent and finishes.
 */
package com.fennelix.srt.home.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.resources.R;
import com.fennelix.srt.share.util.LocaleManager;
import com.fennelix.srt.share.gui.model.AutoResizeTextButton;

public class ActivityPrivacyPolicy extends Activity {
	
    private AutoResizeTextButton closeButton;
    private WebView webView;
    
	private void setupViews() {
        setContentView(R.layout.activity_privacy_policy);
        webView = (WebView) findViewById(R.id.activity_privacy_policy_WebView);
        // The page gets JavaScript and DOM storage enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        closeButton = (AutoResizeTextButton) findViewById(R.id.activity_privacy_policy_close_Button);
        closeButton.resizeText();
    }
	
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(newBase));
    }
	
	public void handleClose(View view) {
		// The home screen starts this with a negative request code, so the result is not delivered
		// there.
		setResult(RESULT_OK, getIntent());
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		LocaleManager.wrapWithSystemLanguage();
		setupViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		webView.loadUrl("https://policy.example/privacy/home");
	}
}
