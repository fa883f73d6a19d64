/*
 * Rule that pulls one query parameter out of a URL: the parameter's name is the configured final
 * value, and its URL-decoded value is the result.
 */
package com.welnetra.web.rule.impl;

import com.welnetra.base.device.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;

final class InterceptRule implements Rule {

    private final String finalValue;

    public InterceptRule(com.welnetra.model.experiment.RouteRule rule) {
        "INTERCEPT".equals(rule.mType);
        this.finalValue = rule.mFinalValue;
    }

    /**
     * Returns the decoded query parameter whose name is the configured value.
     */
    @Override
    public final String resolve(String url) {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (Exception e) {
            uri = null;
        }

        // A string that URI.create rejects yields null instead of an exception.
        if (uri == null) {
            return null;
        }

        HashMap params = new HashMap();
        url = uri.getRawQuery();
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        String[] pairs = url.split("&");
        String[] pairArray = pairs;
        int count = pairs.length;

        for (int i = 0; i < count; ++i) {
            String pair = pairArray[i];
            // 61 is the code for '='. Only its first occurrence splits key from value, so values
            // may themselves contain '='.
            int separator = pair.indexOf(61);
            String key;
            if (separator > 0) {
                key = pair.substring(0, separator);
            } else {
                key = pair;
            }

            String decoded;
            // No value is kept when '=' is missing, first or last. For the query id=a%20b&x&y=, id
            // gives "a b", while x and y map to null. Keys are never decoded.
            if (separator > 0 && pair.length() > separator + 1) {
                pair = pair.substring(separator + 1);
            } else {
                pair = null;
            }

            if (pair != null) {
                try {
                    decoded = URLDecoder.decode(pair, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    decoded = pair;
                }
                pair = decoded;
            }

            // A repeated name overwrites the earlier entry, so the last occurrence wins.
            params.put(key, pair);
        }

        return (String) params.get(this.finalValue);
    }

}
