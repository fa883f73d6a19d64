/*
 * Wires the wishlist pieces together: it builds a MainPresenter around the given listener and
 * wraps it in a MessageRouter exposed as the view provider. It then points the presenter back at
 * that router and gives the router the presenter's order handler.
 */
package com.welnetra.od.analytics2;

import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.view.overlay.ViewProvider;

public final class WishlistModule {

    /**
     * Being static, this field is replaced by each new module for every reader.
     */
    public static MainPresenter controller;
    public ViewProvider presenter;

    public WishlistModule(OnSecondaryListener listener) {
        controller = new MainPresenter(listener);
        presenter = new MessageRouter(controller, controller);

        controller.delegate = (MessageRouter) presenter;
        controller.delegate.hybridManager = controller.orderHandler;
    }
}
