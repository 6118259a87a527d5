package com.evsalin.sdk.lib.and;

import android.util.Log;

class JsBridge {
	final AdWebView webView;

	JsBridge(AdWebView webView2) {
		webView = webView2;
	}

	public void open(String url) {
		EvsalinUtil.logMessage(null, Log.INFO, "Called open from Ad with : " + url);
		webView.post(new OpenViewTask(this, url));
	}

	public void close() {
		EvsalinUtil.logMessage(null, Log.INFO, "Called close from Ad with.");
		webView.post(new CloseViewTask(this));
	}

	public void logMessage(String message) {
		EvsalinUtil.logMessage(null, Log.INFO, "Called logMessage from Ad with : " + message);
	}
}
