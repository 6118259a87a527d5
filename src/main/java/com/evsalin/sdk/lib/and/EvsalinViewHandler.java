package com.evsalin.sdk.lib.and;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * EvsalinView's messages on the UI thread: 0 from an ad view once the ad is in place, the ad
 * server's answer, and a failed request.
 */
class EvsalinViewHandler extends Handler {
	final EvsalinView view;

	EvsalinViewHandler(EvsalinView view) {
		// Bound to the main looper, so messages posted from request threads run on the UI thread.
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other codes are ignored.
		switch (msg.what) {
		case EvsalinView.MSG_AD_IN_PLACE:
			view.vRemoveLoadingView();
			break;
		case EvsalinView.MSG_AD_ANSWER:
			view.vShowAd((String) msg.obj);
			break;
		case EvsalinView.MSG_REQUEST_FAILED:
			view.vAdFailed((Exception) msg.obj);
			break;
		}
	}
}
