/*
 * Wraps one SparseBundle; isEnabled reads key 0 as a Boolean and yields false when it is absent.
 */
package com.welnetra.od.core.flag;

import com.welnetra.base.collect.SparseBundle;

public final class FlagStore {
    private static final String TAG = "a";

    public final SparseBundle store;

    public FlagStore() {
        this.store = new SparseBundle();
    }

    public final boolean isEnabled() {
        return store.getOrDefault(0, Boolean.valueOf(false));
    }

}
