package com.welnetra.data.remote.order.model;

/**
 * The data of an order_redeem reply. Callers read only the reply's code, so it names no fields.
 */
public final class RedeemData {
}
