// Stand-in for the Flurry Analytics SDK's FlurryAgent (not served by Maven Central).
// Only the members the app calls; nothing is recorded or sent.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
    }

    public static void logPayment(String productName, String productId, int quantity, double price,
                                  String currency, String transactionId, Map<String, String> parameters) {
    }

    public static final class Builder {

        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        /**
         * The context and key are ignored; the SDK's build() initialises the agent with them.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
