/*
 * Dialog button listener that does nothing, so pressing the button only dismisses the dialog; the
 * activity reference is kept but not used.
 */
package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final EvsalinAdStarto activity;

	NoOpClickListener(EvsalinAdStarto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
