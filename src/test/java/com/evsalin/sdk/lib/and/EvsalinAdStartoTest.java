/*
 * Robolectric tests for the EvsalinAdStarto activity against the stub ad server. The activity
 * requests an interstitial (adtype=2) for the app id in its intent. It finishes when the ad closes
 * or when the OK button of an error dialog is clicked, shows a toast on a click, and reloads when
 * a new intent brings a new id. It also asks before finishing on back and posts a registration id
 * to /gcm. One test checks that a StarterHandler message with no activity behind it is dropped
 * without failing.
 */
package com.evsalin.sdk.lib.and;

import static adserver.StubAdServer.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import adserver.StubAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvsalinAdStartoTest {
	private ActivityController<EvsalinAdStarto> controller;
	private EvsalinAdStarto starter;

	private void start(Intent intent) throws Exception {
		StubAdServer.start();
		// The request log is a static list, so it is emptied here; otherwise received() could
		// match a request from an earlier test.
		StubAdServer.requests.clear();
		controller = Robolectric.buildActivity(EvsalinAdStarto.class, intent).setup();
		starter = controller.get();
	}

	private void startShowing(String appId) throws Exception {
		start(new Intent().putExtra(EvsalinAdStarto.EXTRA_APP_ID, appId));
		// Waits for the model as well as the view, because the ad's view is known only once the
		// model arrives. A web view ad also has its page finished before the tests use it.
		RobolectricHost.idleUntil(() -> starter.adView != null && starter.adView.adModel != null);
		if (starter.adView.adModel.view instanceof AdWebView) {
			RobolectricHost.finishPage((AdWebView) starter.adView.adModel.view);
		}
	}

	/**
	 * Clicks one button, such as BUTTON_POSITIVE or BUTTON_NEGATIVE, on the most recent dialog.
	 */
	private static void clickDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
	}

	@Test
	public void showsTheInterstitialAndFinishesWhenTheAdIsClosed() throws Exception {
		startShowing("text");
		assertEquals(2, starter.adView.getAdType());
		assertTrue(received("GET /ad?admaid=text&adtype=2&"));
		assertFalse(starter.isFinishing());
		starter.adView.closeButton.performClick();
		RobolectricHost.idleUntil(starter::isFinishing);
	}

	@Test
	public void errorFromTheAdShowsADialogWhoseOkFinishes() throws Exception {
		start(new Intent().putExtra(EvsalinAdStarto.EXTRA_APP_ID, "na"));
		RobolectricHost.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals("No ad available for na", dialog.getMessage());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		RobolectricHost.idleUntil(starter::isFinishing);
	}

	@Test
	public void clickOnTheAdShowsAToast() throws Exception {
		startShowing("image");
		starter.adView.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		RobolectricHost.idleUntil(() -> "Opening the ad".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newAppIdRefreshesTheAd() throws Exception {
		startShowing("text");
		controller.newIntent(new Intent().putExtra(EvsalinAdStarto.EXTRA_APP_ID, "image"));
		RobolectricHost.idleUntil(() -> received("GET /ad?admaid=image&adtype=2&"));
		assertEquals("image", starter.appId);
	}

	@Test
	public void backAsksBeforeClosing() throws Exception {
		startShowing("text");
		starter.onBackPressed();
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		// An always-true condition just runs pending main-thread work, so a finish queued by the
		// negative click would show in the next check.
		RobolectricHost.idleUntil(() -> true);
		assertFalse(starter.isFinishing());
		starter.onBackPressed();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		RobolectricHost.idleUntil(starter::isFinishing);
	}

	@Test
	public void messageLeftQueuedAfterTheActivityIsCollectedIsDropped() {
		// The handler is built with null, as after its activity has been collected; the test
		// passes as long as idling the looper throws nothing.
		new StarterHandler(null).obtainMessage(StarterHandler.MSG_TEXT, "Opening the ad").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registrationIdIsPostedToTheServer() throws Exception {
		start(new Intent().putExtra(EvsalinAdStarto.EXTRA_APP_ID, "text")
				.putExtra(EvsalinAdStarto.EXTRA_REGISTRATION_ID, "reg-7"));
		RobolectricHost.idleUntil(() -> received("POST /gcm"));
		String post = StubAdServer.requests.stream().filter(r -> r.startsWith("POST /gcm")).findFirst().get();
		// Checks the body's leading fields: the app id, the package name under both an and ap, and
		// an empty av.
		assertTrue(post, post.contains("body: admaid=text&an=com.evsalin.sdk.lib.and&av=&ap=com.evsalin.sdk.lib.and&"));
		assertTrue(post, post.contains("&regid=reg-7"));
	}
}
