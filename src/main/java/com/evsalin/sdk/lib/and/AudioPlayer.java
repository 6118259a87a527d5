package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays an audio file while it is still downloading. The download goes into cacheFile on a
 * background thread and shows as the secondary progress of the app's ProgressBar; playback starts
 * once a first part is buffered, and moves onto all that is downloaded as it nears the end of what
 * it plays.
 */
public class AudioPlayer {
	/** Kb downloaded before playback starts. */
	private static final int START_BUFFER_KB = 32;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	final ProgressBar progressBar;
	File cacheFile;
	/** The file's length, and how much is downloaded so far, in Kb. */
	int totalSize;
	int bytesRead;
	MediaPlayer mediaPlayer;
	private File playingFile;
	private int buffers;

	public AudioPlayer(Context context, ProgressBar progressBar) {
		this.context = context;
		this.progressBar = progressBar;
	}

	/** Starts streaming the audio file at url. */
	public void startStreaming(String url) {
		// Every stream writes the same file name in the cache directory, so a new stream
		// overwrites the previous download.
		cacheFile = new File(context.getCacheDir(), "audio_download.dat");
		new Thread(new AudioDownloadTask(this, url)).start();
	}

	/** The download, on the background thread. */
	void download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			// A Kb is 1000 bytes, so a 2,500,000-byte file gives 2500. An unknown length (-1)
			// gives 0.
			totalSize = connection.getContentLength() / 1000;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(cacheFile);
			byte[] buffer = new byte[16384];
			int total = 0;
			boolean started = false;
			// Each chunk posts progress to the UI thread. Playback starts once, at the first chunk
			// that brings the total to 32 Kb. Every chunk after that posts a RemainingTimeTask.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				total += n;
				// total counts bytes and bytesRead whole Kb: 40,000 bytes gives 40, past the 32 Kb
				// start.
				bytesRead = total / 1000;
				handler.post(new BufferProgressTask(this));
				if (started) {
					handler.post(new RemainingTimeTask(this));
				} else if (bytesRead >= START_BUFFER_KB) {
					started = true;
					handler.post(new AudioStartTask(this));
				}
			}
			out.close();
			in.close();
			// Posted only after the whole file is written and closed.
			handler.post(new AudioLoadCompleteTask(this));
		} catch (IOException e) {
			// Failures are only logged, and AudioLoadCompleteTask is then never posted.
			logMessage("Streaming failed: " + e.getMessage());
		}
	}

	void logMessage(String message) {
		EvsalinUtil.logMessage("AudioPlayer", message);
	}

	void startPlayback() {
		play(0);
	}

	/** Moves playback onto all that is downloaded so far, from the current position. */
	void onPlaybackStateChange() {
		play(getCurrentPosition());
	}

	/**
	 * Copies what is downloaded so far into a new buffer file and plays that copy, so the player
	 * never reads the file the download is still writing.
	 */
	private void play(int position) {
		try {
			// buffers numbers the copies, so a new copy never overwrites the one still playing.
			File file = new File(context.getCacheDir(), "audio_buffer" + (buffers++) + ".dat");
			InputStream in = new FileInputStream(cacheFile);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[16384];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			// The new player starts before the old one is released, and the old copy is deleted
			// only after that.
			MediaPlayer player = new MediaPlayer();
			player.setOnErrorListener(new MediaErrorListener(this));
			player.setDataSource(file.getPath());
			player.prepare();
			// position is in ms; 0 on the first start.
			player.seekTo(position);
			player.start();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				playingFile.delete();
			}
			mediaPlayer = player;
			playingFile = file;
		} catch (IOException e) {
			logMessage("Playback failed: " + e.getMessage());
		}
	}

	/** Of what is playing, in ms. */
	int getDuration() {
		// 0 before playback has started.
		return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
	}

	int getCurrentPosition() {
		return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
	}
}
