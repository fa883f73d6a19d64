/*
 * Loads the activity list through ActivityListLoader and writes each non-null result into
 * ActivityListStore before handing it to the caller. StoreWriter sits between the loader's
 * callback and the caller's, so the store is written first.
 */
package com.welnetra.od.promotion;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.promotion.activity.ActivityList;
import com.welnetra.od.promotion.cache.ActivityListStore;
import java.util.concurrent.TimeUnit;

public class ActivityRepository {
    public ActivityListLoader loader;

    protected ActivityRepository() {
        loader = ServiceLocator.getInstance(ActivityListLoader.class);
    }

    public static final class StoreWriter implements Callback {
        final ActivityRepository repository;
        final ActivityListStore store;
        final Callback callback;

        public StoreWriter(ActivityRepository activityRepository, ActivityListStore store, Callback callback) {
            repository = activityRepository;
            this.store = store;
            this.callback = callback;
        }

        @Override
        public final void accept(Object o) {
            ActivityList activityList = (ActivityList) o;
            if (activityList!=null) {
                ActivityListStore activityListStore = store;
                activityListStore.put("Activity%saved_time", System.currentTimeMillis());
                activityListStore.put("Activity%data", JsonUtils.toJson(activityList));
                // Expire is given in seconds and stored in milliseconds, so 600 becomes 600000.
                activityListStore.put("Activity%expire", TimeUnit.SECONDS.toMillis(activityList.expire));
            }
            // Called directly, not posted, and also for null, so the caller learns of failures.
            callback.accept(activityList);
        }
    }

    /**
     * Loads the activity list and keeps it in ActivityListStore; the callback gets null on failure.
     */
    public final void load(Callback callback) {
        loader.load(new StoreWriter(this, ServiceLocator.getInstance(ActivityListStore.class), callback));
    }
}
