/*
 * Deferred action that StateMachine retries on each update until tryExecute returns true; done
 * marks it finished, and callback holds SparseBundle.copyOf of the bundle passed in.
 */
package com.welnetra.od.core.event.input.action;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.StateHandler;

public abstract class PendingAction {
    public SparseBundle callback;
    public boolean done;

    public PendingAction() {
        done = false;
    }

    public PendingAction(SparseBundle cache) {
        done = false;
        callback = SparseBundle.copyOf(cache);
    }

    /**
     * 尝试执行推迟的操作
     * @param handler 状态机的处理器
     * @return 是否成功执行
     */
    public abstract boolean tryExecute(StateHandler handler);
}
