package com.evsalin.sdk.lib.and;

/**
 * The Evsalin ad server's URLs. Its address is the system property evsalin.server.
 */
public class EvsalinConstants {
	public static final String SERVER = System.getProperty("evsalin.server", "https://ads.evsalin.com");
	public static final String URL_AD_REQUEST = SERVER + "/ad";
	public static final String URL_GCM = SERVER + "/gcm";
}
