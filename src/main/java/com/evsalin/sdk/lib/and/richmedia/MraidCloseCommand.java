package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

/**
 * Closing an expanded or resized ad only restores it. A second close is needed to close the whole
 * ad.
 */
class MraidCloseCommand extends MraidCommand
{
    public MraidCloseCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        // an expanded or resized ad returns to its default size; otherwise the ad closes
        if (!mraidView.restoreDefault())
            mraidView.evsalinView.vCloseView();
    }
}
