package com.welnetra.od.core.event;

/**
 * Listener for single-value events; returning true marks the event as consumed.
 */
public interface OnValueListener {

    /**
     * 收到一个值事件
     * @param what 事件类型
     * @param value 值变更数据
     * @return 如果消费了事件，返回true
     */
    boolean onValue(int what, Object value);
}
