/*
 * Callback interfaces that PullToRefreshLayout invokes when a refresh or a load-more begins.
 */
package com.welnetra.od.ui.pulltorefresh;

public final class PullToRefreshListeners {

    public interface LoadListener {
        void onLoad();
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
