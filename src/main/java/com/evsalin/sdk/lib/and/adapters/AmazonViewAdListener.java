/*
 * Maps the same Amazon callbacks onto a CustomAdapteramazon as the non-view listener, calling the
 * DefaultAdListener base first. Unlike that listener, it hands the loaded ad itself to
 * adEventReady as a View.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.view.View;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;

class AmazonViewAdListener extends DefaultAdListener
{
	final CustomAdapteramazon adapter;

	AmazonViewAdListener(CustomAdapteramazon adapter)
	{
		this.adapter = adapter;
	}

	public void onAdCollapsed(Ad ad) {
		super.onAdCollapsed(ad);
		adapter.adEventCompleted();
	}

	public void onAdFailedToLoad(Ad ad, AdError error) {
		super.onAdFailedToLoad(ad, error);
		adapter.adEventLoadFailed();
	}

	public void onAdLoaded(Ad ad, AdProperties properties) {
		super.onAdLoaded(ad, properties);
		// The cast assumes the loaded Ad is an Android View; any other Ad type throws
		// ClassCastException here.
		adapter.adEventReady((View)ad);
	}

	public void onAdDismissed(Ad ad) {
		super.onAdDismissed(ad);
		adapter.adEventCompleted();
	}

	public void onAdExpanded(Ad ad) {
		super.onAdExpanded(ad);
		adapter.adEventClicked();
	}
}
