package com.welnetra.web.rule.impl;

import com.welnetra.data.config.web.model.RuleConfig;

import java.util.regex.Pattern;

/**
 * 路由重定向
 */
final class RouteRule implements Rule {

    private final Pattern pattern;
    private final String finalValue;

    public RouteRule(RuleConfig rule) {
        "ROUTE".equals(rule.mType);
        // An invalid expression throws here, when the rule is built.
        this.pattern = Pattern.compile(rule.mMatchUri);
        this.finalValue = rule.mFinalValue;
    }

    @Override
    public final String resolve(String url) {
        // The whole url must match, not just part of it.
        return this.pattern.matcher(url).matches() ? this.finalValue : null;
    }

}
