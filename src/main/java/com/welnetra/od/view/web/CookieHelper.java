/*
 * Stores the user's session values as separate cookies on the given URL through the WebView cookie
 * manager, with one name=value call each.
 */
package com.welnetra.od.view.web;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.welnetra.base.ui.AppContext;

public final class CookieHelper {

    public static void setUserCookies(String url, String token, String vno, String sign, String maxAge, String state) {
        // On older platform versions the sync manager has to exist before CookieManager is used.
        CookieSyncManager.createInstance(AppContext.appContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "userToken=" + token);
        cookieManager.setCookie(url, "userVno=" + vno);
        cookieManager.setCookie(url, "userSign=" + sign);
        // This sets a separate cookie named Max-Age, not an attribute on the other cookies.
        cookieManager.setCookie(url, "Max-Age=" + maxAge);
        cookieManager.setCookie(url, "userState=" + state);
        cookieManager.getCookie(url);
    }
}
