/*
 * Gives a video URI to whatever app on the device handles viewing video; the new-task flag lets a
 * context that is not an activity start it.
 */
package com.evsalin.sdk.lib.and.richmedia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Plays an ad's video in the device's video player. */
public class MraidDisplayController {
	private final Context context;

	public MraidDisplayController(Context context) {
		this.context = context;
	}

	public void playVideo(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(uri), "video/*");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
