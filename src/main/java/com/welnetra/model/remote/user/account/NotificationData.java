/*
 * Notification with an on/off switch, a title, content and a url.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

/**
 * The JSON key switch is a Java keyword, so the field is named flag. As a primitive it reads false
 * when absent.
 */
public class NotificationData extends BaseResponse<NotificationData> {
    // 开关
    @SerializedName("switch")
    public boolean flag;

    // 标题
    @SerializedName("title")
    public String  title;

    // 内容
    @SerializedName("content")
    public String  content;

    // url
    @SerializedName("url")
    public String  url;

    /**
     * The getters return the public fields as stored, so each is null for any missing key.
     */
    public final String getTitle() {
        return this.title;
    }

    public final  String getContent() {
        return this.content;
    }

    public final String getUrl() {
        return this.url;
    }

}
