/*
 * Holds one shared instance per process. a() only reads it and returns null until b() has run. b()
 * installs an instance if none exists and then returns whatever is stored.
 */
package com.google.firebase.b;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class d {
    private static final AtomicReference<d> a = new AtomicReference<d>();

    private d() {
    }

    public static d a() {
        return a.get();
    }

    public static d b() {
        // compareAndSet stores a new instance only if the slot is still empty. Racing callers
        // therefore all return the same stored object, and any extra instance is dropped.
        a.compareAndSet(null, new d());
        return a.get();
    }

    public static void d() {
    }

    public static Set<String> c() {
        return Collections.emptySet();
    }
}
