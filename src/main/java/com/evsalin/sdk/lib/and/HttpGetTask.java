/*
 * Fetches each URL in turn on the thread it runs on. With a handler, each success posts
 * MSG_AD_ANSWER with the body and each failure posts MSG_REQUEST_FAILED with the IOException, so
 * EvsalinViewHandler runs vShowAd or vAdFailed on the UI thread. A failure doesn't stop the
 * remaining URLs.
 */
package com.evsalin.sdk.lib.and;

import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs each URL off the UI thread with the web view's user agent. With a handler, each answer's
 * body (or the failure) is sent to it; without, the answers are dropped (tracking).
 */
class HttpGetTask implements Runnable {
	private final Handler handler;
	private final String userAgent;
	private final String[] urls;

	HttpGetTask(Handler handler, String userAgent, String... urls) {
		this.handler = handler;
		this.userAgent = userAgent;
		this.urls = urls;
	}

	@Override
	public void run() {
		for (String url : urls) {
			try {
				String body = get(url);
				if (handler != null) {
					handler.obtainMessage(EvsalinView.MSG_AD_ANSWER, body).sendToTarget();
				}
			} catch (IOException e) {
				EvsalinUtil.logMessage(null, Log.DEBUG, "Request failed: " + url + ": " + e);
				if (handler != null) {
					handler.obtainMessage(EvsalinView.MSG_REQUEST_FAILED, e).sendToTarget();
				}
			}
		}
	}

	private String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestProperty("User-Agent", userAgent);
		try {
			int status = connection.getResponseCode();
			// Any status other than 200 becomes an IOException naming the code, e.g. "HTTP 404".
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			// Decoded as UTF-8, whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			// Runs on success and failure alike, releasing the connection.
			connection.disconnect();
		}
	}
}
