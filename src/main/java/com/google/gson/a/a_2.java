/*
 * Captures a complete generic Type at runtime. It comes either from the type argument written on
 * an anonymous subclass or from a Type handed to the static factories. Field b keeps the Type as
 * returned by b_2.a, a keeps b_2.b's result for it cast to a class, and c caches b's hash.
 */
package com.google.gson.a;

import com.google.gson.internal.b_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type {@code T}. Java doesn't yet provide a way to
 * represent generic types, so this class does. Forces clients to create a
 * subclass of this class which enables retrieval the type information even at
 * runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can
 * create an empty anonymous inner class:
 *
 * <p>
 * {@code a_2<List<String>> list = new a_2<List<String>>() {};}
 *
 * <p>This syntax cannot be used to create type literals that have wildcard
 * parameters, such as {@code Class<?>} or {@code List<? extends CharSequence>}.
 */
public class a_2<T> {
    public final Class<? super T> a;
    public final Type b;
    final int c;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter.

     * <p>Clients create an empty anonymous subclass. Doing so embeds the type
     * parameter in the anonymous class's type hierarchy so we can reconstitute it
     * at runtime despite erasure.
     */
    public a_2() {
        // For new a_2<List<String>>(){} the generic superclass is the parameterized
        // a_2<List<String>>, and its first argument is List<String>.
        Type superclass = getClass().getGenericSuperclass();
        // A plain Class here means no type argument was written. For example, new a_2() has Object
        // as its superclass, so there is nothing to capture.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            ParameterizedType parameterized = (ParameterizedType) superclass;

            b = b_2.a(parameterized.getActualTypeArguments()[0]);
            a = (Class<? super T>) b_2.b(b);
            // The hash is computed once, since b never changes after construction.
            c = b.hashCode();
        }
    }

    /**
     * Unsafe. Constructs a type literal manually.
     */
    private a_2(Type _type) {
        // Only the static factories reach this constructor. They pass the Type directly, so no
        // anonymous subclass is needed.
        this.b = b_2.a(com.google.gson.internal.a_2.a(_type));
        this.a = (Class<? super T>) b_2.b(this.b);
        this.c = this.b.hashCode();
    }

    /**
     * Returns the represented type.
     */
    public final Type a() {
        return b;
    }

    public final int hashCode() {
        return c;
    }

    public final boolean equals(Object o) {
        // Only the b types are compared, through b_2.a, and the concrete class is ignored. An
        // anonymous-subclass literal and a factory-made one can therefore be equal.
        return o instanceof a_2 && b_2.a(this.b, ((a_2<?>) o).b);
    }

    public final String toString() {
        return b_2.c(b);
    }

    /**
     * Gets type literal for the given {@code Type} instance.
     */
    public static a_2<?> a(Type type) {
        return new a_2<Object>(type);
    }

    /**
     * Gets type literal for the given {@code Class} instance.
     */
    public static <T> a_2<T> a(Class<T> type) {
        // Unlike a(Type), which yields a_2<?>, this overload keeps T.
        return new a_2<>(type);
    }
}
