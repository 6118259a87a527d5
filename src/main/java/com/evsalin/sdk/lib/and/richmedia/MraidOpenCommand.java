/*
 * Passes the script's url parameter, which may be null, to the ad model's openUrl.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class MraidOpenCommand extends MraidCommand
{
    public MraidOpenCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        mraidView.adModel.openUrl(getParam("url"));
    }
}
