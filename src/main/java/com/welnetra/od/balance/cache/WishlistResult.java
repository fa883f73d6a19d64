package com.welnetra.od.balance.cache;

import com.welnetra.model.remote.product.bean.ShareInfo;

public final class WishlistResult {
    /**
     * WishlistApi.WishlistCreateCallback also sets 11, 12 and 13. Data is null for every code except 0.
     */
    public int code;  // 0: 成功; 1: 失败
    private ShareInfo data;

    public WishlistResult(int code, ShareInfo data) {
        this.code = code;
        this.data = data;
    }

    public final ShareInfo getData() { return this.data; }
}
