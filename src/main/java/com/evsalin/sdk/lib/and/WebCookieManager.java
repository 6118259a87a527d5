/*
 * Routes java.net cookie handling through the WebView's shared cookie store, so HTTP requests
 * using this handler and web pages see the same cookies. get builds a Cookie request header from
 * the WebView cookies for the URI, and put writes each Set-Cookie or Set-Cookie2 response value
 * back into that store.
 */
package com.evsalin.sdk.lib.and;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WebCookieManager extends CookieManager {
    private android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();

    public WebCookieManager() {
        this(null, null);
    }

    /**
     * The cookieStore argument is not used; every cookie is read and written through the WebView
     * store instead.
     */
    WebCookieManager(CookieStore cookieStore, CookiePolicy cookiePolicy) {
        super(null, cookiePolicy);
    }

    @Override
    public Map get(URI uri, Map map) {
        String url;
        // Null arguments throw here, while put silently ignores them.
        if(uri == null || map == null) {
            throw new IllegalArgumentException("Argument is null");
        }
        url = uri.toString();
        Map<String, List<String>> cookieHeaders = new HashMap<String, List<String>>();
        String cookie = cookieManager.getCookie(url);
        if(cookie != null) {
            // The WebView gives all cookies for the URL as one string, sent as a single Cookie
            // header; with no cookies the map is empty.
            cookieHeaders.put("Cookie", Arrays.asList(cookie));
        }
        return cookieHeaders;
    }

    @Override
    public CookieStore getCookieStore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void put(URI uri, Map map) {
        if (uri != null && map != null) {
            String url = uri.toString();
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (key == null)  continue;
                // Header names match case-insensitively; other headers and null keys are skipped.
                if (!(key.equalsIgnoreCase("Set-Cookie2") ||
                    key.equalsIgnoreCase("Set-Cookie"))) {
                	continue;
                }
                Iterator values = ((List)map.get(key)).iterator();
                while (values.hasNext()) {
                    String valueString = (String) values.next();
                    cookieManager.setCookie(url, valueString);
                }
            }
        }
    }
}
