package com.welnetra.od.balance.cache;

import com.welnetra.model.remote.campaign.bean.PieceOrder;

/**
 * Code 0 means success and carries data; OrderApi.OrderResponseCallback sets 1, 11 or 12 with null data otherwise.
 */
public final class OrderResult {
    public int code;
    public PieceOrder data;

    public OrderResult(int code, PieceOrder data) {
        this.code = code;
        this.data = data;
    }

    public final boolean isSuccess() { return this.code == 0; }

    public final int getCode() { return this.code; }

    public final PieceOrder getData() { return this.data; }
}
