/*
 * A View that does no drawing and only wraps a Google Ads interstitial. The constructor starts the
 * load, using the first entry of adData.imageUrls as the ad unit id, and needs an Activity
 * context. It also flags evsalinView as holding a third-party interstitial. showinterstitial
 * displays the ad and reports true, and vEvsalinCleanup stops loading and drops the ad. The other
 * lifecycle methods are empty.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.evsalin.sdk.lib.and.AdComponent;
import com.evsalin.sdk.lib.and.AdLoadListener;
import com.evsalin.sdk.lib.and.AdModel;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class ExternSDKIntAdmobAdView extends View implements AdComponent {
	private static String TAG= "ExternSDKIntAdmobAdView";
	EvsalinView evsalinView = null;
	AdModel adData;
	Handler handler;
	InterstitialAd interstitialAd;
	/**
	 * Private, so instances can only be built through the five-argument constructor.
	 */
	private ExternSDKIntAdmobAdView(Context context) {
		super(context);
		
	}
	public ExternSDKIntAdmobAdView(Context context, Handler handler,
			AdLoadListener listener, EvsalinView evsalinView, AdModel adData) {
		super(context);
		this.adData = adData;
		EvsalinUtil.logMessage(TAG, Log.DEBUG, "init:AdmobAdView");
		this.handler= handler;
		this.evsalinView = evsalinView;
		
	     Activity activity = (Activity) context;

         EvsalinUtil.logMessage(TAG,"publisher is = "+adData.imageUrls.get(0));
		interstitialAd = new InterstitialAd(activity,adData.imageUrls.get(0));
		
		// Callbacks go to an AdmobListener that is given this view.
		interstitialAd.setAdListener(new AdmobListener(this));
		final AdRequest adRequest = new AdRequest();
		interstitialAd.loadAd(adRequest);
		// Marks evsalinView as currently holding a third-party interstitial.
		evsalinView.bIsThirdPartyInterstitial = true;
		
	}

	@Override
	public void onAdmStart() {
	}

	@Override
	public void onAdmStop() {
	}

	@Override
	public void onAdmPause() {
	}

	@Override
	public void onAdmResume() {
	}

	@Override
	public void onAdmCreate() {
	}

	@Override
	public void onAdmDestroy() {
	}

	@Override
	public boolean showinterstitial() {
		// interstitialAd is null after vEvsalinCleanup, so this must be called before cleanup.
		interstitialAd.show();
		return true;
	}


	@Override
	public void vEvsalinCleanup() {
		// The catch also absorbs the null reference left by an earlier cleanup, so a second call
		// does nothing beyond logging.
		try{
			EvsalinUtil.logMessage(null, Log.DEBUG, "vEvsalinCleanup");

			interstitialAd.stopLoading();
		interstitialAd = null;
		}catch(Exception e){}

	}

}
