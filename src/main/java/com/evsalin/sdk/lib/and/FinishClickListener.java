/*
 * Dialog button listener that finishes the activity held by a StarterHandler; it backs the OK
 * button of that handler's message dialog.
 */
package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final StarterHandler handler;

	FinishClickListener(StarterHandler handler) {
		this.handler = handler;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        handler.finishActivity();
    }
}
