/*
 * Logs MediaPlayer errors with their what and extra codes; returning false marks them unhandled,
 * so the player then calls its completion listener.
 */
package com.evsalin.sdk.lib.and;

import android.media.MediaPlayer;
import android.util.Log;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayer player;

	MediaErrorListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(this.getClass().getName(), "Error in MediaPlayer: (" + what + ") with extra (" + extra + ")");
		return false;
	}
}
