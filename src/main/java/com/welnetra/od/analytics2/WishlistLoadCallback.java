/*
 * Turns a loaded list of Review items into OrderDetails rows and hands them to the presenter on
 * the UI thread. From each review, the user's icon and nickname become the city and street of an
 * OrderAddress, and the title, comment and pictures are copied across. The rows and a status code
 * are added to a copy of the bundle, which WishlistLoadedTask delivers.
 */
package com.welnetra.od.analytics2;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.UiThread;
import com.welnetra.data.model.wishlist.WishPriority;
import com.welnetra.od.ui.order.OrderAddress;
import com.welnetra.od.ui.order.OrderDetails;
import com.welnetra.promotion.review.Review;

import java.util.ArrayList;
import java.util.List;

final class WishlistLoadCallback implements Callback {

    final MainPresenter presenter;
    final SparseBundle bundle;

    WishlistLoadCallback(MainPresenter mainPresenter, SparseBundle result) {
        this.presenter = mainPresenter;
        this.bundle = result;
    }

    @Override
    public void accept(Object target) {
        List<Review> list = (List<Review>) target;
        List<OrderDetails> mWishlistData = null;
        // A null list leaves the data null with status 2, while an empty list gives an empty row
        // list with status 1.
        if (list != null) {
            mWishlistData = new ArrayList<>();

            for (Review item : list) {
                OrderDetails detail = new OrderDetails();
                Review.ReviewUser user = item.userInfo;
                OrderAddress address = new OrderAddress();
                address.city = user.icon;
                address.street = user.nickName;

                detail.address = address;
                detail.title = item.title;
                detail.subtitle = item.comment;
                detail.items = item.pictures;
                // Because equals is called on the constant, a null priority gives false instead of
                // throwing.
                detail.urgent = WishPriority.HIGH.equals(item.priority);
                mWishlistData.add(detail);
            }
        }

        // 15: loaded data, 16: status (1 loaded, 2 failed)
        SparseBundle local = SparseBundle.copyOf(bundle);
        local.put(15, mWishlistData);
        local.put(16, target != null ? 1 : 2);

        UiThread.post(new WishlistLoadedTask(this, local));
    }
}
