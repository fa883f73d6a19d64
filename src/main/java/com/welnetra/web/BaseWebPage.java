/*
 * Parses a URL into route fields inside the constructor. Subclasses supply the expected scheme
 * through getModuleName(). That method runs while the base constructor is still working, so it
 * cannot rely on the subclass's own fields being set. A null URL leaves every field unset.
 */
package com.welnetra.web;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A URL read as an app route when its scheme is the module name, as in
 * {@code od://<type>/<module>/<action>/.../<path>?<params>}; any other URL is not handled.
 * isApp is handled under the dispatcher's name: a page's {@code od://ui/...} link and a launch
 * link's {@code od://app/...} both reach the app.
 */
public abstract class BaseWebPage {

    public final String url;
    public boolean handled;
    public boolean isApp;
    public boolean enabled;
    public String type;
    public String target;
    public String module;
    public String moduleName;
    public String action;
    public String path;
    public final Map<String, String> params = new HashMap<>();
    /**
     * extras is the same map as params, not a copy.
     */
    public final Map<String, String> extras = params;

    public BaseWebPage(String url) {
        this.url = url;
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        // The scheme must equal getModuleName() exactly; otherwise handled stays false and the
        // route fields stay null.
        handled = getModuleName().equals(uri.getScheme());
        enabled = handled;
        if (!handled) {
            return;
        }
        type = uri.getHost();
        List<String> segments = uri.getPathSegments();
        if (!segments.isEmpty()) {
            target = segments.get(0);
            path = segments.get(segments.size() - 1);
        }
        if (segments.size() > 1) {
            action = segments.get(1);
        }
        // A link with no module and action is no app route.
        isApp = action != null;
        module = target;
        moduleName = target;
        for (String name : uri.getQueryParameterNames()) {
            // For a name that repeats, getQueryParameter returns only its first value.
            params.put(name, uri.getQueryParameter(name));
        }
    }

    public final String getParam(String key) {
        return params.get(key);
    }

    protected abstract String getModuleName();
}
