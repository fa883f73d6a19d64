package com.welnetra.od.promotion;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.promotion.activity.ActivityList;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;

public final class ActivityListLoader$1 implements HttpTask.HttpTaskCallback {
    final ActivityListLoader loader;
    final Callback callback;

    public ActivityListLoader$1(ActivityListLoader activityListLoader, Callback callback) {
        loader = activityListLoader;
        this.callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task) {
        // Null on failure or a nonzero code. The callback still runs exactly once on the UI thread
        // and must accept null.
        ActivityList data = null;
        if (task.isSuccessful()) {
            ApiResult<ActivityList> model = task.bodyAsResult(ActivityList.class);
            if (model != null && model.mCode == 0) {
                data = model.mData;
            }
        }
        final ActivityList finalData = data;
        UiThread.post(new Runnable() {
            @Override
            public final void run() {
                callback.accept(finalData);
            }
        });
    }
}
