/*
 * Wraps a SparseArray as an int-keyed bag of untyped values whose getters cast to whatever type
 * the caller expects. Mutators return this for chaining, and optValue also accepts a null bundle.
 * copyOf and clone share the stored value objects rather than copying them.
 */
package com.welnetra.base.collect;

import android.util.SparseArray;

/**
 * 允许获取空对象
 */
public final class SparseBundle {

    /**
     * Keys are kept sorted ascending, so index-based walks visit them in that order.
     */
    private final SparseArray<Object> values = new SparseArray<>();

    public static SparseBundle create() {
        return new SparseBundle();
    }

    public static SparseBundle of(int key, Object value) {
        return create().put(key, value);
    }

    public static SparseBundle copyOf(SparseBundle source) {
        return create().putAll(source);
    }

    public final <T> T get(int key) {
        return this.getOrDefault(key, null);
    }

    public final <T> T getOrDefault(int key, T defaultValue) {
        // The cast is unchecked, so a wrong type surfaces as ClassCastException at the caller. A
        // key stored with null yields null, not the default.
        return (T) this.values.get(key, defaultValue);
    }

    public final boolean isEmpty() {
        return this.values.size() == 0;
    }

    public final SparseBundle putAll(SparseBundle other) {
        int size = other.values.size();

        for (int i = 0; i < size; ++i) {
            // append keeps keys sorted and overwrites existing ones, so on shared keys the value
            // from other wins.
            this.values.append(other.keyAt(i), other.valueAt(i));
        }

        return this;
    }

    private int keyAt(int index) {
        return this.values.keyAt(index);
    }

    private Object valueAt(int index) {
        return this.values.valueAt(index);
    }

    public final SparseBundle put(int key, Object value) {
        this.values.append(key, value);
        return this;
    }

    public final SparseBundle clear() {
        this.values.clear();
        return this;
    }

    public final String toString() {
        if (this.values.size() <= 0) {
            return "{}";
        } else {
            StringBuilder builder = new StringBuilder(this.values.size() * 28);
            builder.append('{');

            for (int i = 0; i < this.values.size(); ++i) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(this.keyAt(i));
                builder.append('=');
                Object value = this.valueAt(i);
                // A bundle stored inside itself prints as a marker, which avoids endless recursion
                // into its own toString.
                if (value != this) {
                    builder.append(value);
                } else {
                    builder.append("(this Map)");
                }
            }

            builder.append('}');
            return builder.toString();
        }
    }

    public static <T> T optValue(SparseBundle bundle, int key, T defaultValue) {
        if (bundle != null) {
            // Checking the key first tells a stored null apart from a missing key: key 5 mapped to
            // null returns null, not defaultValue.
            boolean present = bundle.values.indexOfKey(key) >= 0;
            return present ? (T) bundle.getOrDefault(key, null) : defaultValue;
        } else {
            return defaultValue;
        }
    }

    public final Object clone() {
        return copyOf(this);
    }

}
