package com.welnetra.od.core.event.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welnetra.od.core.event.OnPairListener;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.event.OnValueListener;

/**
 * One listener for touch, key down and key up, plus value, pair and secondary events. StateMachine
 * forwards key, touch and pair events to an instance of this.
 */
public interface InputHandler extends OnValueListener, OnPairListener, OnSecondaryListener {
    /**
     * 处理MotionEvent
     * @param e 触屏事件
     * @return 是否消费了事件
     */
    boolean onMotionEvent(MotionEvent e);

    /**
     *  处理按键事件
     * @param ev 按键事件
     * @return 是否消费了事件
     */
    boolean onKeyEvent(KeyEvent ev);

    /**
     *  处理按键事件
     * @param ev 按键事件
     * @return 是否消费了事件
     */
    boolean onKeyUpEvent(KeyEvent ev);
}
