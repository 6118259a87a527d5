/*
 * Object the ad page's JavaScript calls under the name in NAME; only methods marked
 * @JavascriptInterface are callable from the page. WebView calls them on a background thread, so
 * open and close post their work to the WebView's UI thread, while logMessage only logs.
 */
package com.evsalin.sdk.lib.and;

import android.util.Log;
import android.webkit.JavascriptInterface;

class JsBridge {
	/** The bridge's name in the ad's JavaScript. */
	static final String NAME = "EvsalinBridge";
	final AdWebView webView;

	JsBridge(AdWebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public void open(String url) {
		EvsalinUtil.logMessage(null, Log.INFO, "Called open from Ad with : " + url);
		webView.post(new OpenViewTask(this, url));
	}

	@JavascriptInterface
	public void close() {
		EvsalinUtil.logMessage(null, Log.INFO, "Called close from Ad with.");
		webView.post(new CloseViewTask(this));
	}

	@JavascriptInterface
	public void logMessage(String message) {
		EvsalinUtil.logMessage(null, Log.INFO, "Called logMessage from Ad with : " + message);
	}
}
