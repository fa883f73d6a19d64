/*
 * Six-state lifecycle machine, starting at DESTROY, that notifies one Listener on each accepted
 * move. transitionTo silently ignores repeats, unknown codes and moves outside its table, so
 * callers can send states freely and only legal sequences reach the listener.
 */
package com.welnetra.od.d.lifecycle;

public final class LifecycleState {
    /* package-private */ int state;
    private final Listener owner;

    /* package-private */LifecycleState(Listener owner) {
        this.state = DESTROY;
        this.owner = owner;
    }

    /* package-private */final void transitionTo(int next) {
        if (next == state) {
            return;
        }
        boolean legal = false;
        // Table: CREATE from DESTROY or PAUSE; START or DESTROY from CREATE, STOP or PAUSE; RESUME
        // or STOP from START or PAUSE; PAUSE only from RESUME. For example, from RESUME a STOP is
        // ignored until PAUSE arrives.
        switch (next) {
            case CREATE:
                legal = state == DESTROY || state == PAUSE;
                break;

            case START:
            case DESTROY:
                legal = state == CREATE || state == STOP || state == PAUSE;
                break;

            case RESUME:
            case STOP:
                legal = state == START || state == PAUSE;
                break;

            case PAUSE:
                legal = state == RESUME;
                break;
        }
        if (!legal) {
            return;
        }
        // The state is updated before the listener runs, so a transition requested from inside a
        // callback is checked against the new state.
        state = next;
        if (owner != null) {
            switch (next) {
                case CREATE:
                    owner.onCreated();
                    break;
                case START:
                    owner.onStarted();
                    break;
                case RESUME:
                    owner.onResumed();
                    break;
                case PAUSE:
                    owner.onPaused();
                    break;
                case STOP:
                    owner.onStopped();
                    break;
                case DESTROY:
                    owner.onDestroyed();
                    break;
            }
        }
    }

    public static final int CREATE = 1;
    public static final int START = 2;
    public static final int RESUME = 3;
    public static final int PAUSE = 4;
    public static final int STOP = 5;
    public static final int DESTROY = 6;

    public interface Listener {
        public void onCreated();

        public void onStarted();

        public void onResumed();

        public void onPaused();

        public void onStopped();

        public void onDestroyed();
    }
}
