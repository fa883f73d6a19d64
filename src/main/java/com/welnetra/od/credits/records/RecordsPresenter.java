/*
 * Runs a fixed chain of three network requests (the rank list, then the user's own record, then
 * the invite result) and reports each outcome to an OnSecondaryListener. The chain is driven
 * through the EventBus: attach registers the instance and posts step 1, and each request's
 * callback posts a StateEvent naming the next step, which onLoopEvent runs on the main thread. The
 * rank list and the user's record are kept in fields so isCurrentInRecords can compare them. A
 * failed step does not stop the chain; step 4 reports the last step's result code and unregisters.
 */
package com.welnetra.od.credits.records;

import android.annotation.SuppressLint;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.rank.UserRank;
import com.welnetra.model.rank.RankLink;
import com.welnetra.model.rank.RankList;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.friendinvite.FriendInviteUrls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按步骤依次发起请求的状态机
 */
public class RecordsPresenter {
    /**
     * Replaced as a whole by step 1, and only when the server returns a non-empty rank list; an
     * empty or missing list leaves the previous entries.
     */
    List<UserRank> records = new ArrayList<>();
    /**
     * Set by step 2 only on a non-null reply; a failed step 2 keeps the earlier value.
     */
    UserRank currentRecord;

    EventBus eventBus;
    OnSecondaryListener callback;
    private int nextStep;

    private RecordsPresenter() {
    }

    /**
     * The fields are overwritten even when already registered, but step 1 is posted only on a
     * fresh registration. A repeated attach during a chain therefore rebinds the listener without
     * starting a second chain.
     */
    public final void attach(EventBus eventBus, OnSecondaryListener callback) {
        this.eventBus = eventBus;
        this.callback = callback;
        if (eventBus.isRegistered(this)) {
            return;
        }
        this.eventBus.register(this);
        eventBus.post(new StateEvent(this, 1, 0));
    }

    /**
     * True only when currentRecord has a non-null mUuid equal to some entry's mUuid. Example:
     * records with uuids a and b and a current uuid b gives true; no current record, a null uuid
     * or an empty list gives false.
     */
    public final boolean isCurrentInRecords() {
        if (currentRecord != null && currentRecord.mUuid != null) {
            for (UserRank record : records) {
                if (currentRecord.mUuid.equals(record.mUuid)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("unused")
    public void onLoopEvent(StateEvent event) {
        // Only StateEvents matching this instance are handled; any others on the bus are ignored.
        if (!event.matches(this)) {
            return;
        }
        // group carries the step number and count carries the code the previous step posted (0
        // success, -1 failure); attach posts step 1 with code 0.
        nextStep = event.group;
        int status = event.count;
        // nextStep is set only before the loop and cleared at its top, so the body runs once per
        // event. Steps 1 to 3 end it by setting status to 1; step 4 and unknown steps continue
        // with nextStep 0, which also ends it.
        do {
            int current = nextStep;
            nextStep = 0;
            switch (current) {
                case 1: {
                    //get rank list
                    FriendInviteUrls service = ServiceLocator.getInstance(FriendInviteUrls.class);
                    // Posting the next step to the bus, instead of calling it directly, lets
                    // onLoopEvent run it on the main thread whatever thread delivers the result.
                    Callback resultCallback = new Callback() {
                        @Override
                        public final void accept(Object result) {
                            RankList rankListResult = (RankList) result;
                            int code;
                            if (rankListResult != null && rankListResult.ranklist != null && !rankListResult.ranklist.isEmpty()) {
                                // The listener gets the list under key 2 before records is
                                // replaced, so during this call records still holds the earlier
                                // list.
                                callback.onSecondaryPair(14102,
                                        SparseBundle.of(2, rankListResult.ranklist),
                                        null);
                                records.clear();
                                records.addAll(rankListResult.ranklist);
                                code = 0;
                            } else {
                                code = -1;
                            }
                            // Step 2 is posted with code -1 on failure too, so the chain goes on
                            // after an empty rank list.
                            eventBus.post(new StateEvent(RecordsPresenter.this, 2, code));
                        }
                    };
                    AccountService accountService = ServiceLocator.getInstance(AccountService.class);
                    ApiService apiService = accountService.getApiService();
                    HttpTask.newRequest(HttpClientFactory.client(), service.new RankListHandler(resultCallback))
                            .url(FriendInviteUrls.rankListUrl)
                            .post(AppInfoHolder.getAppInfo(), apiService, null)
                            .execute();
                    break;
                }
                case 2: {
                    //get user's record
                    FriendInviteUrls service = ServiceLocator.getInstance(FriendInviteUrls.class);
                    Callback resultCallback = new Callback() {
                        @Override
                        public final void accept(Object result) {
                            UserRank creditsRecord = (UserRank) result;
                            int code;
                            if (creditsRecord != null) {
                                callback.onSecondaryPair(14103,
                                        SparseBundle.of(2, creditsRecord),
                                        null);

                                currentRecord = creditsRecord;
                                code = 0;
                            } else {
                                // Unlike steps 1 and 3, a failure here is still reported, as 14103
                                // with an empty bundle.
                                callback.onSecondaryPair(14103,
                                        new SparseBundle(), null);
                                code = -1;
                            }
                            eventBus.post(new StateEvent(RecordsPresenter.this, 3, code));
                        }
                    };
                    AccountService accountService = ServiceLocator.getInstance(AccountService.class);
                    ApiService apiService = accountService.getApiService();
                    HttpTask.newRequest(HttpClientFactory.client(), service.new AccumulateRecordHandler(resultCallback))
                            .url(FriendInviteUrls.accumulateRecordUrl)
                            .post(AppInfoHolder.getAppInfo(), apiService, null)
                            .execute();
                    break;
                }
                case 3: {
                    //get invite result
                    FriendInviteUrls service = ServiceLocator.getInstance(FriendInviteUrls.class);
                    Callback resultCallback = new Callback() {
                        @Override
                        public final void accept(Object result) {
                            RankLink inviteResult = (RankLink) result;
                            int code;
                            if (inviteResult != null) {
                                callback.onSecondaryPair(14104,
                                        SparseBundle.of(2, inviteResult),
                                        null);
                                code = 0;
                            } else {
                                code = -1;
                            }
                            // Only this step's code reaches step 4; the codes of steps 1 and 2 are
                            // not carried forward.
                            eventBus.post(new StateEvent(RecordsPresenter.this, 4, code));
                        }
                    };
                    AccountService accountService = ServiceLocator.getInstance(AccountService.class);
                    ApiService apiService = accountService.getApiService();
                    HttpTask.newRequest(HttpClientFactory.client(), service.new InviteHandler(resultCallback))
                            .url(FriendInviteUrls.inviteUrl)
                            .post(AppInfoHolder.getAppInfo(), apiService, null)
                            .execute();
                    break;
                }
                case 4: {
                    // status holds the code from step 3. Example: a null invite reply posts -1, so
                    // 14105 goes out with -1 under key 31.
                    callback.onSecondaryPair(14105,
                            SparseBundle.of(31, status),
                            null);
                    // After unregistering, only a new attach can start the chain again.
                    eventBus.unregister(this);
                    status = 0;
                    continue;
                }
                default:
                    continue;
            }
            status = 1;
        } while (status != 1 && nextStep != 0);
    }
}
