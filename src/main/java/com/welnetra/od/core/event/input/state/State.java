package com.welnetra.od.core.event.input.state;

import android.view.KeyEvent;

import com.welnetra.base.collect.SparseBundle;

/**
 * One entry on StateMachine's stack. onEnter, onExit, onResume and onChildTransition do nothing by
 * default. onResume is called on a state as it is popped. onChildTransition tells the new top
 * which state just left.
 */
public abstract class State {

    public State() {
    }

    /**
     * 按键事件
     *
     * @return boolean
     */
    public boolean onKeyEvent(StateHandler stateHandler, KeyEvent event, SparseBundle bundle) {
        // The default defers to the handler, so a state that does not override this gets false
        // from StateHandler.
        return stateHandler.onKeyEvent(event);
    }

    /**
     * 跳转状态事件
     *
     * @return boolean
     */
    public boolean onKeyTransition(StateHandler stateHandler, int what, SparseBundle oldBundle, SparseBundle stateBundle, SparseBundle newBundle) {
        // False means not handled, and StateMachine.onSecondaryPair then returns false.
        return false;
    }

    /**
     * 进入状态
     *
     * @param stateHandler
     * @param oldBundle    老bundle对象
     * @param newBundle         bundle 新数据
     */
    public void onEnter(StateHandler stateHandler, SparseBundle oldBundle, SparseBundle newBundle) {
    }

    /**
     * 退出状态
     *
     * @param stateHandler
     * @param oldBundle    老bundle对象
     * @param newBundle         bundle 新数据
     */
    public void onExit(StateHandler stateHandler, SparseBundle oldBundle,SparseBundle newBundle) {
    }

    /**
     * 状态出栈
     *
     * @param stateHandler
     * @param oldBundle    老bundle对象
     * @param newBundle         bundle 新数据
     */
    public void onResume(StateHandler stateHandler, SparseBundle oldBundle, SparseBundle newBundle) {
    }

    /**
     * child transition
     *
     * @param fromState
     * @param oldBundle    老bundle对象
     * @param stateBundle  当前状态的bundle
     * @param newBundle         bundle 新数据
     */
    public void onChildTransition(StateHandler stateHandler, State fromState, SparseBundle oldBundle, SparseBundle stateBundle,SparseBundle newBundle) {
    }

    @Override
    public String toString() {
        // Returns the simple class name, which keeps the stack readable in logs.
        return getClass().getSimpleName();
    }
}
