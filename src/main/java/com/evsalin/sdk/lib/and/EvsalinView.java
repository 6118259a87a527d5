package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evsalin.sdk.lib.and.adapters.CustomAdapterFactory;
import com.evsalin.sdk.lib.and.adapters.CustomAdapterImpl;
import com.evsalin.sdk.lib.and.richmedia.EvsalinMraidView;
import com.evsalin.sdk.lib.and.richmedia.MraidDisplayController;

import java.net.CookieHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view an app places in its layout: asks the Evsalin ad server for an ad of its app id and ad
 * type (1 banner, 2 interstitial) and shows it, telling the app through its EvsalinViewCallback.
 */
public class EvsalinView extends RelativeLayout {
	public static final int MSG_AD_IN_PLACE = 0;
	static final int MSG_AD_ANSWER = 1;
	static final int MSG_REQUEST_FAILED = 2;
	private static final String PREFERENCES = "evsalin";
	private static final String KEY_PARTNER_ID = "partnerid";
	private static final int TEXT_SIZE = 18;

	/** The view's width in dp, or the screen's before the view has one. */
	public static int viewWidth;
	public boolean autoShowInterstitial = true;
	public boolean bIsThirdPartyInterstitial = false;

	private final String appId;
	private final int adType;
	private final EvsalinViewCallback callback;
	final Handler handler = new EvsalinViewHandler(this);
	private AdLoadListener adLoadListener;
	private String partnerId;
	private String userAgent = "";
	private LoadingWebView loadingView;
	Button closeButton;
	private boolean customClose;
	AdModel adModel;

	public EvsalinView(Context context, String appId, int adType, EvsalinViewCallback callback) {
		super(context);
		this.appId = appId;
		this.adType = adType;
		this.callback = callback;
		partnerId = preferences().getString(KEY_PARTNER_ID, "");
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Starts as the screen width in dp: 1080 px at density 3.0 gives 360. The field is static,
		// so all views share it and the last view constructed or resized sets it.
		viewWidth = (int) (metrics.widthPixels / metrics.density);
		// HTTP requests and web views share one cookie store
		CookieHandler.setDefault(new WebCookieManager());
	}

	public void setAdLoadListener(AdLoadListener listener) {
		adLoadListener = listener;
	}

	/** Shows the loading placeholder and requests an ad; the answer is shown on the UI thread. */
	public void vLoadAd() {
		// Drops any ad already shown, cleaning up its component, before the placeholder goes in.
		vRemoveAd();
		loadingView = new LoadingWebView(getContext(), handler, adLoadListener, this);
		addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Context context = getContext();
		// Uri.Builder encodes the values. partnerid is "" unless one was saved earlier or set on
		// this view.
		String url = Uri.parse(EvsalinConstants.URL_AD_REQUEST).buildUpon()
				.appendQueryParameter("admaid", appId)
				.appendQueryParameter("adtype", String.valueOf(adType))
				.appendQueryParameter("partnerid", partnerId)
				.appendQueryParameter("an", EvsalinUtil.getApplicationName(context))
				.appendQueryParameter("av", EvsalinUtil.getApplicationVersion(context))
				.appendQueryParameter("ap", EvsalinUtil.getApplicationPackage(context))
				.appendQueryParameter("udaid", EvsalinUtil.getAndroidID(context))
				.build().toString();
		// The answer or the failure comes back as a handler message and is handled on the UI
		// thread.
		new Thread(new HttpGetTask(handler, userAgent, url)).start();
	}

	/** Shows the ad in the server's answer: its own ad views, or an adapter's for a third-party ad. */
	void vShowAd(String answer) {
		JSONObject json;
		try {
			json = new JSONObject(answer);
		} catch (JSONException e) {
			vAdFailed(e);
			return;
		}
		AdModel model = new AdModel(getContext(), json, adType, callback, this);
		if (json.optJSONObject("ad") == null) {
			// AdModel has told the app
			vRemoveLoadingView();
			return;
		}
		if (!model.isAvailable()) {
			vAdFailed(new Exception("No ad available for " + appId));
			return;
		}
		// Only an available ad becomes adModel, which vRemoveAd later cleans up.
		adModel = model;
		// A text ad has no page to wait for, so its impression and ready are sent at once.
		if (model.getRenderType().equals("text")) {
			AdLabelLayout label = new AdLabelLayout(getContext(), model.getText(), TEXT_SIZE, Color.BLACK,
					handler, adLoadListener, this);
			model.view = label;
			vAddView(label);
			sendImpressionTrack(model);
			notifyListenerAdReady();
		} else if (model.isCustomRender()) {
			CustomAdapterImpl adapter = CustomAdapterFactory.create(model.getRenderType(), getContext());
			// An unknown render type gives no adapter, and the app is told that network failed.
			if (adapter == null) {
				vThirdPartyAdFailed(model.getRenderType());
				return;
			}
			model.view = adapter;
			// The adapter reports back on its own; nothing is shown or tracked here.
			adapter.loadAd(handler, adLoadListener, this, model, model.getRenderType());
		} else if (model.isMraid()) {
			model.view = new EvsalinMraidView(getContext(), model, handler, adLoadListener, this);
		} else if (model.isVastVideo()) {
			// The video plays outside this view, so the placeholder goes now and ready is told at
			// once. The start track is sent only where the ad lists one.
			vRemoveLoadingView();
			new MraidDisplayController(getContext()).playVideo(model.getMediaUrl());
			sendImpressionTrack(model);
			String start = model.vastTrackEvents.get("start");
			if (start != null) {
				vSendTracks(start);
			}
			notifyListenerAdReady();
		} else {
			// AdWebViewClient adds it once its page has finished
			model.view = new AdWebView(getContext(), model, handler, adLoadListener, this);
		}
	}

