/*
 * Holds EventBus metadata for the UI-side subscribers, mapping each class to a single onLoopEvent
 * method that takes StateEvent on the main thread. The static block fills the map once at class
 * load, and getSubscriberInfo then answers EventBus lookups from it. A class missing from the map
 * gets no index data from here, so adding a new UI subscriber means adding its own putInfo entry.
 */
package com.welnetra.od.events;

import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.od.campaign.CampaignController;
import com.welnetra.od.checkin.view.CheckInPresenter;
import com.welnetra.od.credits.records.RecordsPresenter;
import com.welnetra.topup.purchase.TopUpPurchase;
import com.welnetra.od.ui.product.draw.ProductDrawTask;
import com.welnetra.od.ui.product.wishlist.WishlistController;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public final class UiSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Written only during static initialisation and read afterwards; one entry per class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;
    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        // The true flag lets EventBus also check superclasses of RecordsPresenter for subscriber
        // methods.
        putInfo(new SimpleSubscriberInfo(RecordsPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN)
        }));

        putInfo(new SimpleSubscriberInfo(CampaignController.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN)
        }));

        putInfo(new SimpleSubscriberInfo(CheckInPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN)
        }));

        // ProductDrawTask and WishlistController use the same single-method shape as the entries
        // above.
        putInfo(new SimpleSubscriberInfo(ProductDrawTask.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN)
        }));
        putInfo(new SimpleSubscriberInfo(WishlistController.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN)
        }));
        // TopUpPurchase lives in a different package from the other subscribers but is indexed
        // here alongside them.
        putInfo(new SimpleSubscriberInfo(TopUpPurchase.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoopEvent", StateEvent.class, ThreadMode.MAIN)
        }));
    }

    /**
     * A second putInfo for the same class would replace the first, since HashMap.put keeps one
     * value per key.
     */
    private static void putInfo(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not listed yield null, which tells EventBus this index has nothing for them.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}
