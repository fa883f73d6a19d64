/*
 * Request body whose fields carry Gson names; status defaults to "success", and only count and
 * campaignType can be set from outside the class.
 */
package com.welnetra.od.order.model;

import com.google.gson.annotations.SerializedName;

public final class RedeemRequest {
  @SerializedName("from")
  private long from;
  @SerializedName("order_id")
  private String orderId;
  @SerializedName("count")
  public int count;
  @SerializedName("campaign_id")
  private String campaignId;
  @SerializedName("status")
  private String status = "success";
  @SerializedName("campaign_type")
  public String campaignType;
  @SerializedName("uuid")
  private String uuid;
}
