/*
 * Builds WebResourceResponse objects for intercepted web requests: from a path, from a container
 * and URL, from MIME type, encoding, key and headers, or as an empty response.
 */
package com.welnetra.web.rule;

import android.webkit.WebResourceResponse;

import com.welnetra.web.view.WebContainer;

import java.util.Map;

public interface ResponseProvider {

    WebResourceResponse createResponseForUrl(String path);

    WebResourceResponse createResponse(WebContainer view, String url);

    WebResourceResponse createResponseFor(String mimeType, String encoding, String key, Map<String, String> headers);

    WebResourceResponse createEmptyResponse();

}
