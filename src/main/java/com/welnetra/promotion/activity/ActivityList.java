/*
 * Gson model for a JSON payload holding a list of activities and an expire value; each Activity
 * maps display text, image URLs, a link, platform strings, a red-point flag and a nested tag with
 * a color and text. Fields bind by the JSON keys in the annotations, not by the Java names.
 */
package com.welnetra.promotion.activity;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class ActivityList extends BaseResponse<ActivityList> {

    @SerializedName("activities")
    public List<Activity> activities;

    @SerializedName("expire")
    public long expire;

    /**
     * Returns the list field itself, which stays null when the JSON has no activities key because
     * the field has no initializer.
     */
    public final List<Activity> getActivities() {
        return activities;
    }

    public static final class Activity {
        @SerializedName("desc")
        public String desc;
        @SerializedName("img")
        public String img;
        @SerializedName("tag_img")
        public String tagImg;
        @SerializedName("title")
        public String title;
        @SerializedName("link")
        public String link;
        @SerializedName("platforms")
        private List<String> platforms;

        @SerializedName("red_point")
        private boolean redPoint;

        @SerializedName("tag")
        private ActivityTag tag;

        public static final class ActivityTag {
            @SerializedName("color")
            private String color;
            @SerializedName("text")
            private String text;
        }
    }

}
