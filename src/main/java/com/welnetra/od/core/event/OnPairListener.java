package com.welnetra.od.core.event;

import com.welnetra.base.collect.SparseBundle;

/**
 * The return value is inverted: false passes the event on, true stops further delivery.
 */
public interface OnPairListener {


    /**
     * 收到Pair事件
     * @param what 键类型
     * @param oldBundle 变更前的数据包
     * @param newBundle 变更后的数据包
     * @return 如果事件还需要向下传递，返回false
     */
    boolean onPair(int what, SparseBundle oldBundle, SparseBundle newBundle);
}
