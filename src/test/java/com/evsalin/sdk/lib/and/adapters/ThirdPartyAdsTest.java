/*
 * Robolectric tests of AdMob and Amazon ads loaded through EvsalinView's adapters. Banners are
 * added as the view's only child. Interstitials are shown either on load or when the app calls
 * vShowInterstitial, and a dismiss tells the app closed. Whether an AdMob interstitial was
 * presented is read from the Evsalin log tag. Failed loads and unknown networks are reported as
 * exceptions, and the AdMob interstitial view's impression and click requests are checked against
 * the stub server.
 */
package com.evsalin.sdk.lib.and.adapters;

import static adserver.StubAdServer.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsalin.sdk.lib.and.AdModel;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.ExampleActivity;
import com.evsalin.sdk.lib.and.RobolectricHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAdsTest {
	private ExampleActivity app;

	private AdModel load(String appId, int adType, boolean autoShow) throws Exception {
		app = RobolectricHost.startApp(appId, adType, autoShow);
		// Waits for the first event the app is told, ready or an exception, then returns the model
		// that RobolectricHost.shownAd finds for the view.
		RobolectricHost.idleUntil(() -> !app.told.isEmpty());
		return RobolectricHost.shownAd(app.adView);
	}

	private static boolean presented() {
		return ShadowLog.getLogsForTag("Evsalin").stream().anyMatch(l -> l.msg.equals("Admob:onPresentScreen"));
	}

	@Test
	public void bannersAreAddedToTheView() throws Exception {
		load("admob", 1, true);
		assertEquals(Arrays.asList("ready"), app.told);
		assertEquals(1, app.adView.getChildCount());
		assertTrue(app.adView.getChildAt(0) instanceof com.google.ads.AdView);

		load("amazon", 1, true);
		assertEquals(Arrays.asList("ready"), app.told);
		assertEquals(1, app.adView.getChildCount());
		assertTrue(app.adView.getChildAt(0) instanceof com.amazon.device.ads.AdLayout);
	}

	@Test
	public void interstitialIsShownWhenLoaded() throws Exception {
		load("admob", 2, true);
		assertEquals(Arrays.asList("ready"), app.told);
		assertTrue(presented());
	}

	@Test
	public void interstitialIsShownOnTheAppsCallThenClosedByItsDismiss() throws Exception {
		CustomAdapteradmob admob = (CustomAdapteradmob) load("admob", 2, false).view;
		assertFalse(presented());
		assertTrue(app.adView.vShowInterstitial());
		assertTrue(presented());
		// The listener is built directly and called with null, in place of the network's SDK
		// reporting a dismiss.
		new AdmobInterstitialListener(admob).onDismissScreen(null);
		assertEquals(Arrays.asList("ready", "closed"), app.told);
		assertNull(admob.interstitialAd);
		// After the dismiss, the adapter's interstitial is null and a second show returns false.
		assertFalse(app.adView.vShowInterstitial());

		CustomAdapteramazon amazon = (CustomAdapteramazon) load("amazon", 2, false).view;
		assertTrue(app.adView.vShowInterstitial());
		new AmazonAdListener(amazon).onAdDismissed(null);
		assertEquals(Arrays.asList("ready", "closed"), app.told);
	}

	@Test
	public void failedLoadAndUnknownNetworkAreReported() throws Exception {
		// A failed fill is reported under the admob network's name, and an unknown network under
		// its own name.
		load("nofill", 1, true);
		assertEquals(Arrays.asList("exception: Third-party ad failed: admob"), app.told);
		assertEquals(0, app.adView.getChildCount());

		load("othernet", 1, true);
		assertEquals(Arrays.asList("exception: Third-party ad failed: othernet"), app.told);
	}

	@Test
	public void admobInterstitialViewTracksImpressionAndClick() throws Exception {
		AdModel model = load("admob", 2, false);
		EvsalinView view = app.adView;
		ExternSDKIntAdmobAdView admobView = new ExternSDKIntAdmobAdView(app, null, null, view, model);
		assertTrue(view.bIsThirdPartyInterstitial);
		// Waits for a second told event, after the one from the load.
		RobolectricHost.idleUntil(() -> app.told.size() == 2);
		assertTrue(admobView.showinterstitial());
		RobolectricHost.idleUntil(() -> received("GET /impression?ad=admob"));
		new AdmobListener(admobView).onLeaveApplication(null);
		RobolectricHost.idleUntil(() -> received("GET /click?ad=admob"));
	}
}
