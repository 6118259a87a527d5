package com.evsalin.sdk.lib.and.richmedia;

import static adserver.StubAdServer.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;

import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.ExampleActivity;
import com.evsalin.sdk.lib.and.RobolectricHost;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MraidTest {
	private ExampleActivity app;
	private EvsalinMraidView mraid;

	/** The mraid ad shown, its page finished. */
	private void show(int adType) throws Exception {
		app = RobolectricHost.startApp("mraid", adType);
		// The ad is shown asynchronously, so the helper idles until shownAd stops returning null.
		RobolectricHost.idleUntil(() -> RobolectricHost.shownAd(app.adView) != null);
		mraid = (EvsalinMraidView) RobolectricHost.shownAd(app.adView).view;
		// The page must be finished before any bridge call, because only then is the view attached
		// and "ready" told.
		RobolectricHost.finishPage(mraid);
	}

	/** The navigation the bridge script makes for a call; what the view sent back to the page. */
	private String run(String navigation) {
		assertTrue(shadowOf(mraid).getWebViewClient().shouldOverrideUrlLoading(mraid, navigation));
		return shadowOf(mraid).getLastLoadedUrl();
	}

	private Intent started() {
		// Pops the next started intent, or gives null when none was started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void mraidAdIsShownWithTheBridgeOnceItsPageFinished() throws Exception {
		app = RobolectricHost.startApp("mraid", 1);
		RobolectricHost.idleUntil(() -> RobolectricHost.shownAd(app.adView) != null);
		mraid = (EvsalinMraidView) RobolectricHost.shownAd(app.adView).view;
		String page = shadowOf(mraid).getLastLoadDataWithBaseURL().data;
		assertTrue(page.startsWith("<script>") && page.contains("window.mraid = {"));
		assertTrue(page.contains(">Evsalin rich media: tap to expand</div>"));
		// The view is not attached until its page finishes.
		assertNull(mraid.getParent());
		RobolectricHost.finishPage(mraid);
		assertEquals(app.adView, mraid.getParent());
		assertEquals(Arrays.asList("ready"), app.told);
	}

	@Test
	public void closeReturnsExpandedAndResizedAdsThenClosesTheAd() throws Exception {
		show(1);
		EvsalinView view = app.adView;
		// Expand moves the view into the activity's content view and loads the given URL.
		run("mraid://expand?url=https%3A%2F%2Fexample.org%2Fbig");
		assertEquals(app.findViewById(android.R.id.content), mraid.getParent());
		assertEquals("https://example.org/big", shadowOf(mraid).getLastLoadedUrl());
		run("mraid://close");
		assertEquals(view, mraid.getParent());
		// After close from expanded, the width is back to the shown ad's width.
		assertEquals(RobolectricHost.shownAd(view).getWidth(), mraid.getLayoutParams().width);

		run("mraid://setResizeProperties?width=100&height=80&offsetX=10");
		run("mraid://resize");
		// Resize properties are in dp, so at density 2 a width of 100 becomes 200 px.
		float density = app.getResources().getDisplayMetrics().density;
		assertEquals(Math.round(100 * density), mraid.getLayoutParams().width);
		assertEquals(Math.round(80 * density), mraid.getLayoutParams().height);
		// offsetY was never set and is reported as 0.
		assertTrue(run("mraid://getResizeProperties").endsWith(
				"(\"getResizeProperties\",{\"width\":100,\"height\":80,\"offsetX\":10,\"offsetY\":0})"));
		// The first close only undoes the resize. The second one closes the ad, tells "closed" and
		// empties the ad view.
		run("mraid://close");
		assertEquals(Arrays.asList("ready"), app.told);
		run("mraid://close");
		assertEquals(Arrays.asList("ready", "closed"), app.told);
		assertEquals(0, view.getChildCount());
	}

	@Test
	public void resizeWithoutPropertiesAndUnknownCommandsFireErrorEvents() throws Exception {
		show(1);
		// Resize before any properties are stored fires an error naming the action. An unknown
		// command fires one with an empty action.
		assertEquals("javascript:mraid.fireErrorEvent(\"Resize properties are not set\",\"resize\")",
				run("mraid://resize"));
		// Setting only a width is rejected with an error event, so the get that follows also
		// errors.
		assertTrue(run("mraid://setResizeProperties?width=100").endsWith("\"setResizeProperties\")"));
		assertTrue(run("mraid://getResizeProperties").endsWith("\"getResizeProperties\")"));
		assertEquals("javascript:mraid.fireErrorEvent(\"Unknown command: vibrate\",\"\")", run("mraid://vibrate"));
	}

	@Test
	public void useCustomCloseHidesAndShowsTheCloseControl() throws Exception {
		show(2);
		// With type 2 the close control is the ad view's second child.
		Button close = (Button) app.adView.getChildAt(1);
		run("mraid://useCustomClose?useCustomClose=true");
		assertEquals(View.GONE, close.getVisibility());
		run("mraid://useCustomClose?useCustomClose=false");
		assertEquals(View.VISIBLE, close.getVisibility());
	}

	@Test
	public void openShowsTheBrowserAndTellsTheApp() throws Exception {
		show(1);
		run("mraid://open?url=https%3A%2F%2Fexample.org%2Foffer");
		assertEquals("https://example.org/offer", started().getDataString());
		assertEquals(Arrays.asList("ready", "clicked"), app.told);
	}

	@Test
	public void getCommandsSendTheirValuesInDp() throws Exception {
		show(1);
		// Lets main-looper work due within 100 ms run before sizes are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		String answer = "javascript:mraid._setValue(";
		assertEquals(answer + "\"getScreenSize\",{\"width\":320,\"height\":470})", run("mraid://getScreenSize"));
		// the window's content, below the host's action bar
		assertEquals(answer + "\"getMaxSize\",{\"width\":320,\"height\":414})", run("mraid://getMaxSize"));
		// The current position is at 0,0 with the view's own width and height. After expand, the
		// default position still reports these.
		String position = "{\"x\":0,\"y\":0,\"width\":" + mraid.getWidth() + ",\"height\":" + mraid.getHeight() + "})";
		assertEquals(answer + "\"getCurrentPosition\"," + position, run("mraid://getCurrentPosition"));
		run("mraid://expand");
		assertEquals(answer + "\"getDefaultPosition\"," + position, run("mraid://getDefaultPosition"));
	}

	@Test
	public void playVideoPlaysInlineOnly() throws Exception {
		show(1);
		run("mraid://playVideo?uri=https%3A%2F%2Fexample.org%2Fclip.mp4");
		Intent video = started();
		assertEquals("https://example.org/clip.mp4", video.getDataString());
		assertEquals("video/*", video.getType());
		// An empty uri fires a playVideo error event instead of starting an intent.
		assertTrue(run("mraid://playVideo?uri=").endsWith("\"playVideo\")"));

		// Showing again replaces app and mraid with a type-2 ad, where playVideo is refused.
		show(2);
		assertTrue(run("mraid://playVideo?uri=https%3A%2F%2Fexample.org%2Fclip.mp4")
				.equals("javascript:mraid.fireErrorEvent(\"playVideo is not supported for this placement\",\"playVideo\")"));
		assertNull(started());
	}

	@Test
	public void storePictureDownloadsIntoPictures() throws Exception {
		show(1);
		run("mraid://storePicture?uri=https%3A%2F%2Fexample.org%2Fphoto.png");
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(downloads).getRequest(0);
		assertEquals("https://example.org/photo.png", shadowOf(request).getUri().toString());
		// The file name comes from the URI's last path segment.
		assertTrue(shadowOf(request).getDestination().toString().endsWith("/Pictures/photo.png"));
	}

	@Test
	public void createCalendarEventOpensTheInsertScreen() throws Exception {
		show(1);
		// %20 is decoded, so the location arrives as "Main St". Start and end arrive as long
		// extras.
		run("mraid://createCalendarEvent?description=Sale&location=Main%20St&start=1000&end=2000");
		Intent insert = started();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals("Sale", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
		assertEquals("Main St", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
		assertEquals(1000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(2000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
	}

	@Test
	public void vastVideoIsPlayedAndTracked() throws Exception {
		app = RobolectricHost.startApp("vastvideo", 2);
		// The test waits until the stub server has logged both the start tracking request and the
		// impression.
		RobolectricHost.idleUntil(() -> received("GET /vast?event=start") && received("GET /impression?ad=vastvideo"));
		Intent video = started();
		// The media is served from the stub server's /media path.
		assertTrue(video.getDataString().endsWith("/media/ad.mp4"));
		assertEquals("video/*", video.getType());
		assertEquals(Arrays.asList("ready"), app.told);
	}
}
