/*
 * Gson model of an order-history reply whose "orders" array becomes a list of LotteryItem.
 */
package com.welnetra.od.order.model;

import com.google.gson.annotations.SerializedName;
import com.welnetra.model.BaseModel;

import java.util.List;

public class OrderListResponse extends BaseModel<OrderListResponse> {

  @SerializedName("orders")
  public List<LotteryItem> orders;
}
