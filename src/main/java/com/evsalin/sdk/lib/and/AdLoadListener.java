package com.evsalin.sdk.lib.and;

/**
 * The app's listener, handed by EvsalinView to each ad view: told when an ad view's animation has
 * finished.
 */
public interface AdLoadListener {
	/**
	 * Handed on as set by setAdLoadListener; null by default.
	 */
	void onAnimationFinished();
}
