/*
 * Answers getCurrentPosition by sending the view's currentPosition values back through sendValues,
 * in the POSITION layout.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class MraidGetCurrentPositionCommand extends MraidCommand
{
    public MraidGetCurrentPositionCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        mraidView.sendValues(MraidAction.GET_CURRENT_POSITION, EvsalinMraidView.POSITION, mraidView.currentPosition());
    }
}
