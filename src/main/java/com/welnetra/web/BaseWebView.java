/*
 * A WebView base class that removes some named JavaScript interfaces when it is built and lets
 * subclasses add interfaces only on newer platform levels. The constructor removes
 * "searchBoxJavaBridge_" only when VersionUtil.isBetween reports a level between HONEYCOMB and
 * JELLY_BEAN_MR1, and it always removes both accessibility names.
 */
package com.welnetra.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.welnetra.base.device.VersionUtil;

abstract class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);

        if (VersionUtil.isBetween(Build.VERSION_CODES.HONEYCOMB, Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // drop the built-in accessibility bridges
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Below JELLY_BEAN_MR1 the call returns without registering anything and without raising
        // an error, so a caller cannot tell that the bridge is missing.
        if (VersionUtil.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            super.addJavascriptInterface(object, name);
        }
        // safe fail otherwise
    }
}
