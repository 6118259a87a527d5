package com.evsalin.sdk.lib.and.richmedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evsalin.sdk.lib.and.AdComponent;
import com.evsalin.sdk.lib.and.AdLoadListener;
import com.evsalin.sdk.lib.and.AdModel;
import com.evsalin.sdk.lib.and.EvsalinView;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Shows an MRAID ad: its markup with the MRAID bridge script (mraid.js), whose calls arrive as
 * mraid://command?params navigations and run as MraidCommands. Once its page has finished it is
 * added to the EvsalinView.
 */
@SuppressLint("ViewConstructor")
public class EvsalinMraidView extends WebView implements AdComponent {
	/**
	 * Key lists for sendValues, naming in order the values a get command sends back. The number of
	 * keys must not exceed the number of values given.
	 */
	static final String SIZE = "width,height";
	static final String POSITION = "x,y,width,height";
	static final String RESIZE_PROPERTIES = "width,height,offsetX,offsetY";
	private static final String STATE_DEFAULT = "default";

	final AdModel adModel;
	final EvsalinView evsalinView;
	private final AdLoadListener listener;
	final MraidPlacementType placementType;
	private final MraidDisplayController displayController;
	/**
	 * One of "default", "expanded" or "resized". leaveDefault and restoreDefault act only on the
	 * difference between default and the rest.
	 */
	String state = STATE_DEFAULT;
	/**
	 * Saved only on the first move out of default, so a resize followed by an expand still
	 * restores the original layout.
	 */
	private ViewGroup.LayoutParams defaultParams;
	private int[] defaultPosition;
	/** width, height, offsetX, offsetY in dp, from setResizeProperties. */
	int[] resizeProperties;

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public EvsalinMraidView(Context context, AdModel adModel, Handler handler, AdLoadListener listener,
			EvsalinView evsalinView) {
		super(context);
		this.adModel = adModel;
		this.listener = listener;
		this.evsalinView = evsalinView;
		// Ad type 2 is an interstitial. Every other type is inline, which decides which commands
		// may run.
		placementType = adModel.getAdType() == 2 ? MraidPlacementType.INTERSTITIAL : MraidPlacementType.INLINE;
		displayController = new MraidDisplayController(context);
		// Type 1 takes the model's width and height. Every other type fills its parent.
		if (adModel.getAdType() == 1) {
			setLayoutParams(new ViewGroup.LayoutParams(adModel.getWidth(), adModel.getHeight()));
		} else {
			setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new MraidWebViewClient(this));
		// With the delimiter \A, next() returns the whole resource as one token.
		String script = "<script>" + new Scanner(getClass().getResourceAsStream("mraid.js"), "UTF-8")
				.useDelimiter("\\A").next() + "</script>";
		String markup = adModel.getMarkup();
		// The script lands first inside every <head> tag, so mraid exists before the head's own
		// scripts run. Markup without a head tag gets the script in front.
		markup = markup.contains("<head>") ? markup.replace("<head>", "<head>" + script) : script + markup;
		loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null);
	}

	/** Runs the command of an mraid:// navigation; an error event where it can't run here. */
	void runCommand(String url) {
		Uri uri = Uri.parse(url);
		String name = uri.getHost();
		Map<String, String> params = new HashMap<String, String>();
		// For a repeated key, getQueryParameter keeps only the first value.
		for (String key : uri.getQueryParameterNames()) {
			params.put(key, uri.getQueryParameter(key));
		}
		MraidAction action = MraidAction.fromString(name);
		// A null command covers both an unknown name and a name the factory does not build. Both
		// end in the unknown-command error.
		MraidCommand command = action == null ? null : MraidCommandFactory.createCommand(name, params, this);
		if (command == null) {
			fireErrorEvent(action, "Unknown command: " + name);
		} else if (!command.isPlacementSupported(placementType)) {
			fireErrorEvent(action, name + " is not supported for this placement");
		} else {
			command.execute();
		}
	}

	void fireErrorEvent(MraidAction action, String message) {
		// quote turns both arguments into JS string literals, so quotes in the message stay inside
		// the call. A null action sends an empty command name.
		callScript("fireErrorEvent", JSONObject.quote(message) + ","
				+ JSONObject.quote(action == null ? "" : action.commandName));
	}

	/** A get command's values, named by names, sent back to the ad's page. */
	void sendValues(MraidAction action, String names, int... values) {
		// For example, "width,height" with 320, 50 gives {"width":320,"height":50}. Extra values
		// are ignored. Too few values throw ArrayIndexOutOfBoundsException.
		StringBuilder json = new StringBuilder("{");
		String[] keys = names.split(",");
		for (int i = 0; i < keys.length; i++) {
			json.append(i == 0 ? "" : ",").append(JSONObject.quote(keys[i])).append(':').append(values[i]);
		}
		// action must not be null.
		callScript("_setValue", JSONObject.quote(action.commandName) + "," + json.append('}'));
	}

	private void callScript(String function, String arguments) {
		// A javascript: URL runs in the loaded page instead of navigating away.
		loadUrl("javascript:mraid." + function + "(" + arguments + ")");
	}

	int dp(int px) {
		// Rounds to the nearest dp. For example, 480 px at density 1.5 gives 320.
		return Math.round(px / getResources().getDisplayMetrics().density);
	}

	/** The window's content, which the ad fills when expanded. */
	ViewGroup content() {
		return (ViewGroup) evsalinView.getRootView().findViewById(android.R.id.content);
	}

	/** x, y, width and height in the window's content, in dp. */
	int[] currentPosition() {
		int[] location = new int[2];
		int[] origin = new int[2];
		getLocationInWindow(location);
		content().getLocationInWindow(origin);
		// The position is relative to the content's origin, not the screen's. A view 150 px below
		// the content top at density 1.5 reports y 100.
		return new int[] {dp(location[0] - origin[0]), dp(location[1] - origin[1]), dp(getWidth()), dp(getHeight())};
	}

	int[] defaultPosition() {
		// In default the place is read live. Otherwise it is the place saved on leaving default.
		return state.equals(STATE_DEFAULT) ? currentPosition() : defaultPosition;
	}

	private void leaveDefault() {
		if (state.equals(STATE_DEFAULT)) {
			defaultPosition = currentPosition();
			defaultParams = getLayoutParams();
		}
	}

	/** Fills the screen (the window's content); loads url where one is given. */
	void expand(String url) {
		leaveDefault();
		((ViewGroup) getParent()).removeView(this);
		content().addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		state = "expanded";
		if (url != null && !url.equals("")) {
			loadUrl(url);
		}
	}

	/** To the size of the resize properties, offset from the ad's place. */
	void resize(int[] properties) {
		leaveDefault();
		// The view stays in its current parent, whose layout must accept RelativeLayout params.
		// For example, 300x250 dp at density 2 becomes 600x500 px, with the offsets as margins.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px(properties[0]), px(properties[1]));
		params.leftMargin = px(properties[2]);
		params.topMargin = px(properties[3]);
		setLayoutParams(params);
		state = "resized";
	}

	private int px(int dp) {
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	/** Back to the default size and place; false when the ad is there already. */
	boolean restoreDefault() {
		if (state.equals(STATE_DEFAULT)) {
			return false;
		}
		// An expanded ad sits in the content, so it goes back into evsalinView with its saved
		// params. A resized ad only gets its params back.
		if (getParent() != evsalinView) {
			((ViewGroup) getParent()).removeView(this);
			evsalinView.addView(this, defaultParams);
		} else {
			setLayoutParams(defaultParams);
		}
		state = STATE_DEFAULT;
		return true;
	}

	public MraidDisplayController getDisplayController() {
		return displayController;
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// The listener may be null.
		if (listener != null) {
			listener.onAnimationFinished();
		}
	}

	/**
	 * The ad lifecycle hooks do nothing for this view.
	 */
	@Override
	public void onAdmStart() {
	}

	@Override
	public void onAdmStop() {
	}

	@Override
	public void onAdmPause() {
	}

	@Override
	public void onAdmResume() {
	}

	@Override
	public void onAdmCreate() {
	}

	@Override
	public void onAdmDestroy() {
	}

	@Override
	public boolean showinterstitial() {
		return false;
	}

	@Override
	public void vEvsalinCleanup() {
	}
}
