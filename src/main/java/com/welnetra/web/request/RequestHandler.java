/*
 * Decides whether a URL load is overridden and receives page-load notifications.
 */
package com.welnetra.web.request;

import com.welnetra.web.view.WebContainer;

public interface RequestHandler {

    boolean shouldOverrideUrl(String url);

    void onPageLoad(WebContainer container, String url);

}
