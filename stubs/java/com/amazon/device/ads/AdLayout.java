/*
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), with only the members the SDK's
 * Amazon adapter and listeners call. Ads are not served: a load answers its listener on the UI
 * thread, an ad loaded when an app key was registered, a failure when it is empty.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

/** A banner: a plain placeholder view. */
public class AdLayout extends TextView implements Ad {
	private DefaultAdListener listener;

	public AdLayout(Activity activity) {
		super(activity);
		setText("Amazon ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(0xff, 0x99, 0x00));
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		listener.answer(this);
	}
}
