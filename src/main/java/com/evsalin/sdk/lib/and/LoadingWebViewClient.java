package com.evsalin.sdk.lib.and;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the placeholder page where it is: every navigation is refused.
 */
class LoadingWebViewClient extends WebViewClient {
	final LoadingWebView loadingView;

	LoadingWebViewClient(LoadingWebView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true means the WebView does not load the URL itself.
		return true;
	}
}
