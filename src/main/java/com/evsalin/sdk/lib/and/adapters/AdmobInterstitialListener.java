package com.evsalin.sdk.lib.and.adapters;

import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * Forwards Google Ads interstitial callbacks to the adapter. After dismissal or failure it stops
 * and drops interstitialAd.
 */
class AdmobInterstitialListener implements AdListener{

	final CustomAdapteradmob adapter;
	AdmobInterstitialListener(CustomAdapteradmob adapter){
		this.adapter = adapter;
	}
	@Override
	public void onDismissScreen(Ad ad) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onAdClosed");
		// Reports completion before releasing the ad. Once interstitialAd is null,
		// showinterstitial returns false.
		adapter.adEventCompleted();
		try{
			EvsalinUtil.logMessage(null, Log.DEBUG, "onFailedToReceiveAd");

			adapter.interstitialAd.stopLoading();
		adapter.interstitialAd = null;
		}catch(Exception e){}
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onFailedToReceiveAd "+errorCode);
		// Failure is reported before cleanup, and exceptions during cleanup are ignored.
		adapter.adEventLoadFailed();
		try{
			EvsalinUtil.logMessage(null, Log.DEBUG, "onFailedToReceiveAd");

			adapter.interstitialAd.stopLoading();
			adapter.interstitialAd = null;
		}catch(Exception e){}
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		adapter.adEventClicked();
	}

	@Override
	public void onPresentScreen(Ad ad) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onPresentScreen");
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// A null view is fine here because adEventReady only inspects the view for banners.
		adapter.adEventReady(null);
		
	}

}
