/*
 * Runs once audio is fully downloaded: updates the player's playback state, deletes its cache file
 * and logs the bytes read.
 */
package com.evsalin.sdk.lib.and;

class AudioLoadCompleteTask implements Runnable {
	final AudioPlayer player;

	AudioLoadCompleteTask(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.onPlaybackStateChange();
		player.cacheFile.delete();
		player.logMessage("Audio full loaded: " + player.bytesRead + " Kb read");
	}
}
