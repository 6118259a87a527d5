/*
 * Handles page events for an AdWebView: a finished page makes the owning EvsalinView show the ad,
 * and every link the page follows is handed to an external app.
 */
package com.evsalin.sdk.lib.and;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	final AdWebView adView;

	AdWebViewClient(AdWebView adView) {
		this.adView = adView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adView.evsalinView.vShowAdView(adView);
	}  
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {		
		try {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		browserIntent.setComponent(null);
		browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adView.getContext().startActivity(browserIntent);
		}
		catch(ActivityNotFoundException ex){
			// With no app for the URL it is loaded in the WebView itself; returning true keeps the
			// WebView from navigating on its own.
			view.loadUrl(url);
		}
		return true;
	}
}
