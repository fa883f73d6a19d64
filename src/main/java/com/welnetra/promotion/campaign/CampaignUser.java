/*
 * Gson model of a campaign's user, mapping the username, nickname and avatar keys onto prefixed
 * fields.
 */
package com.welnetra.promotion.campaign;

import com.google.gson.annotations.SerializedName;

public final class CampaignUser {

    @SerializedName("username")
    private String mUsername;

    @SerializedName("nickname")
    public String mNickname;

    @SerializedName("avatar")
    public String mAvatar;

}
