/*
 * Web page type that reports "od" as its module name; HybridWebController and MessageRouter create
 * pages with it.
 */
package com.welnetra.od.hybrid;

import com.welnetra.web.BaseWebPage;

/**
 * Od 页面的路由 module 就是 od
 */

public final class OdWebPage extends BaseWebPage {

    public OdWebPage(String host) {
        super(host);
    }

    @Override
    protected String getModuleName() {
        return "od";
    }
}
