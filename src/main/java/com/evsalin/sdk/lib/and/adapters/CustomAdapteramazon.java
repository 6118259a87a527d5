package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;
import com.evsalin.sdk.lib.and.AdLoadListener;
import com.evsalin.sdk.lib.and.AdModel;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;

/**
 * Adapter for the Amazon Mobile Ads SDK, created by CustomAdapterFactory with the suffix "amazon".
 * The first entry of adData.imageUrls is the app key.
 */
public class CustomAdapteramazon extends CustomAdapterImpl {
	private static String TAG = "CustomAdapteramazon";
	AdLayout bannerView;
	InterstitialAd interstitialAd;

	public CustomAdapteramazon(Context context) {
		super(context);
	}

	@Override
	public void loadAd(Handler handler, AdLoadListener listener,
			EvsalinView adView, AdModel adData, String thirdPartyId) {
		super.loadAd(handler, listener, adView, adData, thirdPartyId);
		try {
			// checks that the Amazon Mobile Ads SDK is on the classpath
			Class.forName("com.amazon.device.ads.Ad");
			Class.forName("com.amazon.device.ads.AdLayout");
			Class.forName("com.amazon.device.ads.AdRegistration");
			Class.forName("com.amazon.device.ads.DefaultAdListener");
			Class.forName("com.amazon.device.ads.InterstitialAd");
			super.setSupported(true);
		} catch (ClassNotFoundException e) {
			// A missing class marks the adapter unsupported and reports a failed load, rather than
			// failing later with NoClassDefFoundError.
			super.setSupported(false);
			adEventLoadFailed();
			return;
		}
		// imageUrls must hold at least one entry; its first entry is the app key.
		EvsalinUtil.logMessage(TAG, "app key is = " + adData.imageUrls.get(0));
		AdRegistration.setAppKey(adData.imageUrls.get(0));
		// ad type 1: banner, 2: interstitial; mContext must be an Activity
		if (adData.getAdType() == 1) {
			bannerView = new AdLayout((Activity) mContext);
			bannerView.setListener(new AmazonViewAdListener(this));
			bannerView.loadAd();
		} else if (adData.getAdType() == 2) {
			interstitialAd = new InterstitialAd((Activity) mContext);
			interstitialAd.setListener(new AmazonAdListener(this));
			interstitialAd.loadAd();
		} else {
			// Any other ad type fails the load.
			adEventLoadFailed();
		}
	}

	@Override
	public boolean showinterstitial() {
		// False for a banner or before an interstitial was created; otherwise the Amazon SDK's own
		// answer.
		return getAd().getAdType() == 2 && interstitialAd != null && interstitialAd.showAd();
	}
}
