/*
 * Decides which link clicks leave the web view for store pages and reports each page load to the
 * controller's callback.
 */
package com.welnetra.od.hybrid;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.util.StoreUrlUtils;
import com.welnetra.web.request.RequestHandler;
import com.welnetra.web.view.WebContainer;

final class UrlCallback implements RequestHandler {

    private final HybridWebController owner;

    UrlCallback(HybridWebController owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {

        // Play Store prefixes are tested first, so such a URL sends 13004 under key 7, the key
        // launchAppDetail reads, even if StoreUrlUtils would also match. Other store URLs go under
        // key 39, which openExternalUrl reads. Returning true keeps the web view from loading the
        // link.
        boolean isPlayStoreUrl = url.startsWith("http://play.google.com/store/apps/details?id=")
                || url.startsWith("https://play.google.com/store/apps/details?id=")
                || url.startsWith("market://details?id=")
                ;

        if (isPlayStoreUrl) {
            owner.callback.onSecondaryPair(13004, SparseBundle.of(7, url), null);
            return true;
        }

        if (StoreUrlUtils.isStoreUrl(url)) {
            owner.callback.onSecondaryPair(13005, SparseBundle.of(39, url), null);
            return true;
        }

        return false;
    }

    @Override
    public void onPageLoad(WebContainer container, String url) {
        owner.callback.onSecondaryPair(
                14801,
                new SparseBundle()
                        .put(7, url)
                        .put(37, container),
                null);
    }
}
