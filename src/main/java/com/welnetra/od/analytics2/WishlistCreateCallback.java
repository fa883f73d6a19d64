/*
 * Handles the Boolean outcome of a wishlist request, and isCreate picks between two paths. For a
 * non-create request, only a true result sets a stored flag through the WishlistDialog instance.
 * For a create, a wishlist refresh is always queued; then a null result shows a failure toast,
 * while true or false is posted on to the presenter.
 */
package com.welnetra.od.analytics2;

import com.bangbuyzero.android.R;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.ui.widget.ToastHelper;
import com.welnetra.od.ui.dialog.WishlistDialog;

final class WishlistCreateCallback implements Callback {

    final MainPresenter presenter;
    final SparseBundle bundle;
    final boolean isCreate;

    WishlistCreateCallback(MainPresenter mainPresenter, boolean isCreate, SparseBundle bundle) {
        this.presenter = mainPresenter;
        this.isCreate = isCreate;
        this.bundle = bundle;
    }

    @Override
    public void accept(Object target) {
        Boolean success = (Boolean) target;
        if (!isCreate) {
            // A null or false result leaves the stored flag unset.
            if (success != null && success) {
                ServiceLocator.getInstance(WishlistDialog.class).putBoolean("WishlistDialog%joinshow", true);
            }
            return;
        }
        // The refresh is queued before the null check, so the list refreshes even when creation
        // reports no result.
        UiThread.post(new RefreshWishlistTask(this));

        if (success == null) {
            ToastHelper.showToastRes(R.string.wish_list_create_failed);
            return;
        }

        UiThread.post(new ShowWishlistCreatedTask(this, success));
    }
}
