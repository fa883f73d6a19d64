/*
 * A day number and its reward. Both are ints, so they read as 0 when missing.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;

public final class DailyReward {
    @SerializedName("day")
    public int day;

    @SerializedName("reward")
    public int reward;
}
