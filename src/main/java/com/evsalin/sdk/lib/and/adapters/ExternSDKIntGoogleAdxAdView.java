/*
 * A WebView AdComponent whose public constructor only calls the WebView constructor, leaving
 * handler, listener, evsalinView and adData unused. The lifecycle methods are empty,
 * showinterstitial reports true and vEvsalinCleanup only logs.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.evsalin.sdk.lib.and.AdComponent;
import com.evsalin.sdk.lib.and.AdLoadListener;
import com.evsalin.sdk.lib.and.AdModel;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;

public class ExternSDKIntGoogleAdxAdView extends WebView implements AdComponent {

	/**
	 * Private, so outside code must use the five-argument constructor.
	 */
	private ExternSDKIntGoogleAdxAdView(Context context) {
		super(context);
		
	}
	public ExternSDKIntGoogleAdxAdView(Context context, Handler handler,
			AdLoadListener listener, EvsalinView evsalinView, AdModel adData) {
		super(context);
		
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
		// Returns true without starting any display.
		return true;
	}


	@Override
	public void vEvsalinCleanup() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "vEvsalinCleanup");

	}

}
