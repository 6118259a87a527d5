/*
 * Static helpers the SDK shares: logging under a tag, JSON lookups that fall back to empty values,
 * and facts about the app and device that go into ad requests. Most lookups return "" in place of
 * null, so EvsalinView can append them as query parameters without checks.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvsalinUtil {
	private static final String TAG = "Evsalin";

	public static void logMessage(String tag, int level, String message) {
		// A null tag falls back to the shared Evsalin tag; EvsalinView and HttpGetTask pass null.
		Log.println(level, tag == null ? TAG : tag, message);
	}

	public static void logMessage(String tag, String message) {
		logMessage(tag, Log.DEBUG, message);
	}

	/** The key's value as a string, "" where the key is missing. */
	public static String getJSONValue(JSONObject object, String key) {
		return object.optString(key, "");
	}

	/** The key's array, an empty one where the key is missing. */
	public static JSONArray getJSONArray(JSONObject object, String key) {
		JSONArray array = object.optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	public static String getApplicationName(Context context) {
		CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
		return label == null ? "" : label.toString();
	}

	public static String getApplicationVersion(Context context) {
		try {
			// Flag 0 asks for no extra package info; a missing package or a null versionName both
			// give "".
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version == null ? "" : version;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getApplicationPackage(Context context) {
		return context.getPackageName();
	}

	public static String getAndroidID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getMacAddress(Context context) {
		try {
			// A null Wi-Fi service, or any exception while reading the address, gives "".
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}
}
