/*
 * Shows a placeholder web view while an ad loads: an inline HTML "Loading..." page with a
 * CSS-animated bar. The constructor sets the page to scale to the view width and hides the
 * scrollbars. It attaches a LoadingWebViewClient, builds the page from EvsalinView.viewWidth and
 * loads it with no base URL. It then passes the user agent string to evsalinView. Touch-down
 * events are consumed before they reach the page, the end of an animation is passed to the load
 * listener, and the other AdComponent methods do nothing.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evsalin.sdk.lib.and.utils.ApiLevelChecker;

class LoadingWebView extends WebView implements AdComponent {

	private AdLoadListener listener;

	Handler handler = null;
	EvsalinView evsalinView = null;

	public LoadingWebView(Context context, Handler handler,
			AdLoadListener listener, EvsalinView evsalinView) {
		super(context);
		this.listener = listener;
		this.handler = handler;
		this.evsalinView = evsalinView;
		WebSettings settings = this.getSettings();
		// Together with the wide viewport, overview mode makes the page zoom out to fit the width
		// of the view.
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Black with alpha 1 out of 255, so the background is almost fully transparent.
		this.setBackgroundColor(Color.argb(1, 0, 0, 0));
		if (ApiLevelChecker.getInstance().isAtLeast(ApiLevelChecker.HONEYCOMB)) {
			this.setBackgroundColor(Color.argb(1, 0, 0, 0));
		}
		this.setWebViewClient(new LoadingWebViewClient(this));
		// static "Loading..." page with an animated slider; wide views get a centred 200px slider
		StringBuilder sb = new StringBuilder();
		int margin=0;
		// EvsalinView.viewWidth is static and is read only once, here. At 400 px or less the bar
		// spans the full width with no margin. Above 400 px the bar is capped at 200 px and
		// centred: a width of 480 gives a margin of (480-200)/2 = 140.
		int linewidth=EvsalinView.viewWidth;
		if(linewidth>400)
		{
			linewidth=200;
			margin = (EvsalinView.viewWidth-linewidth)/2;
		}
		// Three 6 px "break" blocks, coloured #222 like the body so they look like gaps, slide
		// from left 0 to linewidth every 2 s. They start 0, 0.5 and 1 s apart, so the gaps run
		// along the blue line in a chain.
		sb.append("<html><head>")
				.append("<meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width, height=device-height, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />")
				.append("<style>")
				.append("body{\n  background:#222;\n  height:100%;\n\n}\nblocky {\n  position:relative;\n}\nh1{\n  position:absolute;\n  color:#4a8df8;\n  font-weight:100; \n  font-size:3em;\n  text-align:center;\n  width:100%;\n  bottom:10px;\n  \n}\n.slider{\n  position:absolute;\n  height:2px;\n  display: inline-block;\n  margin-left:").append(margin).append("px;\n  bottom:50px;\n  left:0;\n  right:0;\n}\n.line{\n  \n  position:absolute;\n  background:#4a8df8;\n  width:").append(linewidth).append("px;\n  height:2px;\n  \n}\n.break{\n  position:absolute;\n  background:#222;\n  width:6px;\n  height:2px;  \n}\n\n.dot1{\n-webkit-animation: loading 2s infinite;\n-moz-animation: loading 2s infinite;\n-ms-animation: loading 2s infinite;\n-o-animation: loading 2s infinite;\nanimation: loading 2s infinite;\n}\n.dot2{\n-webkit-animation: loading 2s 0.5s infinite;\n-moz-animation: loading 2s 0.5s infinite;\n-ms-animation: loading 2s 0.5s infinite;\n-o-animation: loading 2s 0.5s infinite;\nanimation: loading 2s 0.5s infinite;\n}\n.dot3{\n-webkit-animation: loading 2s 1s infinite;\n-moz-animation: loading 2s 1s infinite;\n-ms-animation: loading 2s 1s infinite;\n-o-animation: loading 2s 1s infinite;\nanimation: loading 2s 1s infinite;\n}\n\n@keyframes \"loading\" {\n from { left: 0; }\n to { left: ").append(linewidth).append("px; }\n}\n@-moz-keyframes loading {\n from { left: 0; }\n to { left: ").append(linewidth).append("px; }\n}\n@-webkit-keyframes \"loading\" {\n from { left: 0; }\n to { left: ").append(linewidth).append("px; }\n}\n@-ms-keyframes \"loading\" {\n\tfrom { left: 0; }\n to { left: ").append(linewidth).append("px; }\n}\n @-o-keyframes \"loading\" {\n\tfrom { left: 0; }\n to { left: ").append(linewidth).append("px; }\n")
				.append("</style>").append("</head>").append("<body>")
				.append("<div class=\"blocky\">\n<h1>Loading...</h1>\n<div class=\"slider\"><br>\n\t<div class=\"line\"></div>\n  <div class=\"break dot1\"></div>\n  <div class=\"break dot2\"></div>\n  <div class=\"break dot3\"></div>\n</div>\n</div>")
				.append("</body>").append("</html>");
		
		// The page is self-contained, so no base or history URL is needed.
		loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
		// Passes this web view's user agent string to evsalinView once the settings are applied.
		evsalinView.setUserAgent(this.getSettings().getUserAgentString());
	}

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
		// This placeholder never shows an interstitial.
		return false;
	}
	

	/**
	 * ACTION_DOWN returns true without reaching WebView, so page links and scripts never see the
	 * start of a gesture. All other actions take the normal dispatch path.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// swallow touch-down events
		 switch (ev.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            return true;
	        }
	        return super.dispatchTouchEvent(ev);
		
				}


	@Override
	public void vEvsalinCleanup() {
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		if (listener != null) {
			listener.onAnimationFinished();
		}
	}

}
