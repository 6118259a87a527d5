/*
 * Forwards the script's useCustomClose flag to the view. Boolean.parseBoolean gives false for
 * anything but a case-insensitive "true", including a missing value.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class MraidUseCustomCloseCommand extends MraidCommand
{
    public MraidUseCustomCloseCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        mraidView.evsalinView.vUseCustomClose(Boolean.parseBoolean(getParam("useCustomClose")));
    }
}
