/*
 * Displays one AdModel in a WebView. The constructor builds an HTML page around the ad's markup,
 * or around its media URL as a single image, adds the model's render tracking URLs as 1x1 images
 * and loads it at once. AdWebViewClient reacts when the page finishes, and JsBridge lets the
 * page's JavaScript open links or close the ad. Touches are reported as click tracking, and for
 * adType 2 the content is zoomed down to fit when the orientation changes. The AdComponent
 * lifecycle methods do nothing here.
 */
package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;

import com.evsalin.sdk.lib.and.utils.ApiLevelChecker;

@SuppressLint("ViewConstructor")
class AdWebView extends WebView implements AdComponent {
    private static String logTag = "EvsalinImageView";
    private AdLoadListener animationListener;
    AdModel adModel;
    EvsalinView evsalinView;
    Handler handler;
    /**
     * Exposed to page scripts under JsBridge.NAME in the constructor.
     */
    Object jsBridge = new JsBridge(this);

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context, AdModel adModel, Handler handler, AdLoadListener animationListener, EvsalinView evsalinView) {
        super(context);
        this.animationListener = animationListener;
        this.adModel = adModel;
        this.evsalinView = evsalinView;
        this.handler = handler;
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // adType 1 gets the model's fixed pixel size; other types fill the parent, centered.
        if(evsalinView.getAdType()==1){
        	setLayoutParams(new FrameLayout.LayoutParams(adModel.getWidth(), adModel.getHeight()));    		
    	}else{
    		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER));
    	}
        WebSettings webSettings = getSettings();
        // Cached content is used when present, even if stale, before the network; JavaScript is on
        // so markup ads and the bridge can run.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);        
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        this.setBackgroundColor(Color.TRANSPARENT);
        setPadding(0, 0, 0, 0);        
        setInitialScale(1);
        if (ApiLevelChecker.getInstance().isAtLeast(ApiLevelChecker.HONEYCOMB)) {
            // On Honeycomb and later the background is black with alpha 1 instead of fully
            // transparent.
            setBackgroundColor(Color.argb(1, 0, 0, 0));
        }
        this.setWebViewClient(new AdWebViewClient(this));
        addJavascriptInterface(jsBridge, JsBridge.NAME);
        String style="";
        // Both styles center every element and scale it with object-fit contain; they differ only
        // in padding, 1 for adType 1 and 0 otherwise.
        if(this.adModel.getAdType()==1){
        	style = "<style>" +
                    "* {" +
                    "margin:0;" +
                    "padding:1;" +
                    "position: absolute;" +
                    "top: 50%;" +
                    "left: 50%;" +
                    "width: 100%;" +
                    "height: 100%;" +
                    "object-fit:contain;" +
                    "-webkit-transform: translate(-50%, -50%);" +
                    "-o-transform: translate(-50%, -50%);" +
                    "transform: translate(-50%, -50%);" +
                    "}" +
                    "</style>"; 
    	}
        else{
        	style = "<style>" +
                    "* {" +
                    "margin:0;" +
                    "padding:0;" +
                    "position: absolute;" +
                    "top: 50%;" +
                    "left: 50%;" +
                    "width: 100%;" +
                    "height: 100%;" +
                    "object-fit:contain;" +
                    "-webkit-transform: translate(-50%, -50%);" +
                    "-o-transform: translate(-50%, -50%);" +
                    "transform: translate(-50%, -50%);" +
                    "}" +
                    "</style>";
        }
        String meta = "";
        if (adModel.hasMarkup()) {
            EvsalinUtil.logMessage(logTag, "markup = " + this.adModel.getMarkup());  
            String markup = adModel.getMarkup();
            // Markup without <html> is wrapped in a full page with viewport meta, style and
            // tracking images. Markup with <html> but no </head> gets the head inserted in place
            // of each <body>; markup with </head> gets only the style before it. Matching is
            // case-sensitive, and if the tag looked for is absent nothing is inserted.
            if(markup.indexOf("<html>")==-1){
            	meta="<html><head>" + "<meta name=\"viewport\" content=\"initial-scale=1.0, width=" + this.adModel.getWidth() + ", height=" + this.adModel.getHeight() + ", \" />"+style+"</head><body>" + markup +buildTrackingImages()+"</body></html>";
            }
            else{
            	if(markup.indexOf("</head>")==-1){
            		meta = markup.replace("<body>", "<head>" + "<meta name=\"viewport\" content=\"initial-scale=1.0, width=" + this.adModel.getWidth() + ", height=" + this.adModel.getHeight() + ", \" />"+style+"<head></head><body>");
            	}
            	else{
            		meta = markup.replace("</head>", style+"</head>");
            	}
            	// Tracking images go before each </body>; markup lacking </body> gets none.
            	meta = meta.replace("</body>", buildTrackingImages()+"</body>");
            }
        	loadDataWithBaseURL(null, meta  ,"text/html", "UTF-8", null);
        } else {
            // Without markup, the media URL is shown as one full-width image.
            meta = "<meta name=\"viewport\" content=\"initial-scale=1.0, width=" + this.adModel.getWidth() + ", height=" + this.adModel.getHeight() + ", \" />";
            loadDataWithBaseURL(null, "<html>"+"<head>"+meta+style+"</head><body>" + "<img src=\"" + this.adModel.getMediaUrl() + "\" width='100%'/>"+buildTrackingImages() +"</body></html>", "text/html", "UTF-8", null);
    	}
    }
    
    /**
     * Builds one 1x1 img tag per render notify URL in list order, so loading the page requests
     * each URL; two URLs give two tags, and none give an empty string.
     */
    private String buildTrackingImages(){
    	String images="";
        if (adModel != null && adModel.getRenderNotifyUrls().size() !=0 ) {
        		ArrayList<String> trackingUrls = adModel.getRenderNotifyUrls();       	
                for(int i=0;i<trackingUrls.size();i++){
                	images= images + "<img src=\"" + trackingUrls.get(i) + "\" width='1px' height='1px'/>";
                	
                }
         }
        return images;
    }

    public void fitToContent() {
        // Only for adType 2: zoom is view height over content height, e.g. 800 over 1000 gives 80
        // and body zoom 0.8; content that already fits is left alone. A content height of 0 gives
        // Infinity, which casts to Integer.MAX_VALUE, so nothing changes.
        if (adModel.getAdType()==2) {
            int contentHeight = this.getContentHeight();
            int zoomPercent = (int) ((this.getHeight() / (float) contentHeight) * 100f);
            if (zoomPercent < 100) {
                this.loadUrl("javascript:document.body.style.zoom = " + zoomPercent / 100f + ";");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down the click is tracked first; image ads then open their action and consume
        // the event, while markup ads pass it on so the page's own links handle it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                evsalinView.sendClickTrack(adModel);
                if (!adModel.hasMarkup()) {
                    adModel.openAction();
                    return true;
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAdmCreate() {
    }

    @Override
    public boolean showinterstitial() {
        return false;
    }

    @Override
    public void onAdmStart() {
    }

    @Override
    public void onAdmResume() {
    }

    @Override
    public void onAdmPause() {
    }

    @Override
    public void onAdmStop() {
    }

    @Override
    public void onAdmDestroy() {
    }

    @Override
    public void vEvsalinCleanup() {
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
                animationListener.onAnimationFinished();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refits on landscape or portrait; other orientation values are ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fitToContent();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fitToContent();
        }
    }
}
