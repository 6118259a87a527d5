/*
 * Closes the EvsalinView when the interstitial's close control, attached by vAddCloseButton, is
 * tapped.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final EvsalinView view;

	CloseClickListener(EvsalinView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.vCloseView();
	}
}
