/*
 * Base for objects that drive states. The key, key-up and touch hooks return false here, meaning
 * not consumed. Subclasses supply the current state plus transition, enter and exit. State's
 * default onKeyEvent calls back into the handler's onKeyEvent.
 */
package com.welnetra.od.core.event.input.state;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.OnPairListener;
import com.welnetra.od.core.event.OnSecondaryListener;

abstract public class StateHandler implements OnPairListener, OnSecondaryListener {

    /**
     * 按键事件
     *
     * @return boolean
     */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public abstract State getCurrentState();

    public abstract boolean onTransition(State fromState, SparseBundle oldBundle, SparseBundle newBundle);

    public boolean onKeyUpEvent(KeyEvent event) {
        return false;
    }


    /**
     * 触屏事件
     *
     * @return boolean
     */
    public boolean onMotionEvent(MotionEvent event) {
        return false;
    }

    public abstract boolean onExit(State toState, SparseBundle oldBundle, SparseBundle newBundle);

    public abstract boolean onEnter(SparseBundle oldBundle, SparseBundle newBundle);
}
