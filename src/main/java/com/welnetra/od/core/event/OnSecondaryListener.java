package com.welnetra.od.core.event;

import com.welnetra.base.collect.SparseBundle;

/**
 * Same return rule as OnPairListener: false lets the message continue down.
 */
public interface OnSecondaryListener {
    /**
     * 收到Secondary消息
     * @param what 键类型
     * @param cache 当前的状态缓存
     * @param current 当前的数据包
     * @return 如果消息需要向下传递，返回false
     */
    boolean onSecondaryPair(int what, SparseBundle cache, SparseBundle current);
}
