/*
 * Passes Google Ads banner callbacks on to the adapter's event methods. Dismissal reports
 * completion, a failed load reports failure, leaving the app counts as a click, and a received ad
 * reports ready with the adapter's banner view. Presenting the screen is only logged.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

class AdmobBannerListener implements AdListener{
	
	/**
	 * Its bannerView field is what onReceiveAd hands back as the ready view.
	 */
	final CustomAdapteradmob adapter;
    AdmobBannerListener(CustomAdapteradmob adapter){
		this.adapter = adapter;
	}

	
	@Override
	public void onDismissScreen(Ad ad) {
		
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onDismissScreen");
		adapter.adEventCompleted();
	
		
	}

	
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onFailedToReceiveAd");
		adapter.adEventLoadFailed();
		
	}

	
	@Override
	public void onLeaveApplication(Ad ad) {
		
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onLeaveApplication");
		adapter.adEventClicked();
		
	}

	
	@Override
	public void onPresentScreen(Ad ad) {
		
		// No adapter event is raised here, so no impression is tracked from this callback.
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onPresentScreen");

		
	}

	
	@Override
	public void onReceiveAd(Ad ad) {
		
		
		EvsalinUtil.logMessage(null, Log.DEBUG, "Admob:onReceiveAd");
		// Passes the banner view so adEventReady can add it to evsalinView. A null view would count
		// as a failed load.
		adapter.adEventReady(adapter.bannerView);
	}

}
