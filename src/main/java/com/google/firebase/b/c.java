/*
 * Implements a_2 from com.google.firebase.b_2 with an a(int) that ignores its argument.
 */
package com.google.firebase.b;

public final class c implements com.google.firebase.b_2.a_2 {
    /**
     * Ничего не делает
     */
    public final void a(int code) {
    }
}
