/*
 * Reports the content group's width and height as the maximum size, converted by dp; a group that
 * has not been laid out yet measures 0 by 0.
 */
package com.evsalin.sdk.lib.and.richmedia;

import android.view.ViewGroup;

import java.util.Map;

class MraidGetMaxSizeCommand extends MraidCommand
{
    public MraidGetMaxSizeCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        ViewGroup root = mraidView.content();
        mraidView.sendValues(MraidAction.GET_MAX_SIZE, EvsalinMraidView.SIZE, mraidView.dp(root.getWidth()), mraidView.dp(root.getHeight()));
    }
}
