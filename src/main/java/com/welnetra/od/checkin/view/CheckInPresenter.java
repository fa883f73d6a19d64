/*
 * Loads the check-in data as a small state machine driven by StateEvents on an EventBus. attach
 * registers the presenter and posts state 1, which requests the sign-in status. Its callback posts
 * state 2 on success or state 3 on failure. State 2 reuses reward rules cached less than six hours
 * ago or fetches and caches them, then posts state 3. State 3 unregisters and hands both results
 * to the requester. The rewardData and resourceData fields carry the results from one state to the
 * next.
 */
package com.welnetra.od.checkin.view;

import android.annotation.SuppressLint;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.sign.SignUrls;
import com.welnetra.od.member.config.MemberDataCache;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.remote.user.account.RewardRules;
import com.welnetra.model.remote.user.account.PointReward;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckInPresenter {

    /**
     * Set by the status callback in state 1; if that request returns null it keeps whatever value
     * it already had.
     */
    PointReward rewardData;
    /**
     * Filled from the cache or the network in state 2; untouched if state 2 is skipped or its
     * fetch returns null.
     */
    RewardRules resourceData;
    public EventBus eventBus;
    public SparseBundle params;
    public OnSecondaryListener requester;
    /**
     * Cleared before each case runs; no case here sets it, so each event runs one case and later
     * steps arrive as newly posted events.
     */
    private int loopState;

    private CheckInPresenter() {
    }

    /**
     * Starts the check-in on the bus unless one is running; the requester hears 10409 with the
     * status under 10801 and the rules under 10802.
     */
    public final void attach(EventBus eventBus, SparseBundle params, OnSecondaryListener requester) {
        this.eventBus = eventBus;
        this.params = params;
        this.requester = requester;
        // EventBus throws when a subscriber registers twice, so a repeated attach only swaps in
        // the new bus, params and requester and starts no second run.
        if (eventBus.isRegistered(this)) {
            return;
        }
        eventBus.register(this);
        // Count 0 keeps the num == 1 early exit from applying.
        eventBus.post(new StateEvent(this, 1, 0));
    }

    // States: 1 loads the check-in status, 2 loads the check-in resources, 3 delivers both
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("unused")
    public void onLoopEvent(StateEvent event) {
        // Events posted for other presenters on the same bus are ignored.
        if (!event.matches(this)) {
            return;
        }

        loopState = event.group;
        int num = event.count;
        while (true) {
            int state = loopState;
            loopState = 0;
            switch (state) {
                case 1: {
                    SignUrls urls =
                            ServiceLocator.getInstance(SignUrls.class);
                    ApiService account = ServiceLocator.getInstance(AccountService.class).getAccount();
                    // The callback stores the status and moves to state 2, or skips straight to
                    // state 3 with code -1 when the result is null.
                    HttpTask.newRequest(HttpClientFactory.client(), new SignUrls.StatusListener(urls, new Callback() {
                                @Override
                                public final void accept(Object result) {
                                    PointReward rewardData = (PointReward) result;
                                    final int code;
                                    int nextState = 3;
                                    if (rewardData != null) {
                                        CheckInPresenter.this.rewardData = rewardData;
                                        code = 0;
                                        nextState = 2;
                                    } else {
                                        code = -1;
                                    }
                                    // Posting rather than calling directly lets the next state run
                                    // through the MAIN-mode subscription.
                                    CheckInPresenter.this.eventBus.post(new StateEvent(CheckInPresenter.this, nextState, code));
                                }
                            }))
                            .url(SignUrls.signInUrl)
                            .post(AppInfoHolder.getAppInfo(), account, null)
                            .execute();
                    break;
                }
                case 2: {
                    MemberDataCache cache = ServiceLocator.getInstance(MemberDataCache.class);
                    final String json = cache.getString(
                            "Member%check_in_resource_data", "");
                    cache = ServiceLocator.getInstance(MemberDataCache.class);
                    // Cached resource data is reused for up to six hours
                    long cacheDuration = Math.abs(System.currentTimeMillis() - cache.getLong("Member%save_time"));
                    // Turns the age into a flag: 1 if older than six hours, else 0. For example, a
                    // save 2 h ago gives 0 and the cached JSON is used, while 7 h gives 1 and the
                    // network is asked. Math.abs measures a save time in the future by its
                    // distance too.
                    cacheDuration = cacheDuration > TimeUnit.HOURS.toMillis(6L) ? 1 : 0;
                    // An empty cached string forces a fetch even when the timestamp is fresh.
                    if (cacheDuration == 0 && !StringUtils.isEmpty(json)) {
                        resourceData = JsonUtils.fromJson(json, RewardRules.class);
                        eventBus.post(new StateEvent(this, 3, 0));
                    } else {
                        SignUrls urls =
                                ServiceLocator.getInstance(SignUrls.class);
                        HttpTask.newRequest(HttpClientFactory.client(), new SignUrls.ResourceListener(urls, new Callback() {
                                    @Override
                                    public final void accept(Object obj) {
                                        RewardRules data = (RewardRules) obj;
                                        int code = 0;
                                        if (data != null) {
                                            CheckInPresenter.this.resourceData = data;
                                            MemberDataCache cache = ServiceLocator.getInstance(MemberDataCache.class);
                                            // The rules and their save time are written together,
                                            // so a state 2 within the next six hours skips the
                                            // request.
                                            cache.putString("Member%check_in_resource_data", JsonUtils.toJson(CheckInPresenter.this.resourceData));
                                            cache.putLong("Member%save_time", System.currentTimeMillis());
                                        } else {
                                            code = -1;
                                        }
                                        // A null result still moves to state 3 with code -1, so
                                        // the requester is answered after a failed fetch.
                                        CheckInPresenter.this.eventBus.post(new StateEvent(CheckInPresenter.this, 3, code));
                                    }
                                }
                        ))
                                .url(SignUrls.signResourceUrl)
                                .execute();
                    }
                    break;
                }
                case 3: {
                    // Unregistering first lets a later attach register again and start a fresh
                    // run.
                    eventBus.unregister(this);
                    // The caller's own params bundle is filled and passed back with an empty
                    // second bundle; the status or rules can be null if a step failed.
                    requester.onSecondaryPair(10409, params.put(10801, rewardData).put(10802, resourceData),
                            new SparseBundle());
                    break;
                }
            }
            // Count 1 limits an event to one step; otherwise the loop goes on only if a case left
            // a new state in loopState.
            if (num == 1 || loopState == 0) {
                break;
            }
        }
    }
}
