/*
 * MRAID playVideo command: it reads the uri parameter and passes it to the view's display
 * controller, or fires an error event when it is missing.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class MraidPlayVideoCommand extends MraidCommand
{
    public MraidPlayVideoCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
    	String uri = getParam("uri");
    	// A null uri and an empty one both fire the error, so playVideo never gets an empty
    	// string.
    	if ((uri == null) || (uri.equals("")))
    		mraidView.fireErrorEvent(MraidAction.PLAY_VIDEO, "Video can't be played with null or empty URL");
    	else
    		mraidView.getDisplayController().playVideo(uri);
    }

    /**
     * Inline placements allow video and interstitial ones do not; any other type falls back to the
     * base rule.
     */
    protected boolean isPlacementSupported(MraidPlacementType placementType)
    {
        switch (placementType) {
			case INLINE:
				return true;
			
			case INTERSTITIAL:
				return false;
        }
        return super.isPlacementSupported(placementType);
    }
}
