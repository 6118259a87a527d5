/*
 * Robolectric tests of EvsalinView with ads answered by the stub server. Each test checks the
 * views the ad view adds, the events the example app records in told, and the requests the server
 * logs. They cover image, text and markup ads, tracking pixels and click tracking, and links and
 * the script bridge opening the browser. They also cover closing, cookies, the partner id carried
 * between views, and three no-ad answers.
 */
package com.evsalin.sdk.lib.and;

import static adserver.StubAdServer.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import adserver.StubAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvsalinViewTest {
	private ExampleActivity app;

	/** The app's ad, answered by the stand-in server and shown; a web view's page finished. */
	private EvsalinView show(String appId, int adType) throws Exception {
		app = RobolectricHost.startApp(appId, adType);
		EvsalinView view = app.adView;
		// Either an ad model arrives or the app is told of a failure. The no-ad cases never get a
		// model, so waiting on the model alone would time out.
		RobolectricHost.idleUntil(() -> view.adModel != null || !app.told.isEmpty());
		if (view.adModel != null && view.adModel.view instanceof AdWebView) {
			RobolectricHost.finishPage((AdWebView) view.adModel.view);
		}
		return view;
	}

	private void assertBrowserOpened(String url) {
		// The browser opening shows here as the next activity the app started: a VIEW intent
		// carrying the url.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void imageAdIsShownWithItsTrackingPixels() throws Exception {
		app = RobolectricHost.startApp("image", 1);
		EvsalinView view = app.adView;
		// Before the server's answer arrives, the view's child is a LoadingWebView.
		assertTrue(view.getChildAt(0) instanceof LoadingWebView);
		RobolectricHost.idleUntil(() -> view.adModel != null);
		AdWebView ad = (AdWebView) view.adModel.view;
		String page = shadowOf(ad).getLastLoadDataWithBaseURL().data;
		String server = StubAdServer.start();
		assertTrue(page.contains("<img src=\"" + server + "/media/banner.png\""));
		assertTrue(page.contains("<img src=\"" + server + "/impression?ad=image\" width='1px'"));
		assertTrue(app.told.isEmpty());

		// Until the page finishes, the app is told nothing. Once it finishes, the ad web view is
		// the view's only child and the app is told ready.
		RobolectricHost.finishPage(ad);
		assertEquals(1, view.getChildCount());
		assertEquals(ad, view.getChildAt(0));
		assertEquals(Arrays.asList("ready"), app.told);
		assertTrue(received("GET /ad?admaid=image&adtype=1&"));
	}

	@Test
	public void textInterstitialShowsLabelAttributionAndCloses() throws Exception {
		EvsalinView view = show("text", 2);
		AdLabelLayout label = (AdLabelLayout) view.adModel.view;
		assertEquals("Fresh bread every morning, two streets away", ((TextView) label.getChildAt(0)).getText());
		assertEquals("ad by Evsalin", ((TextView) view.getChildAt(0)).getText());
		assertFalse(view.getChildAt(0) instanceof LoadingWebView);
		assertEquals(Arrays.asList("ready"), app.told);
		RobolectricHost.idleUntil(() -> received("GET /impression?ad=text"));

		view.closeButton.performClick();
		assertEquals(0, view.getChildCount());
		assertEquals(Arrays.asList("ready", "closed"), app.told);
	}

	@Test
	public void tapOnImageAdTracksAndOpensBrowser() throws Exception {
		EvsalinView view = show("image", 1);
		view.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		RobolectricHost.idleUntil(() -> received("GET /click?ad=image"));
		assertBrowserOpened(StubAdServer.start() + "/landing?ad=image");
		assertEquals(Arrays.asList("ready", "clicked"), app.told);
	}

	@Test
	public void markupAdLinkOpensBrowser() throws Exception {
		EvsalinView view = show("markup", 1);
		AdWebView ad = (AdWebView) view.getChildAt(0);
		String page = shadowOf(ad).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("<b>Evsalin markup ad</b>"));
		assertTrue(page.contains("/impression?ad=markup\" width='1px'"));
		String link = StubAdServer.start() + "/landing?ad=markup";
		// True means the client handled the link itself instead of letting the web view load it.
		assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, link));
		assertBrowserOpened(link);
	}

	@Test
	public void javaScriptBridgeOpensAndCloses() throws Exception {
		EvsalinView view = show("markup", 2);
		AdWebView ad = (AdWebView) view.adModel.view;
		JsBridge bridge = (JsBridge) shadowOf(ad).getJavascriptInterface(JsBridge.NAME);
		// Private and package-private methods may lack the annotation; only public ones are
		// checked.
		for (Method method : JsBridge.class.getDeclaredMethods()) {
			// WebView hides a bridge method without the annotation from the ad's script.
			assertTrue(method.getName(), !Modifier.isPublic(method.getModifiers()) || method.isAnnotationPresent(JavascriptInterface.class));
		}
		bridge.open("https://example.org/offer");
		RobolectricHost.idleUntil(() -> app.told.contains("clicked"));
		assertBrowserOpened("https://example.org/offer");

		bridge.close();
		RobolectricHost.idleUntil(() -> app.told.contains("closed"));
		assertEquals(0, view.getChildCount());
	}

	@Test
	public void cookieSetByServerComesBackOnNextRequest() throws Exception {
		EvsalinView view = show("image", 1);
		String server = StubAdServer.start();
		// CookieManager stored the server's cookie during the first load, and the second request
		// must send it back in the cookie header that the stub logs.
		String cookie = CookieManager.getInstance().getCookie(server);
		assertTrue(cookie, cookie.startsWith("visitor="));
		view.vLoadAd();
		RobolectricHost.idleUntil(() -> received("GET /ad?admaid=image&adtype=1&partnerid=&an=com.evsalin.sdk.lib.and&av=&ap=com.evsalin.sdk.lib.and&udaid= cookie: " + cookie));
	}

	@Test
	public void partnerIdFromAnAdIsSentByLaterViews() throws Exception {
		// The text ad's answer carries partner id p-42, and the image view created afterwards must
		// send it in its request.
		show("text", 1);
		show("image", 1);
		assertTrue(received("GET /ad?admaid=image&adtype=1&partnerid=p-42&"));
	}

	@Test
	public void noAdIsReportedOnceAndNothingShown() throws Exception {
		// The stub gives no ad for these three app ids; each must tell the app exactly one
		// exception and add no child.
		for (String appId : new String[] {"na", "noad", "unknown"}) {
			EvsalinView view = show(appId, 1);
			assertEquals(appId, 1, app.told.size());
			assertTrue(appId, app.told.get(0).startsWith("exception: "));
			assertEquals(appId, 0, view.getChildCount());
		}
	}
}
