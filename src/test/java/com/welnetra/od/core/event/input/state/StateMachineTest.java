/*
 * Exercises the state stack with states that log every hook, and a root handler that records
 * output codes. By the calls the test makes, the machine's onExit pushes a state, onTransition
 * replaces the top and onEnter pops. Input goes to the top state, which forwards it to the root.
 * The logged order shows which hooks each operation fires and on which state.
 */
package com.welnetra.od.core.event.input.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.InputHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StateMachineTest {

    /**
     * Shared by every Named state, so it holds one interleaved history of all hooks in call order.
     */
    private final List<String> log = new ArrayList<>();

    private final class Named extends State {
        final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public void onEnter(StateHandler h, SparseBundle o, SparseBundle n) {
            log.add("enter " + name);
        }

        @Override
        public void onExit(StateHandler h, SparseBundle o, SparseBundle n) {
            // Labels follow what the hook means here, not its method name: onExit fires on the
            // state being covered and onResume on the state being removed.
            log.add("cover " + name);
        }

        @Override
        public void onResume(StateHandler h, SparseBundle o, SparseBundle n) {
            log.add("leave " + name);
        }

        @Override
        public void onChildTransition(StateHandler h, State from, SparseBundle o, SparseBundle s, SparseBundle n) {
            log.add("back " + name + " from " + ((Named) from).name);
        }

        @Override
        public boolean onKeyTransition(StateHandler h, int what, SparseBundle o, SparseBundle s, SparseBundle n) {
            log.add(name + " got " + what);
            // Forwarding what plus one lets the test tell that input passed through a state, for
            // example 7 becomes 8 at the root.
            return h.onPair(what + 1, o, n);
        }
    }

    /**
     * Codes the root receives through onPair, in arrival order.
     */
    private final List<Integer> output = new ArrayList<>();

    /**
     * Only onPair is handled, so output grows only when a state forwards to its handler.
     */
    private final InputHandler root = new InputHandler() {
        @Override public boolean onMotionEvent(MotionEvent e) { return false; }
        @Override public boolean onKeyEvent(KeyEvent ev) { return false; }
        @Override public boolean onKeyUpEvent(KeyEvent ev) { return false; }
        @Override public boolean onValue(int what, Object value) { return false; }
        @Override public boolean onPair(int what, SparseBundle a, SparseBundle b) { output.add(what); return true; }
        @Override public boolean onSecondaryPair(int what, SparseBundle a, SparseBundle b) { return false; }
    };

    @Test
    public void pushesReplacesAndPops() {
        Named home = new Named("home");
        Named a = new Named("a");
        Named b = new Named("b");
        StateMachine machine = new StateMachine(root, home, null);
        // After these two pushes the stack holds home with a on top, and the log starts with enter
        // home.
        machine.onExit(home, null, null);
        machine.onExit(a, null, null);
        assertSame(a, machine.getCurrentState());

        // The input reaches a, the top state, which logs it and hands 8 to the root.
        assertTrue(machine.onSecondaryPair(7, null, null));
        assertEquals("input goes to the top state, its output to the root", 8, (int) output.get(0));

        // Replacing removes a (leave a), covers home again, then enters b, so the size stays 2.
        machine.onTransition(b, null, null);
        assertSame(b, machine.getCurrentState());
        assertEquals(2, machine.stack.size());

        // Popping b gives home onChildTransition with b as the child it came back from.
        assertTrue(machine.onEnter(null, null));
        assertSame(home, machine.getCurrentState());
        // With only home left, pop returns false and fires no hooks.
        assertFalse("the last state is never popped", machine.onEnter(null, null));
        assertEquals(java.util.Arrays.asList("enter home", "cover home", "enter a", "a got 7",
                "leave a", "cover home", "enter b", "leave b", "back home from b"), log);
    }

    @Test
    public void pushingAStateOnTheStackUnwindsToIt() {
        Named home = new Named("home");
        Named a = new Named("a");
        Named b = new Named("b");
        StateMachine machine = new StateMachine(root, home, null);
        machine.onExit(home, null, null);
        machine.onExit(a, null, null);
        machine.onExit(b, null, null);
        // The log is cleared so only the unwind is checked below.
        log.clear();
        // Pushing a state already on the stack pops everything above it, top first, instead of
        // adding a second copy of it.
        machine.onExit(home, null, null);
        assertEquals(1, machine.stack.size());
        // home is told it came back from a, the last state popped, not from b.
        assertEquals(java.util.Arrays.asList("leave b", "leave a", "back home from a"), log);
    }
}
