/*
 * Winner list response. The private lottery field is filled from the lotteries key.
 */
package com.welnetra.model.remote.lottery.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

/**
 * 中奖名单列表响应模型
 */
public class LotteryWinnerList extends BaseResponse<LotteryWinnerList> {
    // 中奖名单
    @SerializedName("lotteries")
    private List<LotteryWinner> lottery;

    /**
     * Returns the parsed list itself, so edits by a caller change this object. It is null when
     * lotteries was absent.
     */
    public final List<LotteryWinner> getLotteries() {
        return lottery;
    }
}
