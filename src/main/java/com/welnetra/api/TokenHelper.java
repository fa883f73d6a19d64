/*
 * Serializes the login token object to JSON text with JsonUtil and parses it back, so a session
 * can be kept as a string. Null becomes null in both directions, and decode also turns empty or
 * unparsable text into null.
 */
package com.welnetra.api;

import com.welnetra.json.JsonUtil;
import com.welnetra.json.model.ApiService;

/**
 * Turns the token triple issued at login into the text kept under AD%token, and back.
 */
public final class TokenHelper {

    private TokenHelper() {
    }

    public static String encode(ApiService token) {
        return token == null ? null : JsonUtil.toJson(token);
    }

    /**
     * Null for a missing or unreadable value, so callers treat it as no session.
     */
    public static ApiService decode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JsonUtil.fromJson(text, ApiService.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
