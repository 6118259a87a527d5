/*
 * Stand-in for the Google AdMob Ads SDK (com.google.ads), with only the members the SDK's AdMob
 * adapter and views call. Ads are not served: a load answers its listener on the UI thread, an ad
 * received when an ad unit id was given, a failure when it is empty.
 */
package com.google.ads;

import android.app.Activity;

/** An interstitial: show tells the listener its screen is presented. */
public class InterstitialAd implements Ad {
	private final String adUnitId;
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.answer(this, adUnitId, listener);
	}

	public void show() {
		listener.onPresentScreen(this);
	}

	public void stopLoading() {
	}
}
