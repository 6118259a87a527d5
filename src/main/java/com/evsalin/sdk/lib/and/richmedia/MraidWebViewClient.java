package com.evsalin.sdk.lib.and.richmedia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the MRAID ad once its first page has finished, and runs the commands its script sends. */
class MraidWebViewClient extends WebViewClient {
	final EvsalinMraidView mraidView;

	MraidWebViewClient(EvsalinMraidView mraidView) {
		this.mraidView = mraidView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Later pages, such as an expand with a url, finish too. Only a view not yet attached is
		// handed to evsalinView.
		if (mraidView.getParent() == null) {
			mraidView.evsalinView.vShowAdView(mraidView);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("mraid://")) {
			mraidView.runCommand(url);
			return true;
		}
		return false;
	}
}
