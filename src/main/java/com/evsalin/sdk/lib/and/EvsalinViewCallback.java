package com.evsalin.sdk.lib.and;

/**
 * The app's callback: what EvsalinView tells it of its ads. Failures arrive through onAdmException.
 */
public interface EvsalinViewCallback {
	void onAdmAdReady(EvsalinView view);

	void onAdmAdClicked(EvsalinView view);

	void onAdmAdClosed(EvsalinView view);

	/**
	 * Gets JSON errors, failed requests, unavailable ads and failed third-party networks.
	 */
	void onAdmException(EvsalinView view, Exception exception);
}
