/*
 * Signals a playback state change once at most 1000 ms of audio remain, e.g. at position 29200 of
 * 30000 ms.
 */
package com.evsalin.sdk.lib.and;

class RemainingTimeTask implements Runnable {
	final AudioPlayer player;

	RemainingTimeTask(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		if (player.getDuration() - player.getCurrentPosition() <= 1000) {
			player.onPlaybackStateChange();
		}
	}
}
