/*
 * Stand-in for the Google AdMob Ads SDK (com.google.ads), with only the members the SDK's AdMob
 * adapter and views call. Ads are not served: a load answers its listener on the UI thread, an ad
 * received when an ad unit id was given, a failure when it is empty.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
