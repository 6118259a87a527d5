package com.evsalin.sdk.lib.and;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: the host app loads the ad of -Dexample.app (an ad file of stubs/ads) with
 * ad type -Dexample.type (1 banner, 2 interstitial) from the stand-in ad server, and prints what
 * the view shows and what the app was told.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	@Test
	public void run() throws Exception {
		String appId = System.getProperty("example.app", "image");
		int adType = Integer.parseInt(System.getProperty("example.type", "1"));
		ExampleActivity app = RobolectricHost.startApp(appId, adType);
		EvsalinView view = app.adView;
		// Done once an ad is shown or the app was told anything, such as a failure.
		RobolectricHost.idleUntil(() -> view.adModel != null || !app.told.isEmpty());
		// Only a web view ad waits for its page; finishing the page lets the ad view be added.
		if (view.adModel != null && view.adModel.view instanceof WebView) {
			WebView page = (WebView) view.adModel.view;
			System.out.println("[example] the ad's page: " + shadowOf(page).getLastLoadDataWithBaseURL().data);
			RobolectricHost.finishPage(page);
		}
		System.out.println("[example] the EvsalinView shows:");
		// Text views show their text as well.
		for (int i = 0; i < view.getChildCount(); i++) {
			View child = view.getChildAt(i);
			System.out.println("[example]   " + child.getClass().getSimpleName()
					+ (child instanceof TextView ? ": " + ((TextView) child).getText() : ""));
		}
		System.out.println("[example] the app was told: " + app.told);
		// Drains every activity the SDK started, such as one opened by a click.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			System.out.println("[example] started: " + started);
		}
	}
}
