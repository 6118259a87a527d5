/*
 * Has the device's DownloadManager fetch the picture at the script's uri into the public pictures
 * folder. An empty or missing uri fires an error instead.
 */
package com.evsalin.sdk.lib.and.richmedia;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.util.Map;

class MraidStorePictureCommand extends MraidCommand
{
    public MraidStorePictureCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        String uri = getParam("uri");
        // Both null and "" are refused before Uri.parse, so no request is queued without an
        // address.
        if ((uri == null) || (uri.equals(""))) {
            mraidView.fireErrorEvent(MraidAction.STORE_PICTURE, "No picture to store");
            return;
        }
        // the device's download manager fetches the picture into its pictures folder
        Uri picture = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(picture);
        // The saved file takes the URI's last path segment as its name; for example,
        // .../img/banner.png is saved as banner.png.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, picture.getLastPathSegment());
        ((DownloadManager) mraidView.getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
