/*
 * Wraps one SharedPreferences file, fetched by name through AppContext on every call, with typed
 * getters and setters. All writes go through the put overloads. The other setter names are aliases
 * that choose an overload by the argument type. Getters take the caller's default, except getLong,
 * which always defaults to 0.
 */
package com.welnetra.storage;

import android.content.SharedPreferences;

import com.welnetra.base.ui.AppContext;

/**
 * A named SharedPreferences file. Subclasses are the app's small key-value stores (hosts,
 * caches, flags); the no-argument form names the file after the subclass.
 */
public class FeedbackBase {

    public final String name;

    public FeedbackBase(String name) {
        this.name = name;
    }

    public FeedbackBase() {
        // getClass() gives the runtime subclass, so each subclass gets its own file named by its
        // fully qualified class name. Renaming or moving the class starts a new, empty file.
        this.name = getClass().getName();
    }

    protected final SharedPreferences prefs() {
        return AppContext.getSharedPreferences(name);
    }

    public final String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public final String load(String key, String defValue) {
        return getString(key, defValue);
    }

    public final long getLong(String key) {
        // A missing key and a stored 0 both read as 0.
        return prefs().getLong(key, 0L);
    }

    public final int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public final void put(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public final void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public final void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public final void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public final void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public final void putString(String key, String value) {
        put(key, value);
    }

    public final void putLong(String key, long value) {
        put(key, value);
    }

    public final void setBoolean(String key, boolean value) {
        put(key, value);
    }

    public final boolean getFlag(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public final void setFlag(String key, boolean value) {
        put(key, value);
    }

    /**
     * Removes the key; the second argument is the value it was stored with and is not needed.
     */
    public final void remove(String key, Object unused) {
        // The edit affects only this file's key.
        prefs().edit().remove(key).apply();
    }

    public final void clear() {
        // Removes every key of this named file; other stores keep their values.
        prefs().edit().clear().apply();
    }
}
