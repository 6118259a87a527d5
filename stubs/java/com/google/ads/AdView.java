/*
 * Stand-in for the Google AdMob Ads SDK (com.google.ads), with only the members the SDK's AdMob
 * adapter and views call. Ads are not served: a load answers its listener on the UI thread, an ad
 * received when an ad unit id was given, a failure when it is empty.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

/** A banner: a plain placeholder view naming its ad unit. */
public class AdView extends TextView implements Ad {
	private final String adUnitId;
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		setText("AdMob ad " + adUnitId);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x1a, 0x73, 0xe8));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.answer(this, adUnitId, listener);
	}
}
