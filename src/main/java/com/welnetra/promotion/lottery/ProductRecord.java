/*
 * Gson model of a record row; its "userName" key is camelCase, and every number is boxed, so
 * absent keys leave null.
 */
package com.welnetra.promotion.lottery;

import com.google.gson.annotations.SerializedName;

public class ProductRecord {

    @SerializedName("num")
    public Integer num;
    @SerializedName("userName")
    public String userName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("minute")
    private Integer minute;
    @SerializedName("time")
    public Long time;
}
