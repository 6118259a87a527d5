/*
 * Sends the device's push registration id to the GCM registration URL as one form-encoded POST.
 * Along with it go the app id, app name, version and package, the Android ID, MAC address, IMEI
 * and install source; the app and device values are read from the activity's application context
 * when run, the rest are passed in. The response is never read, and any failure is only logged, so
 * the caller learns nothing of success.
 */
package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class GcmRegistrationTask implements Runnable {
	private final String imei;
	private final String installSource;
	private final String registrationId;
	final EvsalinAdStarto activity;

	GcmRegistrationTask(EvsalinAdStarto activity, String imei, String installSource, String registrationId) {
		this.activity = activity;
		this.imei = imei;
		this.installSource = installSource;
		this.registrationId = registrationId;
	}

	@Override
	public void run() {
		try {
			// The parameter names are the server's field keys, and the body keeps them in this
			// order.
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("admaid", activity.appId));
			pairs.add(new BasicNameValuePair("an", EvsalinUtil.getApplicationName(activity.getApplicationContext())));
			pairs.add(new BasicNameValuePair("av", EvsalinUtil.getApplicationVersion(activity.getApplicationContext())));
			pairs.add(new BasicNameValuePair("ap", EvsalinUtil.getApplicationPackage(activity.getApplicationContext())));
			pairs.add(new BasicNameValuePair("udaid", EvsalinUtil.getAndroidID(activity.getApplicationContext())));
			pairs.add(new BasicNameValuePair("mac", EvsalinUtil.getMacAddress(activity.getApplicationContext())));
			pairs.add(new BasicNameValuePair("im", imei));
			pairs.add(new BasicNameValuePair("is", installSource));
			pairs.add(new BasicNameValuePair("regid", registrationId));

			URL url = new URL(EvsalinConstants.URL_GCM);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url.toURI());
			httpPost.setEntity(new UrlEncodedFormEntity(pairs));
			// A blocking network call, so this task must not run on the main thread.
			httpClient.execute(httpPost);
			httpClient.getConnectionManager().shutdown();
		} catch (Exception ex) {
            Log.d("sendGcm", "Exception:" + ex.getMessage());
		}
	}
}
