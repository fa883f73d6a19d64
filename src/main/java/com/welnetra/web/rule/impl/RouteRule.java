/*
 * Rule that returns a fixed target string when a URL matches a regex.
 */
package com.welnetra.web.rule.impl;


import java.util.regex.Pattern;

/**
 * 路由重定向
 */
final class RouteRule implements Rule {

    private final Pattern pattern;
    private final String finalValue;

    public RouteRule(com.welnetra.model.experiment.RouteRule rule) {
        "ROUTE".equals(rule.mType);
        this.pattern = Pattern.compile(rule.mMatchUri);
        this.finalValue = rule.mFinalValue;
    }

    @Override
    public final String resolve(String url) {
        // matches() needs the whole URL to match, so pattern a.* hits abc but not xabc.
        return this.pattern.matcher(url).matches() ? this.finalValue : null;
    }

}
