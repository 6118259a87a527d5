/*
 * Shows download progress as the player bar's secondary progress; bytesRead is copied to a float
 * before dividing by totalSize, so 256 of 1024 gives 25 rather than 0.
 */
package com.evsalin.sdk.lib.and;

class BufferProgressTask implements Runnable {
	final AudioPlayer player;

	BufferProgressTask(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.logMessage(player.bytesRead + " Kb read");
		float read = player.bytesRead;
		read = (read / player.totalSize);
		player.progressBar.setSecondaryProgress((int) (read * 100));
	}
}
