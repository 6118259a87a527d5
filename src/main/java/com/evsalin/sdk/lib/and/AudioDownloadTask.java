/*
 * Runs AudioPlayer's download of one URL on the thread that startStreaming creates.
 */
package com.evsalin.sdk.lib.and;

class AudioDownloadTask implements Runnable {
	final AudioPlayer player;
	private final String url;

	AudioDownloadTask(AudioPlayer player, String url) {
		this.player = player;
		this.url = url;
	}

	@Override
	public void run() {
		player.download(url);
	}
}
