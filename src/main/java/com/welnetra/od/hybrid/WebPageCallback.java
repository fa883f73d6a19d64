/*
 * Turns web view attach, detach, title, error and progress notifications into callback events for
 * the controller. It resets the controller's loaded flag on each attach so the load-finished event
 * fires once per attached view.
 */
package com.welnetra.od.hybrid;

import android.net.Uri;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.web.view.ViewListener;
import com.welnetra.web.view.WebContainer;

final class WebPageCallback implements ViewListener {

    private final HybridWebController owner;

    WebPageCallback(HybridWebController owner) {
        this.owner = owner;
    }

    @Override
    public void attachView(WebContainer container) {
        owner.loaded = false;
        owner.callback.onSecondaryPair(
                13002,
                SparseBundle.of(
                        38,
                        container.getTag()
                ),
                null);
    }

    @Override
    public void detachView(WebContainer container) {
        owner.callback.onSecondaryPair(
                13003,
                SparseBundle.of(
                        38,
                        container.getTag()
                ),
                null);
    }

    @Override
    public void loadUrl(String url) {
        HybridWebController.trace(url);
    }

    @Override
    public void onUrl(String url) {
        // Whatever string arrives is sent as the title under key 18 with event 13008, the same
        // event handleGoBack uses.
        owner.callback.onSecondaryPair(
                13008,
                SparseBundle.of(
                        18,
                        url
                ),
                null);
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl) {
        // Only failures on the frontend or backend host send 13011; other hosts, and URLs with no
        // host, are ignored.
        String host = Uri.parse(failingUrl).getHost();
        if (host != null && (host.equals(ServiceLocator.getInstance(HostConfig.class).getFrontendHost())
                || host.equals(ServiceLocator.getInstance(HostConfig.class).getBackendHost()))) {
            owner.callback.onSecondaryPair(13011, null, null);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Progress below 100, and any repeat of 100 after the first, is ignored.
        if(progress == 100 && !owner.loaded) {
            owner.loaded = true;
            owner.callback.onSecondaryPair(13006, null, null);
        }
    }
}
