/*
 * Forwards Amazon ad callbacks to a CustomAdapteramazon after the DefaultAdListener base handling.
 * A load becomes ready, a failed load becomes load-failed, expansion counts as a click, and both
 * collapse and dismissal count as completion.
 */
package com.evsalin.sdk.lib.and.adapters;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;

class AmazonAdListener extends  DefaultAdListener {

	final CustomAdapteramazon adapter;

	AmazonAdListener(CustomAdapteramazon adapter) {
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
		// Ready is sent with null, not the ad, so no view is handed over.
		adapter.adEventReady(null);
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
