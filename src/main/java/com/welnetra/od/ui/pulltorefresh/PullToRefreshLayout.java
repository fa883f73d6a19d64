/*
 * Extends swipe-to-refresh with load-more at the bottom of the first RecyclerView found among its
 * children. One field, refreshState, tracks which of the two operations is running, so a pull
 * refresh and a load-more never overlap. Scrolling down to the end calls setLoading, which fires
 * LoadListener, and a swipe fires RefreshListener through onRefresh; the caller ends either one
 * with setTaskComplete. When the RecyclerView's adapter is a HeaderFooterAdapter, a lazily built
 * FooterLoadStateView serves as its footer for the loading, pending and end states.
 * Pull-to-refresh is disabled while loading and restored from refreshEnabled afterwards.
 */
package com.welnetra.od.ui.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners.LoadListener;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners.RefreshListener;
import com.welnetra.od.ui.widget.recyclerview.HeaderFooterAdapter;

public class PullToRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * When true, canChildScrollUp always reports true, which keeps the swipe gesture from starting
     * a refresh.
     */
    private boolean childScrollUpEnabled = false;
    /**
     * Set when a load ends without success. It blocks auto-load on scroll until the pending footer
     * is tapped or a new load starts.
     */
    boolean loadDeferred = false;
    private HeaderFooterAdapter footerAdapter;
    private FooterLoadStateView footerLoadStateView;
    private RefreshListener refreshListener;
    private LoadListener loadListener;
    boolean loadEnabled = false;
    // 0: idle, 1: refreshing, 2: loading more
    int refreshState = 0;
    private RecyclerView recyclerView;
    private View scrollChild;
    private View scrollUpChild;
    /**
     * The enabled state the caller asked for. setLoading restores it after a load, because loading
     * disables the layout.
     */
    private boolean refreshEnabled = true;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Skipped in the layout editor preview, which then neither reads the app-wide color nor
        // becomes its own swipe listener.
        if (!isInEditMode()) {
            setColorSchemeColors(AppContext.appContext.getResources().getColor(R.color.color_primary));
            // Registered through super because this class's
            // setOnRefreshListener(OnRefreshListener) override ignores its argument. Swipes reach
            // onRefresh here and are forwarded to refreshListener.
            super.setOnRefreshListener(this);
        }
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, index, layoutParams);
        // Only the first RecyclerView child (or a RecyclerView inside a child) is used, and its
        // scroll listener is attached once.
        if (this.scrollChild == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = findRecyclerView(getChildAt(i));
                // findRecyclerView returns the child itself when it holds no RecyclerView, so this
                // check skips such children.
                if (childAt instanceof RecyclerView) {
                    this.scrollChild = childAt;
                    this.recyclerView = (RecyclerView) this.scrollChild;
                    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            boolean canLoad = true;
                            super.onScrolled(recyclerView, dx, dy);
                            PullToRefreshLayout pullToRefreshLayout = PullToRefreshLayout.this;
                            // Auto-load needs loading enabled, no deferred failure, and neither
                            // operation running.
                            if (pullToRefreshLayout.loadDeferred || !pullToRefreshLayout.loadEnabled || pullToRefreshLayout.refreshState != 0) {
                                canLoad = false;
                            }
                            // dy > 0 is a downward scroll. Reaching the end this way starts a
                            // load.
                            if (canLoad && PullToRefreshLayout.isAtEnd(recyclerView) && dy > 0) {
                                PullToRefreshLayout.this.setLoading(true, false);
                            }
                        }
                    });
                    return;
                }
            }
        }
    }

    /**
     * Returns the view itself, or the first RecyclerView found inside it, or the view when none.
     */
    private static View findRecyclerView(View view) {
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRecyclerView(group.getChildAt(i));
                if (found instanceof RecyclerView) {
                    return found;
                }
            }
        }
        return view;
    }

    @Override
    public final boolean canChildScrollUp() {
        if (this.childScrollUpEnabled) {
            return true;
        }
        // A view set with setScrollUpChild replaces the default target check, so the gesture
        // starts only when that view is scrolled to its top.
        if (this.scrollUpChild != null) {
            return this.scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    public void setScrollUpChild(View view) {
        this.scrollUpChild = view;
    }

    public void setChildScrollUpEnable(boolean enable) {
        this.childScrollUpEnabled = enable;
    }

    @Override
    public final void onRefresh() {
        // Set before the listener runs, so isRefreshing is already true inside onRefresh and
        // setLoading refuses to start a load.
        this.refreshState = 1;
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
    }

    @Override
    public final boolean isRefreshing() {
        // Reports this class's state, not the spinner's, so it is false during a load-more.
        return this.refreshState == 1;
    }

    private boolean ensureFooterAdapter() {
        if (this.recyclerView == null) {
            return false;
        }
        // The adapter is cached on first success and kept even if the RecyclerView's adapter is
        // replaced later.
        if (this.footerAdapter != null) {
            return true;
        }
        if (this.recyclerView.getAdapter() == null || !(this.recyclerView.getAdapter() instanceof HeaderFooterAdapter)) {
            return false;
        }
        this.footerAdapter = (HeaderFooterAdapter) this.recyclerView.getAdapter();
        this.footerAdapter.footerFullSpan = true;
        return true;
    }

    private FooterLoadStateView getFooterLoadStateView() {
        // One footer view is built lazily and reused for every footer state.
        if (this.footerLoadStateView == null) {
            this.footerLoadStateView = new FooterLoadStateView(getContext());
            this.footerLoadStateView.setOnLoadStateClickListener(new FooterLoadStateView.OnLoadStateClickListener() {
                @Override
                public final void onLoadStateClick(int i) {
                    // Only a click in state 2, the pending state, retries: the footer switches to
                    // loading at once, and the load starts 1000 ms later.
                    if (i == 2) {
                        PullToRefreshLayout.this.showFooterLoading();
                        PullToRefreshLayout.this.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                PullToRefreshLayout.this.setLoading(true, false);
                            }
                        }, 1000);
                    }
                }
            });
        }
        return this.footerLoadStateView;
    }

    public static boolean isAtEnd(View view) {
        // True when the view cannot scroll further down, which also holds when its content fits
        // without scrolling.
        return !view.canScrollVertically(1);
    }

    /**
     * Acts only when the requested state differs from the current one, and starting needs
     * loadEnabled and no refresh in progress. success false when stopping marks the load deferred,
     * which shows the pending footer and blocks auto-load until it is tapped. A real start clears the deferral, calls onLoad and
     * disables pull-to-refresh until the load stops.
     */
    public final void setLoading(boolean loading, boolean success) {
        // (refreshState == 2) != loading is true only for a real change. For example, refreshState
        // 0 with loading true passes when loadEnabled is set and no refresh runs. refreshState 2
        // with loading true is ignored, so a second scroll to the end cannot start a second load.
        if (this.refreshState == 2 != loading && (!loading || (this.loadEnabled && !isRefreshing()))) {
            if (!loading) {
                this.loadDeferred = !success;
                if (this.loadDeferred) {
                    showFooterPending();
                }
                // Restores the caller's choice rather than plain true, so a layout disabled by
                // setRefreshEnable stays disabled.
                setRefreshEnableInner(this.refreshEnabled);
            } else {
                this.loadDeferred = false;
                if (this.loadListener != null) {
                    this.loadListener.onLoad();
                }
                setRefreshEnableInner(false);
            }
            this.refreshState = loading ? 2 : 0;
        }
    }

    public void setLoadEnable(boolean enable) {
        // Acts only on a change, so repeated calls do not reset the footer.
        if (this.loadEnabled != enable) {
            this.loadEnabled = enable;
            if (enable) {
                if (this.loadDeferred) {
                    showFooterPending();
                } else {
                    showFooterLoading();
                }
            } else if (ensureFooterAdapter() && this.footerAdapter != null) {
                // With loading off, a non-empty list gets the footer in state 3 and an empty list
                // gets no footer.
                if (this.footerAdapter.getDataCount() != 0) {
                    FooterLoadStateView footerLoadStateView = getFooterLoadStateView();
                    footerLoadStateView.stateHolder.setState(3);
                    this.footerAdapter.setFooter(footerLoadStateView);
                    return;
                }
                this.footerAdapter.setFooter((View) null);
            }
        }
    }

    private void showFooterLoading() {
        if (ensureFooterAdapter() && this.footerAdapter != null) {
            FooterLoadStateView footerLoadStateView = getFooterLoadStateView();
            footerLoadStateView.stateHolder.setState(1);
            this.footerAdapter.setFooter(footerLoadStateView);
        }
    }

    private void showFooterPending() {
        if (ensureFooterAdapter() && this.footerAdapter != null) {
            FooterLoadStateView footerLoadStateView = getFooterLoadStateView();
            footerLoadStateView.stateHolder.setState(2);
            this.footerAdapter.setFooter(footerLoadStateView);
        }
    }

    /**
     * Ends whichever operation is running. For a load, success false leaves it deferred with the
     * pending footer.
     */
    public void setTaskComplete(boolean success) {
        switch (this.refreshState) {
            case 1:
                // setRefreshing(false) also sets refreshState back to 0.
                setRefreshing(false);
                return;
            case 2:
                setLoading(false, success);
                return;
            default:
                return;
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        this.refreshState = refreshing ? 1 : 0;
        // The base layout's setRefreshing(true) does not notify its listener, so onRefresh is
        // called here to reach refreshListener for programmatic refreshes too.
        if (refreshing) {
            onRefresh();
        }
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
        // Applies at once, even during a load; the end of that load then restores this same value.
        if (enable != isEnabled()) {
            setEnabled(enable);
        }
    }

    private void setRefreshEnableInner(boolean enable) {
        setEnabled(enable);
    }

    /**
     * Ignores outside listeners so that nothing replaces the layout as its own swipe listener; the
     * RefreshListener overload takes the caller's listener.
     */
    @Override
    @Deprecated
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public RefreshListener getOnRefreshListener() {
        return this.refreshListener;
    }

    public LoadListener getOnLoadListener() {
        return this.loadListener;
    }
}
