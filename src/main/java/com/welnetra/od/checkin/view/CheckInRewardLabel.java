/*
 * Turns a fetched check-in status into the reward day and two display strings: the reward amount
 * in the add-credits text and the point total in the credits label.
 */
package com.welnetra.od.checkin.view;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.user.account.PointReward;

public final class CheckInRewardLabel {

    public String pointText;
    public String rewardText;
    int day;

    public CheckInRewardLabel(PointReward status) {
        // One-based; CheckInView subtracts one, so day 1 checks only the first dot.
        this.day = status.reward.day;
        this.rewardText = AppContext.appContext.getResources().getString(R.string.add_credits, status.reward.reward);
        this.pointText = AppContext.appContext.getResources().getString(R.string.credits_label, String.valueOf(status.point));
    }
}
