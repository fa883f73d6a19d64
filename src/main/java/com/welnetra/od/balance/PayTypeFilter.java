package com.welnetra.od.balance;

public interface PayTypeFilter {
    /**
     * Takes no argument, so one answer applies to every pay type alike.
     */
    boolean isAvailable();
}
