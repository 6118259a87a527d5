/*
 * Reports the whole display's size from the view's display metrics, converted by dp. Unlike
 * getMaxSize, it does not depend on how the content group is laid out.
 */
package com.evsalin.sdk.lib.and.richmedia;

import android.util.DisplayMetrics;

import java.util.Map;

class MraidGetScreenSizeCommand extends MraidCommand
{
    public MraidGetScreenSizeCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        DisplayMetrics metrics = mraidView.getResources().getDisplayMetrics();
        mraidView.sendValues(MraidAction.GET_SCREEN_SIZE, EvsalinMraidView.SIZE, mraidView.dp(metrics.widthPixels), mraidView.dp(metrics.heightPixels));
    }
}
