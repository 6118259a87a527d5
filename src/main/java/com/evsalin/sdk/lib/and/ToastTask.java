/*
 * Runnable that shows message as a long Toast with the activity as context; run it on the UI
 * thread.
 */
package com.evsalin.sdk.lib.and;

import android.widget.Toast;

class ToastTask implements Runnable {
	private final String message;
	final EvsalinAdStarto activity;

	ToastTask(EvsalinAdStarto activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
