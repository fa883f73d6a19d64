/*
 * Gson-mapped entry of an order list, each field bound to the JSON key in its @SerializedName
 * annotation; keys absent from the JSON leave Java defaults (0, false, null).
 */
package com.welnetra.od.order.model;

import com.google.gson.annotations.SerializedName;

public final class LotteryItem {
  @SerializedName("remain")
  public int mRemain;
  @SerializedName("product_name")
  public String mProductName;
  @SerializedName("lottery_time")
  public long mLotteryTime;
  @SerializedName("campaign_id")
  public String mCampaignId;
  @SerializedName("product_id")
  public String mProductId;
  @SerializedName("winner")
  public String mWinner;
  @SerializedName("is_self")
  public boolean mIsSelf;
  @SerializedName("state")
  public String mState;
  @SerializedName("total")
  public int mTotal;
  @SerializedName("join_num")
  public int mJoinNum;
  /**
   * Private with no accessor, so lottery_no and winner_join_count are filled by Gson but cannot be
   * read from other classes.
   */
  @SerializedName("lottery_no")
  private String mLotteryNo;
  @SerializedName("winner_join_count")
  private int mWinnerJoinCount;
  @SerializedName("avatar")
  public String mAvatar;
  @SerializedName("thumbnail")
  public String mThumbnail;
}
