package com.evsalin.sdk.lib.and;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The example host app: an Activity that places an EvsalinView for the app id and ad type of its
 * Intent ("appId", "adType", "autoShow" for an interstitial) and loads an ad. What the app is told is printed and kept in told.
 */
public class ExampleActivity extends Activity implements EvsalinViewCallback {
	public final List<String> told = new ArrayList<String>();
	public EvsalinView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras give ad type 1, a banner, and leave auto-show on.
		adView = new EvsalinView(this, getIntent().getStringExtra("appId"),
				getIntent().getIntExtra("adType", 1), this);
		adView.autoShowInterstitial = getIntent().getBooleanExtra("autoShow", true);
		setContentView(adView);
		adView.vLoadAd();
	}

	/**
	 * Events are kept in the order they arrive, so ExampleRun and the tests can compare the whole
	 * list.
	 */
	private void tell(String event) {
		System.out.println("[app] told: " + event);
		told.add(event);
	}

	@Override
	public void onAdmAdReady(EvsalinView view) {
		tell("ready");
	}

	@Override
	public void onAdmAdClicked(EvsalinView view) {
		tell("clicked");
	}

	@Override
	public void onAdmAdClosed(EvsalinView view) {
		tell("closed");
	}

	@Override
	public void onAdmException(EvsalinView view, Exception exception) {
		// A null message is recorded as "exception: null".
		tell("exception: " + exception.getMessage());
	}
}
