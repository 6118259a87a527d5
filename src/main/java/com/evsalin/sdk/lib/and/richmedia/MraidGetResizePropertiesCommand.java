/*
 * Sends back the properties that setResizeProperties stored, or fires an error when there are
 * none, so the script gets an answer either way.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class MraidGetResizePropertiesCommand extends MraidCommand
{
    public MraidGetResizePropertiesCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        // This stays null until a setResizeProperties call parses all of its values.
        if (mraidView.resizeProperties == null)
            mraidView.fireErrorEvent(MraidAction.GET_RESIZE_PROPERTIES, "Resize properties are not set");
        else
            mraidView.sendValues(MraidAction.GET_RESIZE_PROPERTIES, EvsalinMraidView.RESIZE_PROPERTIES, mraidView.resizeProperties);
    }
}
