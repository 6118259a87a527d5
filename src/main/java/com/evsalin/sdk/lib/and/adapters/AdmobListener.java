/*
 * Relays Admob interstitial callbacks to the ExternSDKIntAdmobAdView it was built with. A received
 * ad signals the optional handler, may be shown, and tells the listener it is ready. Presenting
 * the ad and leaving the app send impression and click tracking. Dismissal or failure stops and
 * drops the interstitial.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

class AdmobListener implements AdListener
{
	final ExternSDKIntAdmobAdView adView;

	AdmobListener(ExternSDKIntAdmobAdView view)
	{
		adView = view;
	}

	@Override
	public void onDismissScreen(Ad ad)
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onAdClosed");
		// Cleanup sits in a try so that a null interstitialAd or a throwing stopLoading cannot
		// stop the view from closing below.
		try {
			EvsalinUtil.logMessage(null, Log.DEBUG, "vEvsalinCleanup");
			adView.interstitialAd.stopLoading();
			adView.interstitialAd = null;
		} catch (Exception e) {
		}
		// Runs after cleanup whether or not it threw, so the Evsalin view closes on every
		// dismissal.
		adView.evsalinView.vCloseView();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onFailedToReceiveAd " + error);
		// The failure is reported before cleanup, so it reaches the Evsalin view even if the
		// cleanup throws.
		adView.evsalinView.vThirdPartyAdFailed("admob");
		try {
			EvsalinUtil.logMessage(null, Log.DEBUG, "onFailedToReceiveAd");
			adView.interstitialAd.stopLoading();
			adView.interstitialAd = null;
		} catch (Exception e) {
		}
	}

	@Override
	public void onLeaveApplication(Ad ad)
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onAdLeftApplication");
		adView.evsalinView.sendClickTrack(adView.adData);
	}

	@Override
	public void onPresentScreen(Ad ad) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onPresentScreen");
		adView.evsalinView.sendImpressionTrack(adView.adData);
	}

	@Override
	public void onReceiveAd(Ad ad)
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onReceiveAd");
		// The handler is optional; when present it gets MSG_AD_IN_PLACE.
		if (adView.handler != null) {
			adView.handler.sendEmptyMessage(EvsalinView.MSG_AD_IN_PLACE);
		}
		// With autoShowInterstitial false the ad is not shown here, but the listener is still told
		// it is ready.
		if (adView.evsalinView.autoShowInterstitial) {
			adView.interstitialAd.show();
		}
		adView.evsalinView.notifyListenerAdReady();
	}
}
