/*
 * Wraps a single string, and bases equality, hash code and debug text on it alone. Two instances
 * holding the same string, or both holding null, are equal and hash alike.
 */
package com.google.firebase.b;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class b_2 {
    private String a;

    public b_2(String value) {
        this.a = value;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof b_2)) {
            return false;
        }
        b_2 other = (b_2) obj;
        // Objects.equal treats two nulls as equal, so this does not throw when a is null.
        return Objects.equal(a, other.a);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{a});
    }

    public final String toString() {
        // The field is labelled token in the debug text.
        return Objects.toStringHelper(this)
                .add("token", a)
                .toString();
    }
}
