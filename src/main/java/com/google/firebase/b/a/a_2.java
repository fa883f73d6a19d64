/*
 * Subclass of c whose only constructor hands its message string straight to c's constructor.
 */
package com.google.firebase.b.a;

import com.google.firebase.c;

public final class a_2 extends c {
    public a_2(String message) {
        super(message);
    }
}
