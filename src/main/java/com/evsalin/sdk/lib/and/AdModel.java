/*
 * Parses one ad response, a JSON object with an "ad" member, into what a renderer needs: render
 * type flags, media and click URLs, tracking URLs, VAST event URLs and a size. The constructor
 * does all the parsing and then calls computeDimensions, so width and height are set even when the
 * JSON fails and the other fields keep their defaults. Renderers read the result through the
 * getters. openAction and openUrl send the user to the ad's target and report the click, or the
 * failure, to the callback.
 */
package com.evsalin.sdk.lib.and;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdModel {
    private Context context;
    private JSONArray names;
    private EvsalinViewCallback callback;
    private String mediaUrl;
    private String text;
    private String actionData;
    private boolean mraid = false;
    private boolean vastVideo = false;
    private boolean customRender = false;
    private String renderType = "image";
    private String markup = "";
    private String clickTrack = "";
    private String partnerId = "";
    private boolean interactive = false;
    private boolean notAvailable = false;
    private int baseWidth = 320;
    private int baseHeight = 50;
    private int width = 320;
    private int height = 50;
    /**
     * adType 1 means width and height are the ad's own size scaled to pixels; any other value
     * means the usable screen size in dp, as computeDimensions shows.
     */
    private int adType = 2;
    /**
     * Filled by the constructor from render_notify_array and then render_notify, in that order;
     * AdWebView turns each entry into a 1x1 tracking image.
     */
    private ArrayList<String> renderNotifyUrls = null;
    /**
     * VAST event name to URL; a repeated event name keeps its last URL.
     */
    public Map<String, String> vastTrackEvents = new HashMap<String, String>();
    /**
     * Filled only for custom render types, from the image value split on _x_.
     */
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public boolean mediaCache = false;
    public AdComponent view = null;
    public EvsalinView evsalinView = null;

    protected AdModel(Context context, JSONObject jsonObject, int adType, EvsalinViewCallback callback, EvsalinView evsalinView) {
        this.evsalinView = evsalinView;
        this.context = context;
        this.adType = adType;
        this.callback = callback;
        EvsalinUtil.logMessage(null, Log.DEBUG, "Creating ad");
        renderNotifyUrls = new ArrayList<String>();
        imageUrls.clear();
        names = jsonObject.names();
        try {
            jsonObject.toJSONArray(names);
            // Any failure from here, including a missing "ad" object, skips the rest of the
            // parsing, reports onAdmException and leaves the later fields at their defaults.
            JSONObject adJsonObject = jsonObject.getJSONObject("ad");
            partnerId = EvsalinUtil.getJSONValue(adJsonObject, "partnerid");
            // A non-empty partner id is pushed to the owning view at once.
            if (!partnerId.equals("")) {
                evsalinView.setPartnerId(partnerId, true);
            }
            // Lowercased with a fixed locale so the comparisons below do not depend on the device
            // language, e.g. "MRAID" becomes "mraid".
            renderType = EvsalinUtil.getJSONValue(adJsonObject, "render_type").toLowerCase(Locale.US);
            actionData = EvsalinUtil.getJSONValue(adJsonObject, "action_data");
            mediaUrl = EvsalinUtil.getJSONValue(adJsonObject, "image");
            text = EvsalinUtil.getJSONValue(adJsonObject, "text");
            
            // Render notification URLs and media cache flag
            JSONArray notifyArray = EvsalinUtil.getJSONArray(adJsonObject, "render_notify_array");
            for(int i=0;i<notifyArray.length();i++){
            	renderNotifyUrls.add(notifyArray.getJSONObject(i).getString("url"));
            }            
            String renderNotifyUrlStr = EvsalinUtil.getJSONValue(adJsonObject, "render_notify");
            // The single render_notify URL is appended after the array entries, and only when it
            // is non-empty.
            if(renderNotifyUrlStr.length()>0) {
            	renderNotifyUrls.add(renderNotifyUrlStr);
            }
            String mediaCacheValue = EvsalinUtil.getJSONValue(adJsonObject, "mediacache");
            // Only the exact text true, after trimming, turns media caching on; "TRUE" or "1"
            // leave it off.
            if(mediaCacheValue.trim().equals("true")){
            	mediaCache = true;
            }
            else{
            	mediaCache = false;
            }
            // At most one flag is set per type: image and text set none, and any unknown type is
            // treated as custom render, with its image value split into imageUrls.
            if (renderType.equals("vastvideo")) {
                vastVideo = true;
            } else if (renderType.equals("mraid")) {
                mraid = true;
            } else if (renderType.equals("na")) {
                notAvailable = true;
            } else if (renderType.equals("image") || renderType.equals("text")) {
    
            } else {
                customRender = true;
                addImageUrls(mediaUrl);
            }
            if (vastVideo) {
                // For VAST video the media URL comes from the video value, replacing the image
                // value read above.
                mediaUrl = EvsalinUtil.getJSONValue(adJsonObject, "video");
                vastTrackEvents.clear();
                // Errors in the tracking list are swallowed, so events read before the failing
                // entry are kept and parsing goes on.
                try {
                	JSONArray vastTrackArray = EvsalinUtil.getJSONArray(adJsonObject, "vasttrack");
                    for(int i=0;i<vastTrackArray.length();i++){
                    	JSONObject vastTrack = vastTrackArray.getJSONObject(i);
                    	vastTrackEvents.put(vastTrack.getString("event"), vastTrack.getString("url"));
                    }
        		} catch (Exception e) {
        		}
            }
            markup = EvsalinUtil.getJSONValue(adJsonObject, "markup");
            clickTrack = EvsalinUtil.getJSONValue(adJsonObject, "clicktrack");
            String sizeValue = EvsalinUtil.getJSONValue(adJsonObject, "width");
            try{
            	// A missing or non-numeric size keeps the previous value, 320 by 50 by default.
            	baseWidth = Integer.parseInt(sizeValue);
            }
            catch(Exception e){
            	
            }
            sizeValue = EvsalinUtil.getJSONValue(adJsonObject, "height");
            try{
            	baseHeight = Integer.parseInt(sizeValue);
            }
            catch(Exception e){
            	
            }
            interactive = mraid || vastVideo;
        } catch (Exception ex) {
            EvsalinUtil.logMessage(null, Log.DEBUG, "Error in json string");
            if (callback != null) {
                callback.onAdmException(evsalinView, ex);
            }
        }
        // Runs outside the try, so dimensions are computed even after a parse failure.
        computeDimensions(context);
    }
    
    /**
     * Replaces imageUrls with the pieces of url split on the literal _x_, e.g. "a.png_x_b.png"
     * gives [a.png, b.png]; without _x_ the whole url is the only entry. Any exception, such as a
     * null url, leaves the list empty because it is cleared first.
     */
    private void addImageUrls(String url) {
        try {
            imageUrls.clear();
            if (url.contains("_x_")) {
                for (String part : url.split("_x_")) {
                    imageUrls.add(part);
                }
            } else {
                imageUrls.add(url);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens the click target only for non-custom ads with non-empty action data; custom render ads
     * never open it here.
     */
    protected void openAction() {
        if (actionData != null && !actionData.equals("")) {
            if (!customRender) {
                openUrl(actionData);
            }
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * adType 1 converts the base size from dp to pixels with rounding, e.g. 320 x 50 at density
     * 1.5 gives 480 x 75. Other types take the screen size in pixels, subtract the status and
     * title bar heights when the context is an Activity, and convert to dp with 160/densityDpi,
     * e.g. 1080 px at 480 dpi gives 360. Width and height are then swapped so the longer side
     * matches the orientation. Overwrites any value set through setWidth or setHeight.
     */
    public void computeDimensions(Context context) {
        if(adType==1){
  		  float density = this.context.getResources().getDisplayMetrics().density;
	  	  this.width = (int) (baseWidth * density + 0.5f);
	  	  this.height = (int) (baseHeight * density + 0.5f);    		
    	}else{
		       DisplayMetrics dm = new DisplayMetrics();
		       WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		       wm.getDefaultDisplay().getMetrics(dm);
		       // determine the height of the status bar/title bar
		       int statusBarHeight = 0;
		       int titleBarHeight = 0;
		       if (this.context instanceof Activity) {
		           Activity activity = (Activity) this.context;
		           Window window = activity.getWindow();
		           Rect rect = new Rect();
		           window.getDecorView().getWindowVisibleDisplayFrame(rect);
		           // The top of the visible frame is the status bar height; the content view's top
		           // minus that is the title bar height.
		           statusBarHeight = rect.top;
		
		           int contentViewTop = window.findViewById(android.R.id.content).getTop();
		
		
		           titleBarHeight = contentViewTop - statusBarHeight;
		       }
		       // calculate the app height
		       int width = dm.widthPixels;
		       int height = dm.heightPixels - statusBarHeight - titleBarHeight;
		       this.width = (int) (width * (160.0 / dm.densityDpi));
		       this.height = (int) (height * (160.0 / dm.densityDpi));
		       if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		           if (this.height > this.width) {
		               int tmp = this.width;
		               this.width = this.height;
		               this.height = tmp;
		           }
		       } else {
		           if (this.height < this.width) {
		               int tmp = this.width;
		               this.width = this.height;
		               this.height = tmp;
		           }
		       }
	    	}
    }

    /**
     * Opens url in any app that can view it as a browsable link; a null or empty url does nothing.
     * NEW_TASK lets the start work when the context is not an Activity. The click callback fires
     * only if startActivity succeeds; otherwise the exception goes to onAdmException.
     */
    public void openUrl(String url) {
        if (url == null || url.equals("")) {
            return;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.setComponent(null);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(browserIntent);
            if (callback != null) {
                callback.onAdmAdClicked(evsalinView);
            }
        } catch (Exception ex) {
            EvsalinUtil.logMessage(null, Log.DEBUG, "Failed to open URL : " + actionData);
            if (callback != null) {
                callback.onAdmException(evsalinView, ex);
            }
            ex.printStackTrace();
        }
    }

    protected String getActionData() {
        return actionData;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMarkup() {
        return markup;
    }
    public String getMediaUrl(){
    	return mediaUrl;
    }

    protected String getText() {
        return text;
    }

    protected boolean hasMedia() {
        return (mediaUrl.length() > 0);
    }

    protected ArrayList<String> getRenderNotifyUrls() {
        return renderNotifyUrls;
    }

    protected boolean isMraid() {
        return mraid;
    }

    protected boolean isCustomRender() {
        return customRender;
    }

    protected boolean isVastVideo() {
        return vastVideo;
    }

    protected boolean isInteractive() {
        return interactive;
    }

    public boolean hasMarkup() {
        return (markup != null && !markup.equals(""));
    }

    protected String getRenderType() {
        return renderType;
    }

    protected String getClickTrack() {
        return clickTrack;
    }

    protected boolean isAvailable() {
        return !notAvailable;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdType() {
        return adType;
    }
}
