/*
 * Closes any Closeable without throwing: a null argument is skipped and an IOException from close
 * is swallowed, so it can be called in cleanup paths that must not fail.
 */
package com.welnetra.base.device;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
