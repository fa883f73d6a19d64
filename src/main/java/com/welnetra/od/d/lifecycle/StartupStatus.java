/*
 * Two process-wide flags that only go from false to true, and only through start and finish.
 * volatile makes a set flag visible to other threads.
 */
package com.welnetra.od.d.lifecycle;

/**
 * Whether the startup tasks have begun (the runner's guard) and finished.
 */
public final class StartupStatus {

    private static volatile boolean active;
    private static volatile boolean finished;

    public boolean isActive() {
        return active;
    }

    public static boolean isFinished() {
        return finished;
    }

    public static void start() {
        active = true;
    }

    public static void finish() {
        finished = true;
    }
}
