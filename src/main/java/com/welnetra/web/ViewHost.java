/*
 * The hooks a ManagedWebView gets from its screen. createPage turns each URL into a BaseWebPage
 * route, and the other three getters supply the objects that take the view's events, links and
 * intercepted requests.
 */
package com.welnetra.web;

import com.welnetra.web.request.RequestHandler;
import com.welnetra.web.rule.ResponseProvider;
import com.welnetra.web.view.ViewListener;

/**
 * What a ManagedWebView asks of the screen that hosts it: how to read a URL, and who hears its
 * events, handles its links and answers its intercepted requests.
 */
public interface ViewHost {

    BaseWebPage createPage(String url);

    ViewListener getViewListener();

    RequestHandler getRequestHandler();

    ResponseProvider getResponseProvider();
}