	void vRemoveLoadingView() {
		if (loadingView != null) {
			removeView(loadingView);
			loadingView = null;
		}
	}

	void vAdFailed(Exception exception) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Ad failed: " + exception.getMessage());
		vRemoveLoadingView();
		if (callback != null) {
			callback.onAdmException(this, exception);
		}
	}

	/**
	 * The component is cleaned up before its reference is dropped. customClose is reset so the
	 * next ad starts with a visible close control. loadingView is only nulled because
	 * removeAllViews takes the placeholder out as well.
	 */
	private void vRemoveAd() {
		if (adModel != null && adModel.view != null) {
			adModel.view.vEvsalinCleanup();
		}
		adModel = null;
		loadingView = null;
		closeButton = null;
		customClose = false;
		removeAllViews();
	}

	/**
	 * An ad view whose page has finished: added, the placeholder removed, the app told the ad is
	 * ready, and an interstitial given its close control.
	 */
	public void vShowAdView(View adView) {
		vAddView(adView);
		// The placeholder is removed later, when this message runs on the UI thread.
		handler.sendEmptyMessage(MSG_AD_IN_PLACE);
		notifyListenerAdReady();
		if (adType == 2) {
			// Added after the ad, so it draws above it.
			vAddCloseButton(this);
		}
	}

	/** Hides the close control while the ad draws its own (true), or shows it. */
	public void vUseCustomClose(boolean custom) {
		// Kept so that a close control added later starts in the same state.
		customClose = custom;
		if (closeButton != null) {
			closeButton.setVisibility(custom ? GONE : VISIBLE);
		}
	}

	public int getAdType() {
		return adType;
	}

	public void vAddView(View view) {
		addView(view);
	}

	/** A close control on the interstitial; a tap closes the ad. */
	public void vAddCloseButton(EvsalinView view) {
		closeButton = new Button(getContext());
		closeButton.setText("Close");
		closeButton.setOnClickListener(new CloseClickListener(view));
		closeButton.setVisibility(customClose ? GONE : VISIBLE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(closeButton, params);
	}

	/** The partner id of the following requests; kept for later views when save is true. */
	public void setPartnerId(String partnerId, boolean save) {
		// Sent with every later request of this view. apply() writes the preference in the
		// background.
		this.partnerId = partnerId;
		if (save) {
			preferences().edit().putString(KEY_PARTNER_ID, partnerId).apply();
		}
	}

	private SharedPreferences preferences() {
		return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void sendClickTrack(AdModel model) {
		// An empty click track means none.
		if (model != null && !model.getClickTrack().equals("")) {
			vSendTracks(model.getClickTrack());
		}
	}

	public void sendImpressionTrack(AdModel model) {
		if (model != null && !model.getRenderNotifyUrls().isEmpty()) {
			vSendTracks(model.getRenderNotifyUrls().toArray(new String[0]));
		}
	}

	private void vSendTracks(String... urls) {
		// With no handler, tracking answers are dropped and failures only logged.
		new Thread(new HttpGetTask(null, userAgent, urls)).start();
	}

	public void notifyListenerAdReady() {
		if (callback != null) {
			callback.onAdmAdReady(this);
		}
	}

	/** Cleans up the ad's component, removes its views and tells the app. */
	public void vCloseView() {
		// Cleanup comes before the app is told, so the callback sees an empty view.
		vRemoveAd();
		if (callback != null) {
			callback.onAdmAdClosed(this);
		}
	}

	/** Drops the failed third-party ad and tells the app which network failed. */
	public void vThirdPartyAdFailed(String network) {
		// vRemoveAd has already cleared loadingView, so vAdFailed only logs and reports.
		vRemoveAd();
		vAdFailed(new Exception("Third-party ad failed: " + network));
	}

	/** Shows a loaded interstitial; false when there is none. */
	public boolean vShowInterstitial() {
		return adModel != null && adModel.view != null && adModel.view.showinterstitial();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero width keeps the earlier value. 720 px at density 2.0 gives 360 dp.
		if (w > 0) {
			viewWidth = (int) (w / getResources().getDisplayMetrics().density);
		}
	}
}
