package com.evsalin.sdk.lib.and;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/**
 * A screen that shows an interstitial ad for the app id it was started with (EXTRA_APP_ID), then
 * ends when the ad is closed. Started with a registration id (EXTRA_REGISTRATION_ID), it also
 * registers the device for push messages with the ad server.
 */
public class EvsalinAdStarto extends Activity implements EvsalinViewCallback {
	public static final String EXTRA_APP_ID = "appId";
	public static final String EXTRA_REGISTRATION_ID = "registrationId";
	/**
	 * Static: set from the app's label on every onCreate and used as the back dialog's title.
	 */
	static String dialogTitle = "";
	String appId;
	EvsalinView adView;
	final StarterHandler handler = new StarterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogTitle = EvsalinUtil.getApplicationName(this);
		appId = getIntent().getStringExtra(EXTRA_APP_ID);
		String registrationId = getIntent().getStringExtra(EXTRA_REGISTRATION_ID);
		if (registrationId != null) {
			String installSource = getPackageManager().getInstallerPackageName(getPackageName());
			// Registration runs on its own thread. A missing installer package is sent as "".
			new Thread(new GcmRegistrationTask(this, imei(), installSource == null ? "" : installSource,
					registrationId)).start();
		}
		handler.sendEmptyMessage(StarterHandler.MSG_START);
	}

	/** The device's IMEI; "" where the phone service or its permission is not there. */
	private String imei() {
		try {
			// Any exception, not only a missing permission, yields "".
			String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String newAppId = intent.getStringExtra(EXTRA_APP_ID);
		// A null or unchanged app id keeps the current ad.
		if (newAppId != null && !newAppId.equals(appId)) {
			handler.obtainMessage(StarterHandler.MSG_REFRESH, newAppId).sendToTarget();
		}
	}

	/** Loads and shows an interstitial filling the screen. */
	void start() {
		// Ad type 2 is always an interstitial. A new EvsalinView replaces the content view, so
		// refresh drops the old one.
		adView = new EvsalinView(this, appId, 2, this);
		setContentView(adView);
		adView.vLoadAd();
	}

	void refresh(String newAppId) {
		appId = newAppId;
		start();
	}

	void showMessage(String message) {
		runOnUiThread(new ToastTask(this, message));
	}

	@Override
	public void onBackPressed() {
		// Back asks first instead of finishing; only the Yes button is given the handler.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(dialogTitle);
		builder.setMessage("Close the ad?");
		builder.setPositiveButton("Yes", new FinishClickListener(handler));
		builder.setNegativeButton("No", new NoOpClickListener(this));
		builder.show();
	}

	@Override
	public void onAdmAdReady(EvsalinView view) {
	}

	@Override
	public void onAdmAdClicked(EvsalinView view) {
		handler.obtainMessage(StarterHandler.MSG_TEXT, "Opening the ad").sendToTarget();
	}

	@Override
	public void onAdmAdClosed(EvsalinView view) {
		// Closing the ad ends this screen through a handler message.
		handler.sendEmptyMessage(StarterHandler.MSG_FINISH);
	}

	@Override
	public void onAdmException(EvsalinView view, Exception exception) {
		String message = exception.getMessage();
		// A null message is sent as "" for the dialog.
		handler.obtainMessage(StarterHandler.MSG_DIALOG, message == null ? "" : message).sendToTarget();
	}
}
