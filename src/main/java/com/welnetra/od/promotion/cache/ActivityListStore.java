package com.welnetra.od.promotion.cache;

import com.google.gson.JsonSyntaxException;
import com.welnetra.json.JsonUtil;
import com.welnetra.promotion.activity.ActivityList;
import com.welnetra.storage.FeedbackBase;

public class ActivityListStore extends FeedbackBase {
    /**
     * Must match the key prefix written in ActivityRepository.StoreWriter, or stored lists are no longer
     * found.
     */
    protected static final String KEY_ACTIVITY = "Activity%";

    protected ActivityListStore() {
        super("activity_list_data");
    }


    public final ActivityList getActivityList() {
        ActivityList activityList = null;

        try {
            String activitySp = getString(KEY_ACTIVITY + "data", null);
            // Parse errors (JsonSyntaxException) are printed and swallowed, so a corrupt entry reads as null.
            activityList = JsonUtil.fromJson(activitySp, ActivityList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return activityList;
    }

}
