/*
 * Opens url through the ad model that the bridge's webView holds.
 */
package com.evsalin.sdk.lib.and;

class OpenViewTask implements Runnable {
	final JsBridge bridge;
	private final String url;

	OpenViewTask(JsBridge bridge, String url) {
		this.bridge = bridge;
		this.url = url;
	}

	@Override
	public void run() {
		bridge.webView.adModel.openUrl(url);
	}
}
