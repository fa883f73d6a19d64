/*
 * Wraps factory.a(ctx) so that it runs at most once, on the first successful a(). Later calls
 * return the cached result without locking.
 */
package com.google.firebase.components;

final class o<T> implements com.google.firebase.a.a_2<T> {
    /**
     * A private sentinel marks the value as not computed yet. It cannot equal any factory result,
     * so a null result is cached like any other value.
     */
    private static final Object a = new Object();
    private volatile Object b = a;
    private volatile com.google.firebase.a.a_2<T> c;

    o(c<T> factory, b_2 ctx) {
        this.c = () -> factory.a(ctx);
    }

    /**
     * Возвращает значение, создавая его при первом обращении
     * @return Созданное значение
     */
    public final T a() {
        T localValue = (T) b;
        if (localValue == a) {
            // The value is read again under the lock so that a thread that lost the race sees the
            // stored value and does not call the factory a second time.
            synchronized (this) {
                localValue = (T) b;
                if (localValue == a) {
                    // If this call throws, b keeps the sentinel and c stays set, so a later a()
                    // tries again.
                    localValue = c.a();
                    b = localValue;
                    // Clearing the supplier drops the references to factory and ctx once the value
                    // is known.
                    c = null;
                }
            }
        }

        return localValue;
    }
}
