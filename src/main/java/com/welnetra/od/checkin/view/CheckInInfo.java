/*
 * Copies the title, rules and daily rewards from fetched reward rules, and marks zero-based day
 * indexes 2 and 6 as highlighted reward days when at least one reward exists.
 */
package com.welnetra.od.checkin.view;

import com.welnetra.model.remote.user.account.RewardRules;
import com.welnetra.model.remote.user.account.DailyReward;

import java.util.ArrayList;
import java.util.List;

public final class CheckInInfo {
    public String title;
    public List<String> rules;
    List<Integer> rewardDays;
    List<DailyReward> rewards;


    public CheckInInfo(RewardRules resource) {
        this.title = resource.title;
        this.rewards = resource.rewards;
        this.rules = resource.rules;
        rewardDays = new ArrayList<Integer>();
        // With no rewards the day list stays empty, so the view draws no big dots.
        if (rewards != null && !rewards.isEmpty()) {
            rewardDays.add(2);
            rewardDays.add(6);
        }
    }
}
