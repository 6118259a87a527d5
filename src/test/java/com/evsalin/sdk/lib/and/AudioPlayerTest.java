/*
 * Robolectric tests for AudioPlayer streaming a WAV from the stub ad server into a cache file. The
 * first test gives ShadowMediaPlayer durations computed from each cached file's size, so the
 * reported duration grows as more downloads. It then checks that playback moves to a new
 * MediaPlayer near the buffered end, keeps its position, and reaches full length once the cache
 * file is gone. The second test checks that a 404 is logged and leaves no player and no cache
 * file.
 */
package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.StubAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
	private final Activity app = Robolectric.buildActivity(Activity.class).setup().get();
	private final ProgressBar bar = new ProgressBar(app, null, android.R.attr.progressBarStyleHorizontal);
	private final AudioPlayer player = new AudioPlayer(app, bar);

	/** Runs the UI thread's tasks one at a time, as the download posts them, until the condition holds. */
	private static void runTasksUntil(BooleanSupplier condition) throws InterruptedException {
		// The limit is ten seconds of wall-clock time. The download runs on a real thread, so the
		// loop sleeps briefly while the looper has nothing queued.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
	}

	@Test
	public void streamedFilePlaysAndMovesOntoTheLargerBufferNearItsEnd() throws Exception {
		// the tone is 16 bytes a ms: what is buffered plays for its length / 16 ms
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			for (File file : app.getCacheDir().listFiles()) {
				if (source.equals(DataSource.toDataSource(file.getPath()))) {
					// Duration in ms is the file length divided by 16, so a 16000-byte buffer
					// reports 1000 ms. A source not found in the cache gets null.
					return new ShadowMediaPlayer.MediaInfo((int) (file.length() / 16), 0);
				}
			}
			return null;
		});
		player.startStreaming(StubAdServer.start() + "/media/tone.wav");
		runTasksUntil(() -> player.mediaPlayer != null);
		MediaPlayer first = player.mediaPlayer;
		int buffered = player.getDuration();
		assertTrue(first.isPlaying());
		assertTrue(bar.getSecondaryProgress() > 0);

		// Moves the clock to 900 ms before the buffered end, where the player must already have
		// switched to the larger buffer.
		ShadowSystemClock.advanceBy(Duration.ofMillis(buffered - 900));
		runTasksUntil(() -> player.mediaPlayer != first);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(buffered - 900, player.getCurrentPosition());
		assertTrue(player.getDuration() > buffered);
		assertTrue(player.mediaPlayer.isPlaying());

		// The test treats removal of the cache file as the end of the download. After that, the
		// bar must read 100 and the duration must be the whole stub file's length divided by 16.
		runTasksUntil(() -> !player.cacheFile.exists());
		assertEquals(100, bar.getSecondaryProgress());
		assertEquals(new File("stubs/media/tone.wav").length() / 16, player.getDuration());
	}

	@Test
	public void failedUrlStartsNoPlayback() throws Exception {
		player.startStreaming(StubAdServer.start() + "/media/missing.wav");
		RobolectricHost.idleUntil(() -> ShadowLog.getLogsForTag("AudioPlayer").stream()
				.anyMatch(log -> log.msg.equals("Streaming failed: HTTP 404")));
		assertNull(player.mediaPlayer);
		assertFalse(player.cacheFile.exists());
	}
}
