/*
 * Wraps AudioPlayer.startPlayback in a Runnable for posting to a handler or thread.
 */
package com.evsalin.sdk.lib.and;

class AudioStartTask implements Runnable {
	final AudioPlayer player;

	AudioStartTask(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.startPlayback();
	}
}
