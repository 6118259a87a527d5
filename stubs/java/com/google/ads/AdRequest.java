/*
 * Stand-in for the Google AdMob Ads SDK (com.google.ads), with only the members the SDK's AdMob
 * adapter and views call. Ads are not served: a load answers its listener on the UI thread, an ad
 * received when an ad unit id was given, a failure when it is empty.
 */
package com.google.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST
	}

	/** Answers the ad's load on the UI thread. */
	void answer(final Ad ad, final String adUnitId, final AdListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adUnitId == null || adUnitId.isEmpty()) {
				listener.onFailedToReceiveAd(ad, ErrorCode.INVALID_REQUEST);
			} else {
				listener.onReceiveAd(ad);
			}
		});
	}
}
