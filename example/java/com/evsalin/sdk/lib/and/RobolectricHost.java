package com.evsalin.sdk.lib.and;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Plays, for the example and the tests, the parts that Robolectric leaves out: it runs the UI
 * thread's messages while the SDK's background requests go on, and it is the WebView engine that
 * tells a web view's client its page has finished.
 */
public class RobolectricHost {
	/** Starts the stand-in ad server, its request log emptied, and an ExampleActivity that loads the app id's ad. */
	public static ExampleActivity startApp(String appId, int adType) throws Exception {
		return startApp(appId, adType, true);
	}

	public static ExampleActivity startApp(String appId, int adType, boolean autoShow) throws Exception {
		adserver.StubAdServer.start();
		// Emptied so that the log holds only this app's requests.
		adserver.StubAdServer.requests.clear();
		Intent intent = new Intent().putExtra("appId", appId).putExtra("adType", adType)
				.putExtra("autoShow", autoShow);
		// setup() runs onCreate through onResume, so the ad request is already on its way.
		return Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
	}

	/** The ad the view shows, or null. */
	public static AdModel shownAd(EvsalinView view) {
		return view.adModel;
	}

	/** Runs the UI thread's messages until the condition holds; fails after ten seconds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Robolectric's main looper runs posted messages only when idled. Background threads
			// keep posting meanwhile, so it is idled repeatedly.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting on the SDK");
			}
			// Gives the request threads time between passes.
			Thread.sleep(10);
		}
	}

	/** The engine's part: the page has finished loading. */
	public static void finishPage(WebView view) {
		// The client gets a null URL. The idle then runs whatever it posted to the UI thread.
		shadowOf(view).getWebViewClient().onPageFinished(view, null);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
