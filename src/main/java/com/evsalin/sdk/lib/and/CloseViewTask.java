/*
 * Closes the ad's EvsalinView; JsBridge posts it so the close runs on the view's UI thread.
 */
package com.evsalin.sdk.lib.and;

class CloseViewTask implements Runnable {
	final JsBridge bridge;

	CloseViewTask(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.webView.evsalinView.vCloseView();
	}
}
