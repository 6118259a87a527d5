package com.evsalin.sdk.lib.and;

/**
 * The Evsalin ad server's URLs. Its address (scheme, host and port) is the system property
 * evsalin.server, which the app sets before its first EvsalinView.
 */
public class EvsalinConstants {
	/**
	 * Read once when the class loads, so setting the property afterwards does not change these
	 * URLs.
	 */
	public static final String SERVER = System.getProperty("evsalin.server", "");
	public static final String URL_AD_REQUEST = SERVER + "/ad";
	public static final String URL_GCM = SERVER + "/gcm";
}
