/*
 * Resizes the view with the properties an earlier setResizeProperties stored; without them it
 * fires an error, so setResizeProperties must come first.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class MraidResizeCommand extends MraidCommand
{
    public MraidResizeCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        if (mraidView.resizeProperties == null)
            mraidView.fireErrorEvent(MraidAction.RESIZE, "Resize properties are not set");
        else
            mraidView.resize(mraidView.resizeProperties);
    }
}
