/*
 * Passes the script's url parameter, which may be null, to the view's expand.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class MraidExpandCommand extends MraidCommand
{
    public MraidExpandCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        mraidView.expand(getParam("url"));
    }
}
