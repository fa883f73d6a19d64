/*
 * Builds StateSwitcher instances for a given container. The provider installed here turns state
 * codes into the matching empty, fail, loading, pay result or wishlist-empty view, adds each new
 * view to the container and wires the click listener where one applies. Builders from here have
 * animation off and the 2000ms default delay.
 */
package com.welnetra.od.ui.state;

import android.view.View;
import android.view.ViewGroup;

import com.welnetra.od.ui.state.view.EmptyStateView;
import com.welnetra.od.ui.state.view.FailStateView;
import com.welnetra.od.ui.state.view.LoadingStateView;
import com.welnetra.od.ui.state.view.PayResultView;
import com.welnetra.od.ui.state.view.WishlistEmptyView;

public final class StateViewFactory
{
    public static StateSwitcher create(ViewGroup group, View view, View.OnClickListener listener) {
        // The content view is hidden first, so nothing shows until the first setState call brings
        // one view in.
        view.setVisibility(View.GONE);
        return createBuilder(group, view, listener).build();
    }

    public static StateSwitcher.Builder createBuilder(final ViewGroup group,
                                                      final View defaultContentView,
                                                      final View.OnClickListener listener) {
        StateSwitcher.Builder builder = new StateSwitcher.Builder();
        builder.useDefaultDelay();
        builder.animated = false;
        builder.provider = new StateSwitcher.ViewProvider() {
            @Override
            public final View createView(int state) {
                // The switcher caches what this returns and nothing here returns null, so each
                // state's view is built and added to the group at most once per switcher.
                View optionalView;
                switch (state) {
                case 2:
                    optionalView = new EmptyStateView(group.getContext());
                    group.addView(optionalView);
                    if (listener != null) {
                        optionalView.setOnClickListener(listener);
                    }
                    break;
                case 4:
                    optionalView = new FailStateView(group.getContext());
                    group.addView(optionalView);
                    if (listener != null) {
                        ((FailStateView) optionalView).getContainer().setOnClickListener(listener);
                    }
                    break;
                case 3:
                    optionalView = new LoadingStateView(group.getContext());
                    group.addView(optionalView);
                    break;
                case 6:
                    optionalView = new WishlistEmptyView(group.getContext());
                    group.addView(optionalView);
                    break;
                case 5:
                    optionalView = new PayResultView(group.getContext());
                    group.addView(optionalView);
                    // The pay result view forwards the listener to its single button.
                    if (listener != null) {
                    ((PayResultView) optionalView).setClickListener(listener);
                    }
                    break;
                default:
                    // Every unlisted state, including the starting state 0, maps to this one view,
                    // which may be cached under several keys. It is added only when it has no
                    // parent, since adding a view that already has one throws.
                    if (defaultContentView.getParent() == null) {
                        group.addView(defaultContentView);
                    }
                    optionalView = defaultContentView;
                    break;
                }

                return optionalView;
            }
        };
        return builder;
    }
}
