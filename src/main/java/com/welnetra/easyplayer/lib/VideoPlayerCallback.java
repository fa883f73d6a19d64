/*
 * Declares the player's four events with empty default bodies, so a listener can be an anonymous
 * class that overrides any subset.
 */
package com.welnetra.easyplayer.lib;

/**
 * Events of an EasyVideoPlayer; a listener overrides only those it needs.
 */
public interface VideoPlayerCallback {

    default void onPrepared(EasyVideoPlayer player) {
    }

    default void onStarted(EasyVideoPlayer player) {
    }

    default void onCompletion(EasyVideoPlayer player) {
    }

    default void onError(EasyVideoPlayer player, Exception e) {
    }
}
