/*
 * Holds one enabled flag, true at creation, which disable() clears; nothing here sets it back.
 */
package com.welnetra.od.home.data;

public class HomeTabState {
    public boolean enabled = true;

    private HomeTabState() {}

    public final void disable() {
        this.enabled = false;
    }
}
