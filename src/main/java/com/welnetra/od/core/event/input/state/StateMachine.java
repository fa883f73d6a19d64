/*
 * Keeps a stack of states with their bundles and forwards input to a root InputHandler.
 * onTransition replaces the top state, and onExit either pushes a state not on the stack or pops
 * back down to it. onEnter pops one level unless only one entry remains. Each change calls the
 * states' enter, exit, resume and child-transition hooks. Pending actions run on the UI thread
 * once start has been called, and each update removes at most one action.
 */
package com.welnetra.od.core.event.input.state;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.UiThread;
import com.welnetra.od.core.event.input.InputHandler;
import com.welnetra.od.core.event.input.action.PendingAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class StateMachine extends StateHandler{
    private final StateMarker fallback;
    private final InputHandler root;
    final List<PendingAction> actions;
    private boolean isLivable;
    public final State initial;
    public final Stack<StackEntry> stack;

    /**
     * Returns whether the top state handled the pair, giving it the top entry's stored bundle as
     * stateBundle.
     */
    public final boolean onSecondaryPair(int what, SparseBundle stateBundle , SparseBundle newBundle) {
        boolean handled = stack.peek().state.onKeyTransition(this, what, stateBundle, stack.peek().stateBundle, newBundle);
        if (!handled && fallback != null) {
            return false;
        }
        return handled;
    }

    public final boolean onPair(int what, SparseBundle oldBundle, SparseBundle newBundle) {
        return root.onPair(what, oldBundle, newBundle);
    }

    public final boolean onEnter(SparseBundle stateBundle, SparseBundle newBundle) {
        return dispatch(null, stateBundle,newBundle);
    }

    public final boolean onKeyEvent(KeyEvent ev) {
        return root.onKeyEvent(ev);
    }


    public final boolean onMotionEvent(MotionEvent e) {
        return root.onMotionEvent(e);
    }


    public final boolean onKeyUpEvent(KeyEvent ev) {
        return root.onKeyUpEvent(ev);
    }


    /**
     * toState replaces the current top: the top is popped, then the new state is pushed.
     */
    public final boolean onTransition(State toState, SparseBundle oldBundle , SparseBundle newBundle) {
        return push(toState, oldBundle,newBundle, true);
    }

    /**
     * A state not on the stack is pushed on top; a state already on it is returned to by popping
     * the states above it.
     */
    public final boolean onExit(State state, SparseBundle oldBundle , SparseBundle newBundle) {
        if (!contains(state)) {
            return push(state, oldBundle ,newBundle, false);
        }
        return dispatch(state, oldBundle , newBundle);
    }

    public final State getCurrentState() {
        return stack.peek().state;
    }

    public final void addAction(PendingAction pendingAction) {
        actions.add(pendingAction);
        scheduleUpdate();
    }

    /**
     * The stack starts empty and initial is only stored, so the first state has to arrive through
     * onExit, which pushes without popping.
     */
    public StateMachine(InputHandler inputHandler, State initialState, StateMarker marker) {
        root = inputHandler;
        stack = new Stack<StackEntry>();

        fallback = marker;
        actions = new ArrayList<PendingAction>();
        initial = initialState;
    }

    private boolean push(State fromState, SparseBundle oldBundle , SparseBundle newBundle ,boolean pop) {
        if (pop) {
            popState(oldBundle , newBundle );
        }

        if (stack.size() > 0) {
            StackEntry entry = stack.peek();
            entry.state.onExit(this, oldBundle , newBundle);
        }

        // The entry stores SparseBundle.copyOf(oldBundle), later handed to the state as its
        // stateBundle.
        stack.push(new StackEntry(fromState, oldBundle));
        fromState.onEnter(this, oldBundle , newBundle );
        scheduleUpdate();
        return true;
    }

    private boolean dispatch(State fromState, SparseBundle oldBundle , SparseBundle newBundle) {
        /**
         *检测堆栈中是否花如果包含state
         */
        if (fromState != null && !contains(fromState)) {
            return false;
        }
        /**
         * 堆栈深度已经发挥原始初始状态
         */
        if (fromState == null && stack.size() == 1) {
            // With a null target only one level is popped, and the bottom entry is never removed
            // this way.
            return false;
        }
        stack.peek();
        /**
         * 坐标pop状态
         */
        if (fromState != null && fromState == stack.peek().state) {
            // The target is already the top state: nothing is popped and no hooks run.
            return true;
        }
        State state;
        // Trace: for stack A, B, C with target A, C then B are popped, and A receives
        // onChildTransition with B; a null target pops only the top once.
        do {
            state = popState(oldBundle , newBundle );
        } while (fromState != null && fromState != stack.peek().state);

        /**
         * 将最近删除的状态跳转给当前状态
         */
        StackEntry entry = stack.peek();
        entry.state.onChildTransition(this, state, oldBundle, entry.stateBundle, newBundle );
        scheduleUpdate();

        return true;
    }

    private State popState(SparseBundle oldBundle , SparseBundle newBundle ) {
        StackEntry poped = stack.pop();
        if (stack.size() > 0) {
            stack.peek();
        }

        // onResume goes to the state leaving the stack, and its bundle is cleared afterwards.
        poped.state.onResume(this, oldBundle , newBundle );
        if (poped.stateBundle != null) {
            poped.stateBundle.clear();
        }

        return poped.state;
    }

    public final void start() {
        isLivable = true;
        scheduleUpdate();
    }

    private boolean contains(State state) {
        for (StackEntry stackEntry : stack) {
            if (stackEntry.state == state) {
                return true;
            }
        }
        return false;
    }

    private void scheduleUpdate() {
        if (isLivable) {
            // Before start nothing is posted, so actions added earlier wait for the first update
            // after start.
            UiThread.post(updateTask);
        }
    }

    private final Runnable updateTask = new Runnable() {
        public void run() {
            // Each run removes at most one action, the first one that is already done or that
            // executes now; actions whose tryExecute returns false stay for a later update.
            Iterator<PendingAction> iterator = actions.iterator();
            while (iterator.hasNext()) {
                boolean canRun;
                PendingAction action = iterator.next();
                if (action.done) {
                    canRun = true;
                } else {
                    canRun = action.tryExecute(StateMachine.this);
                    if (canRun && !action.done) {
                        if (action.callback != null) {
                            action.callback.clear();
                        }
                        action.done = true;
                    }
                }
                if (canRun) {
                    iterator.remove();
                    return;
                }
            }
        }
    };


}
