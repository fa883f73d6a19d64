/*
 * Pairs a state with its bundle on the state stack; a null bundle stays null, otherwise
 * SparseBundle.copyOf of it is stored.
 */
package com.welnetra.od.core.event.input.state;

import com.welnetra.base.collect.SparseBundle;

public final class StackEntry {
    public final State state;
    public SparseBundle stateBundle;

    public StackEntry(State state, SparseBundle stateBundle) {
        this.state = state;

        if (stateBundle != null) {
            this.stateBundle = SparseBundle.copyOf(stateBundle);
        }
    }
}
