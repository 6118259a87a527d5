/*
 * Adapter for the Google Ads SDK. loadAd first stores the shared state through super, then checks
 * that the SDK classes are present, then loads a banner or an interstitial. The first entry of
 * adData.imageUrls is used as the ad unit id. The listener classes route SDK callbacks back into
 * the inherited adEvent methods. An interstitial is only shown through showinterstitial, either
 * called directly or from adEventReady when auto-show is set.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evsalin.sdk.lib.and.AdLoadListener;
import com.evsalin.sdk.lib.and.AdModel;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class CustomAdapteradmob extends  CustomAdapterImpl {
	private static String TAG= "CustomAdapteradmob";
	/**
	 * AdmobBannerListener reads bannerView when the ad arrives. AdmobInterstitialListener stops
	 * interstitialAd and sets it to null after dismissal or a failed load.
	 */
	AdView bannerView;
	InterstitialAd interstitialAd;
	private AdRequest adRequest;
    public CustomAdapteradmob(Context context) {
		super(context);
		
	}
	@Override
	public void loadAd(Handler handler, AdLoadListener listener,
			EvsalinView adView, AdModel adData, String thirdPartyId) {
		// Runs first so that adEventLoadFailed can reach evsalinView on the failure paths below.
		super.loadAd(handler, listener, adView, adData, thirdPartyId);

			try {
			    // checks that the Google Ads SDK is on the classpath
				Class.forName("com.google.ads.Ad");
				Class.forName("com.google.ads.AdListener");
				Class.forName("com.google.ads.AdRequest");
				Class.forName("com.google.ads.AdSize");
				Class.forName("com.google.ads.AdView");
				Class.forName("com.google.ads.InterstitialAd");
				
				
								
				super.setSupported(true);
	        }catch(ClassNotFoundException e) {
	        	super.setSupported(false);
	        	System.out.println("hereeee error " + e.getMessage());
	        	adEventLoadFailed();
				return;} 
		
		// ad type 1: banner, 2: interstitial
		if (adData.getAdType() == 1) {
			// mContext must be an Activity, because both load methods cast it; any other Context
			// throws ClassCastException.
			loadBanner(mContext, adData);
		}
			
		else if (adData.getAdType() == 2){
			loadInterstitial(mContext,adData);}
			
		
		else{
				// no support for other ad types
			adEventLoadFailed();
		}
	}
	@Override
	public void onAdmStart() {
	}

	@Override
	public void onAdmStop() {
	}


	@Override
	public boolean showinterstitial() {
		boolean loaded = false;

		// Returns true only for an interstitial ad whose object still exists; after the listener
		// clears interstitialAd this returns false.
		if(getAd().getAdType()== 2){
			if (interstitialAd != null){
			interstitialAd.show();
			loaded=true;
			}
		}
		return loaded;
	}


	@Override
	public void vEvsalinCleanup() {
	}

private void loadBanner(Context context, AdModel adData)
{
	AdSize size = AdSize.BANNER;
	// adData.imageUrls must hold at least one entry, or get(0) throws. The size is always the
	// standard banner.
	bannerView = new AdView((Activity) context, size, adData.imageUrls.get(0));

    bannerView.setAdListener(new AdmobBannerListener(this));
	
	// Kept in a field, unlike the local request in loadInterstitial.
	adRequest = new AdRequest();
        bannerView.loadAd(adRequest);

}		
private void loadInterstitial(Context context, AdModel adData)
{
        
	     Activity activity = (Activity) context;

         EvsalinUtil.logMessage(TAG,"publisher is = "+adData.imageUrls.get(0));
		interstitialAd = new InterstitialAd(activity,adData.imageUrls.get(0));
		
		interstitialAd.setAdListener(new AdmobInterstitialListener(this));
		final AdRequest adRequest = new AdRequest();
		interstitialAd.loadAd(adRequest);
	
}

}
