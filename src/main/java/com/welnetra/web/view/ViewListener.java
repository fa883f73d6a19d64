/*
 * Callbacks for URL loading, progress, errors, and attaching or detaching a WebContainer.
 */
package com.welnetra.web.view;

public interface ViewListener {

    void loadUrl(String url);

    void onUrl(String url);

    void onProgress(int progress);

    void onError(int code, String description, String failingUrl);

    void attachView(WebContainer container);

    void detachView(WebContainer container);

}
