// Stand-in for the Adjust SDK's Adjust (not served by Maven Central).
// Only the members the app calls; nothing is tracked or sent.
package com.adjust.sdk;

public final class Adjust {

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
