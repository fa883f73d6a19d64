/*
 * Integer codes passed as the first argument of onValue so that a touch, a pre-input-method key
 * and a key can be told apart.
 */
package com.welnetra.od.core.event;

/**
 * What an onValue call carries: a touch, a key before the input method sees it, or a key.
 */
public final class EventKind {

    public static final int TOUCH = 1;
    public static final int KEY_PRE_IME = 2;
    public static final int KEY_EVENT = 3;

    private EventKind() {
    }
}
