/*
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), with only the members the SDK's
 * Amazon adapter and listeners call. Ads are not served: a load answers its listener on the UI
 * thread, an ad loaded when an app key was registered, a failure when it is empty.
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DefaultAdListener {
	public void onAdLoaded(Ad ad, AdProperties properties) {
	}

	public void onAdFailedToLoad(Ad ad, AdError error) {
	}

	public void onAdExpanded(Ad ad) {
	}

	public void onAdCollapsed(Ad ad) {
	}

	public void onAdDismissed(Ad ad) {
	}

	/** Answers the ad's load on the UI thread. */
	void answer(final Ad ad) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (AdRegistration.appKey.isEmpty()) {
				onAdFailedToLoad(ad, new AdError("no app key"));
			} else {
				onAdLoaded(ad, new AdProperties());
			}
		});
	}
}
