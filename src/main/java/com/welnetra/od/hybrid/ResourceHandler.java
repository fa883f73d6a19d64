/*
 * Answers the web library's resource requests for HybridWebController: plain URLs go to
 * routeWebUrl, statistic/peg calls are logged locally and answered with "ok", and other in-app
 * calls go to routeAppRequest.
 */
package com.welnetra.od.hybrid;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.welnetra.base.device.StringUtils;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.web.rule.ResponseProvider;
import com.welnetra.web.view.WebContainer;

import java.io.ByteArrayInputStream;
import java.util.Map;

final class ResourceHandler implements ResponseProvider {

    private final HybridWebController owner;

    ResourceHandler(HybridWebController owner) {
        this.owner = owner;
    }

    @Override
    public WebResourceResponse createResponse(WebContainer container, String url) {
        WebResourceResponse controller = this.owner.routeWebUrl(container, url);

        return controller;
    }

    @Override
    public WebResourceResponse createEmptyResponse() {
        return HybridWebController.noResponse();
    }

    @Override
    public WebResourceResponse createResponseFor(String appName, String module, String action, Map<String, String> queries) {
        // For statistic only the action is checked and the module is ignored; any statistic action
        // other than peg gets a null response.
        switch (appName) {
            case "statistic": {
                switch (action) {
                    case "peg": {
                        String eventName = queries.get("action");
                        if (!StringUtils.isEmpty(eventName)) {
                            // The action entry names the event, so it is removed from the caller's
                            // own map before logging and is not also sent as a parameter. The
                            // reply is "ok" even when no event name is present.
                            queries.remove("action");
                            AnalyticsTracker.logEventWithParams(eventName, queries);
                        }

                        // 返回的值, 统计后直接使用 ok 就好了
                        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("ok".getBytes()));
                    }
                    default: {
                        return null;
                    }
                }
            }

            default: {
                return owner.routeAppRequest(appName, module, action, queries);
            }
        }
    }

    @Override
    public WebResourceResponse createResponseForUrl(String url) {

        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        switch (extension) {
            case "jpg": {

            }
            case "png": {

            }
            default: {

            }
        }
        return null;
    }
}
