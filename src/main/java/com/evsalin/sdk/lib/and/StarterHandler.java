/*
 * Dispatches messages to the starter activity: show text, start, refresh, show a dialog or finish.
 * The activity is held weakly so queued messages do not keep it alive, and messages handled after
 * it is gone are dropped. MSG_TEXT, MSG_REFRESH and MSG_DIALOG need a non-null msg.obj, since its
 * text is read.
 */
package com.evsalin.sdk.lib.and;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class StarterHandler extends Handler {
	final static int MSG_TEXT = 1;
	final static int MSG_START = 2;
	final static int MSG_REFRESH = 3;
	final static int MSG_DIALOG = 4;
	final static int MSG_FINISH = 5;
	final private WeakReference<EvsalinAdStarto> activityRef;

	StarterHandler(EvsalinAdStarto activity) {
		activityRef = new WeakReference<EvsalinAdStarto>(activity);
	}

	final void finishActivity() {
		activityRef.get().finish();
	}

	@Override
	public void handleMessage(Message msg) {
		EvsalinAdStarto starter = activityRef.get();
		if (starter == null)
			return;
		switch (msg.what) {
		case MSG_TEXT:
			starter.showMessage(msg.obj.toString());
			break;
		case MSG_START:
			EvsalinUtil.logMessage(null, Log.DEBUG, "calling nStart from handler...");
			starter.start();
			break;
		case MSG_REFRESH:
			starter.refresh(msg.obj.toString());
			break;
		case MSG_DIALOG:
			// Empty dialog text finishes the activity directly; any other text shows a
			// non-cancelable dialog whose OK button finishes it.
			if (msg.obj.toString().equals(""))
				finishActivity();
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(starter);
				builder.setTitle(EvsalinAdStarto.dialogTitle);
				builder.setMessage(msg.obj.toString());
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new FinishClickListener(this));
				builder.show();
			}
			break;
		case MSG_FINISH:
			finishActivity();
			break;
        }
		super.handleMessage(msg);
	}
}
