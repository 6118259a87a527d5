/*
 * Answers getDefaultPosition by sending the view's defaultPosition values back through sendValues,
 * in the POSITION layout.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class MraidGetDefaultPositionCommand extends MraidCommand
{
    public MraidGetDefaultPositionCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        mraidView.sendValues(MraidAction.GET_DEFAULT_POSITION, EvsalinMraidView.POSITION, mraidView.defaultPosition());
    }
}
