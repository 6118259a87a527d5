/*
 * Holds what a network adapter needs between loadAd and the SDK callbacks: evsalinView, adData,
 * adId and the handler, all stored by loadAd. adEventReady uses the ad type to decide whether to
 * auto-show an interstitial or add a banner view, then tells evsalinView that the ad is ready. The
 * other event methods turn into click or impression tracking, closing the view, or reporting a
 * failed third-party load.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.evsalin.sdk.lib.and.AdLoadListener;
import com.evsalin.sdk.lib.and.AdComponent;
import com.evsalin.sdk.lib.and.AdModel;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;

/**
 * Base class for reflection-created network adapters. Subclasses report SDK callbacks through the
 * adEvent methods, which forward them to evsalinView.
 */
public abstract class CustomAdapterImpl implements AdComponent{

	private EvsalinView evsalinView = null;
	/**
	 * This is the id passed to vThirdPartyAdFailed when loading fails.
	 */
	private String adId = "";
	public Context mContext;
	/**
	 * Stays false until a subclass calls setSupported.
	 */
	private boolean supported = false;
	private AdModel adData;
	private Handler handler;
	
    /**
     * CustomAdapterFactory calls this constructor by reflection with a single Context.
     */
    public CustomAdapterImpl(Context context)
    {
    	mContext =context; 
    }
    

    protected void setSupported(boolean supported) {
        this.supported = supported;
    }
    
    public void adEventClicked() {
		// These event methods do nothing until loadAd has supplied evsalinView.
		if (evsalinView != null)
				evsalinView.sendClickTrack(adData);
	}
    
    public void adEventCompleted() {
		if (evsalinView != null)
			evsalinView.vCloseView();
	}
    
    public void adEventImpression() {
		if (evsalinView != null)
			evsalinView.sendImpressionTrack(adData);
	}
    
    public void adEventLoadFailed() {
		if (evsalinView != null)
			evsalinView.vThirdPartyAdFailed(adId);
	}
    
    // ad type 2: interstitial, 1: banner
    public void adEventReady(View adView) {
		// Precondition: loadAd must already have run, because adData and evsalinView are used here
		// without null checks.
		if (adData.getAdType() == 2) {
					// Interstitials are shown at once only if autoShowInterstitial is set;
					// otherwise a later showinterstitial call has to show them. The adView
					// argument is not used on this path.
					if (evsalinView.autoShowInterstitial)
				showinterstitial();
		}
		else if (adData.getAdType() == 1) {
			if (adView == null)
				adEventLoadFailed();
			else {
				evsalinView.vAddView(adView);
				if (handler != null)
					handler.sendEmptyMessage(EvsalinView.MSG_AD_IN_PLACE);
			}
		}
		// This runs after both branches, for any other ad type, and also after a null banner has
		// been reported as failed.
		evsalinView.notifyListenerAdReady();
	}
	public AdModel getAd() {
		return adData;
	}
    
    public boolean isSupported() {
        return supported;
    }
    
    /**
     * Subclasses must call this before starting a load so that callbacks can reach adData and
     * evsalinView.
     */
    public void loadAd(Handler handler, AdLoadListener listener,
			EvsalinView adView, AdModel adData, String adId) {
		this.evsalinView = adView;
		this.adData = adData;
		this.adId = adId;
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:AdmobAdView");
		this.handler= handler;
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
		// Subclasses that can show an interstitial override this.
		return false;
	}


	@Override
	public void vEvsalinCleanup() {
	}

	
}
