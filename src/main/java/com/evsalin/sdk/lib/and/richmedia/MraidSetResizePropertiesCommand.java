/*
 * Parses and stores the resize properties that resize and getResizeProperties later read from the
 * view.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class MraidSetResizePropertiesCommand extends MraidCommand
{
    public MraidSetResizePropertiesCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        try {
            // The order is width, height, offsetX, offsetY; width=320 and height=50 with no
            // offsets give {320, 50, 0, 0}. A parse failure leaves the earlier array in place.
            mraidView.resizeProperties = new int[] {Integer.parseInt(getParam("width")), Integer.parseInt(getParam("height")),
                    offset("offsetX"), offset("offsetY")};
        } catch (NumberFormatException e) {
            mraidView.fireErrorEvent(MraidAction.SET_RESIZE_PROPERTIES, "Resize properties need a width and a height");
        }
    }

    /**
     * A missing offset counts as 0. An offset that is present but not numeric throws, and execute
     * reports it with the width and height message.
     */
    private int offset(String name) {
        String value = getParam(name);
        return value == null ? 0 : Integer.parseInt(value);
    }
}
