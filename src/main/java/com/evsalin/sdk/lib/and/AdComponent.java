package com.evsalin.sdk.lib.and;

/**
 * What EvsalinView holds as its current ad: its own ad views and the third-party adapters.
 */
public interface AdComponent {
	void onAdmStart();

	void onAdmStop();

	void onAdmPause();

	void onAdmResume();

	void onAdmCreate();

	void onAdmDestroy();

	/**
	 * Shows a loaded interstitial; false where none is shown.
	 */
	boolean showinterstitial();

	/**
	 * EvsalinView calls this before it drops the component.
	 */
	void vEvsalinCleanup();
}
