/*
 * Runs queued account tasks one at a time through a state machine driven by its own EventBus
 * events. enqueue registers the manager and posts a start event. onLoopEvent then advances steps
 * on the main thread until a request is in flight, and each HTTP callback posts the next step back
 * onto the bus. The task type decides the path: token validation, login through a task extra,
 * registration, profile query, logout with local clearing, or a sync update. Step 13 removes the
 * head task, reports a code to the listener, and either restarts at step 2 or unregisters when the
 * queue is empty.
 */
package com.welnetra.od.core.module.account;

import okhttp3.HttpUrl;

import android.annotation.SuppressLint;

import com.welnetra.api.TokenHelper;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.model.user.LoginResult;
import com.welnetra.model.user.UserFieldQuery;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.model.user.SyncRequest;
import com.welnetra.model.user.UserProfile;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.base.ui.UiThread;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;
import com.welnetra.od.core.module.account.auth.AccountTaskExtra;
import com.welnetra.od.core.module.account.auth.LoginTaskExtra;
import com.welnetra.od.core.module.account.auth.ReplyTask;
import com.welnetra.od.core.module.account.auth.TaskExtra;
import com.welnetra.od.promotion.cache.BannerStore;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.balance.cache.RechargeCache;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.view.web.CookieHelper;
import com.welnetra.od.core.event.OnSecondaryListener;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountRequestManager {
    private static final String TAG = "a";
    private static final String VALIDATE_URL;
    private static final String REGISTER_URL;
    private static final String QUERY_URL;
    private static final String LOGOUT_URL;
    private static final String UPDATE_URL;
    /**
     * Replaced by every enqueue call and used for all later reports, including those of tasks
     * queued earlier.
     */
    private OnSecondaryListener listener;
    /**
     * Latest request started by a step; step 13 sets it back to null.
     */
    private HttpTask httpTask;
    /**
     * Filled by loginCallback or queryCallback on a zero code and read in step 11.
     */
    private LoginResult userInfo;
    private UserProfile accountInfo;
    /**
     * Current step number; 1 means stop, and each loop pass sets it to 1 before the step picks the
     * next one.
     */
    private int state;
    /**
     * Code reported for the head task: a nonzero server code kept by queryCallback, or 2 or -1 set
     * in step 13; step 13 resets it to 0 after reporting.
     */
    private int errorCode = 0;
    /**
     * On a zero code this stores the login result and continues at step 11; any other outcome goes
     * to step 13 with result -1. Both the validate step 4 and the register step 8 use it.
     */
    private HttpTask.HttpTaskCallback loginCallback = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask task) {
            boolean success = false;
            if (task.isSuccessful()) {
                final ApiResult result = task.bodyAsResult(LoginResult.class);
                if (result != null && result.mCode == 0) {
                    success = true;
                    userInfo = (LoginResult) result.mData;
                }
            }
            eventBus.post(new StateEvent(AccountRequestManager.this, success ? 11 : 13, success ? 0 : -1));
        }
    };
    /**
     * Completion for a task extra started in step 6. Unlike the HTTP callbacks, it keeps a nonzero
     * server code in errorCode so that step 13 reports that code instead of -1. A null result
     * leaves errorCode at 0, and step 13 turns it into -1.
     */
    private final Callback<ApiResult<LoginResult>> queryCallback = new Callback<ApiResult<LoginResult>>() {
        @Override
        public final void accept(ApiResult<LoginResult> result) {
            boolean success = false;
            if (result != null && result.mCode == 0) {
                success = true;
                userInfo = (LoginResult) result.mData;
            } else if (result != null) {
                errorCode = result.mCode;
            }
            eventBus.post(new StateEvent(AccountRequestManager.this, success ? 11 : 13, success ? 0 : -1));
        }
    };
    /**
     * Profile query completion: a zero code stores the profile and continues at step 12; otherwise
     * it goes to step 13 with -1.
     */
    private HttpTask.HttpTaskCallback accountCallback = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask task) {
            boolean success = false;
            if (task.isSuccessful()) {
                final ApiResult result = task.bodyAsResult(UserProfile.class);
                if (result != null && result.mCode == 0) {
                    success = true;
                    accountInfo = (UserProfile) result.mData;
                }
            }
            eventBus.post(new StateEvent(AccountRequestManager.this, success ? 12 : 13, success ? 0 : -1));
        }
    };
    /**
     * Logout completion: only the response code decides success, which continues at step 17;
     * failure goes to step 13 with -1.
     */
    private final HttpTask.HttpTaskCallback tokenCallback = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask task) {
            boolean success = false;
            if (task.isSuccessful()) {
                final ApiResult result = task.bodyAs(ApiResult.class);
                if (result != null && result.mCode == 0) {
                    success = true;
                }
            }
            eventBus.post(new StateEvent(AccountRequestManager.this, success ? 17 : 13, success ? 0 : -1));
        }
    };
    /**
     * Sync update completion. The success flag goes to the listener on the UI thread as event
     * 10410. The task is then finished with step 13 and result 0 whatever the outcome, and step 13
     * adds no further report for type 10.
     */
    private HttpTask.HttpTaskCallback uniqueCallback = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask task) {
            boolean success = false;
            if (task.isSuccessful()) {
                final ApiResult result = task.bodyAs(ApiResult.class);
                if (result != null && result.mCode == 0) {
                    success = true;
                }
            }
            final boolean updated = success;
            UiThread.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onSecondaryPair(10410, new SparseBundle().put(9, Boolean.valueOf(updated)), new SparseBundle());
                }
            });

            eventBus.post(new StateEvent(AccountRequestManager.this, 13, 0));
        }
    };
    /**
     * Bus that carries the manager's StateEvents back to onLoopEvent.
     */
    private final EventBus eventBus = ActivityLifecycleManager.getInstance().getEventBus();
    /**
     * The head task is the one being processed; steps peek at it and step 13 polls it off.
     */
    public final Queue<AccountTask> taskQueue = new ConcurrentLinkedQueue<>();

    static {
        // Endpoints are built once at class load, so HostConfig must be resolvable before this
        // class is first used.
        String backendHost = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        VALIDATE_URL = String.format("https://%s/account/v1/validate", backendHost);
        REGISTER_URL = String.format("https://%s/account/v1/register", backendHost);
        QUERY_URL = String.format("https://%s/account/v1/query", backendHost);
        LOGOUT_URL = String.format("https://%s/account/v1/logout", backendHost);
        UPDATE_URL = String.format("https://%s/account/v1/update", backendHost);
    }

    private AccountRequestManager() {}

    /**
     * Runs the account state machine step by step until a request is in flight
     * (result 1) or no step is left (state 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("unused")
    public void onLoopEvent(StateEvent stateEvent) {
        // All StateEvents share the bus, so events that don't match this instance are ignored.
        if (!stateEvent.matches(this)) {
            return;
        }
        // The event's group is the step to run and its count is the incoming result, e.g. (11, 0)
        // after a good login reply or (13, -1) after a failed one.
        this.state = stateEvent.group;
        int result = stateEvent.count;
        do {
            int state = this.state;
            // Resetting to 1 first means a step that sets no next state ends the loop.
            this.state = 1;
            int stepResult = 0;
            switch (state) {
                case 2:
                    // Pick the first step for the task at the head of the queue.
                    switch (taskQueue.peek().type) {
                        case 1:
                            this.state = 3;
                            break;
                        case 2:
                        case 5:
                        case 6:
                            this.state = 5;
                            break;
                        case 3:
                            this.state = 7;
                            break;
                        case 4:
                            this.state = 9;
                            break;
                        case 7:
                        case 8:
                        case 9:
                            this.state = 14;
                            break;
                        case 10:
                            this.state = 18;
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    // Task type 1 sends the validate request only when the token is expired;
                    // otherwise it finishes at once with result 0, which is reported as success.
                    this.state = ServiceLocator.getInstance(AccountService.class).isTokenExpired() ? 4 : 13;
                    break;
                case 4: {
                    final ApiService authParams = ServiceLocator.getInstance(AccountService.class).getApiService();
                    httpTask = HttpTask.newRequest(HttpClientFactory.client(), loginCallback);
                    httpTask.url(VALIDATE_URL).post(AppInfoHolder.getAppInfo(), authParams, null);
                    if (httpTask.execute()) {
                        result = 1;
                    } else {
                        this.state = 13;
                        result = -1;
                    }
                    // continue skips the assignment from stepResult. Result 1 ends the loop while
                    // the reply is awaited, and result -1 carries into step 13, where it becomes
                    // errorCode -1.
                    continue;
                }
                case 5: {
                    final AccountTask task = taskQueue.peek();
                    switch (task.type) {
                        case 5:
                            task.extra = new LoginTaskExtra();
                            break;
                        case 6:
                            task.extra = new AccountTaskExtra();
                            break;
                        case 2:
                            task.extra = new ReplyTask((LoginCredentials) task.data);
                            break;
                        default:
                            break;
                    }
                    // An expired token is validated first through step 4, whose reply routes to
                    // step 11 and then 13, so in that case the extra is never started.
                    this.state = ServiceLocator.getInstance(AccountService.class).isTokenExpired() ? 4 : 6;
                    break;
                }
                case 6: {
                    final TaskExtra taskExtra = taskQueue.peek().extra;
                    // The extra makes its own request and answers through queryCallback; result 1
                    // ends the loop until it does.
                    taskExtra.start(queryCallback);
                    stepResult = 1;
                    break;
                }
                case 7:
                    this.state = ServiceLocator.getInstance(AccountService.class).isTokenExpired() ? 4 : 8;
                    break;
                case 8: {
                    final ApiService authParams = ServiceLocator.getInstance(AccountService.class).getApiService();
                    httpTask = HttpTask.newRequest(HttpClientFactory.client(), loginCallback);
                    final LoginRequest loginRequest = (LoginRequest) taskQueue.peek().data;
                    httpTask.url(REGISTER_URL).post(AppInfoHolder.getAppInfo(), authParams, loginRequest);
                    if (httpTask.execute()) {
                        result = 1;
                    } else {
                        this.state = 13;
                        result = -1;
                    }
                    continue;
                }
                case 9:
                    // Unlike the other paths, an expired token skips the profile query and
                    // finishes with result 0.
                    this.state = ServiceLocator.getInstance(AccountService.class).isTokenExpired() ? 13 : 10;
                    break;
                case 10: {
                    final ApiService authParams = ServiceLocator.getInstance(AccountService.class).getApiService();
                    httpTask = HttpTask.newRequest(HttpClientFactory.client(), accountCallback);
                    final UserFieldQuery queryRequest = (UserFieldQuery) taskQueue.peek().data;
                    httpTask.url(QUERY_URL).post(AppInfoHolder.getAppInfo(), authParams, queryRequest);
                    if (httpTask.execute()) {
                        result = 1;
                    } else {
                        this.state = 13;
                        result = -1;
                    }
                    continue;
                }
                case 11:
                    stepResult = -1;
                    // With no stored login result, the step reports -1.
                    if (userInfo != null) {
                        final AccountTask task = taskQueue.peek();
                        // Tasks without an extra, such as types 1 and 3, record the source as
                        // server.
                        final String source = task.extra != null ? task.extra.getSource() : "server";
                        ServiceLocator.getInstance(AccountService.class).put("AD%login^from", source);
                        final AccountService accountService = ServiceLocator.getInstance(AccountService.class);
                        final LoginResult loginResult = userInfo;
                        // Stores the expire value shifted right by one bit, so 6 becomes 3; the
                        // token is stored only in its TokenHelper-encoded form.
                        accountService.put("AD%isPayTypeExpire", loginResult.mExpire.intValue() >> 1);
                        accountService.put("AD%saved^time", System.currentTimeMillis());
                        accountService.put("AD%token", TokenHelper.encode(loginResult.mToken));
                        accountService.put("AD%state", loginResult.mState);
                        accountService.put("AD%action", loginResult.mAction);
                        accountService.put("AD%user_uuid", loginResult.mUuid);
                        stepResult = 0;
                    }
                    this.state = 13;
                    break;
                case 12:
                    stepResult = -1;
                    if (accountInfo != null) {
                        final AccountService accountService = ServiceLocator.getInstance(AccountService.class);
                        final UserProfile info = accountInfo;
                        accountService.put("AD%username", info.mNickname);
                        accountService.put("AD%email", info.mEmail);
                        accountService.put("AD%phone", info.mPhone);
                        accountService.put("AD%postInfo", info.mPostInfoList);
                        accountService.put("AD%user_avatar", info.mAvatar);
                        stepResult = 0;
                    }
                    this.state = 13;
                    break;
                case 13: {
                    // Finish the head task and report its outcome.
                    final AccountTask finished = taskQueue.poll();
                    // Result 2 forces errorCode 2. Result -1 sets -1 only when no server code was
                    // kept, so a code from queryCallback survives.
                    if (result == 2) {
                        errorCode = 2;
                    } else if (result == -1 && errorCode == 0) {
                        errorCode = -1;
                    }
                    // Unregistering on an empty queue lets the next enqueue register again and
                    // post a fresh start event. Otherwise the same loop pass moves on to the next
                    // task at step 2.
                    if (taskQueue.isEmpty()) {
                        eventBus.unregister(this);
                    } else {
                        this.state = 2;
                    }
                    // Uses the polled task, so the report matches the finished task even though
                    // the queue has moved on.
                    switch (finished.type) {
                        case 1:
                            listener.onSecondaryPair(201, SparseBundle.of(1, Integer.valueOf(errorCode)), null);
                            break;
                        case 2:
                        case 5:
                        case 6:
                            listener.onSecondaryPair(202, SparseBundle.of(1, Integer.valueOf(errorCode)), null);
                            break;
                        case 3:
                            listener.onSecondaryPair(203, SparseBundle.of(1, Integer.valueOf(errorCode)), null);
                            break;
                        case 4:
                            listener.onSecondaryPair(204, SparseBundle.of(1, Integer.valueOf(errorCode))
                                    .put(9, Boolean.valueOf(errorCode == 0)), null);
                            break;
                        case 7:
                        case 8:
                        case 9:
                            // Logout types report the raw result rather than errorCode, so a
                            // failure shows as -1 and success as 0.
                            listener.onSecondaryPair(205, SparseBundle.of(1, Integer.valueOf(result)), null);
                            break;
                        default:
                            break;
                    }
                    // Reset here so the next task starts with errorCode 0.
                    httpTask = null;
                    errorCode = 0;
                    break;
                }
                case 14: {
                    final AccountTask task = taskQueue.peek();
                    switch (task.type) {
                        case 8:
                            task.extra = new AccountTaskExtra();
                            break;
                        case 9:
                            task.extra = new LoginTaskExtra();
                            break;
                        default:
                            break;
                    }
                    // An expired token skips both the logout request and the local clearing, and
                    // finishes with result 0.
                    this.state = ServiceLocator.getInstance(AccountService.class).isTokenExpired() ? 13 : 15;
                    break;
                }
                case 15: {
                    httpTask = HttpTask.newRequest(HttpClientFactory.client(), tokenCallback);
                    final ApiService authParams = ServiceLocator.getInstance(AccountService.class).getApiService();
                    // Logout passes token, vno and sign through the HttpUrl builder instead of post();
                    // mVno must not be null.
                    final HttpUrl logoutUrl = HttpUrl.get(LOGOUT_URL).newBuilder().addQueryParameter("token", authParams.mToken)
                            .addQueryParameter("vno", "" + authParams.mVno.longValue()).addQueryParameter("sign", authParams.mSign)
                            .build();
                    // Logout calls execute on the built URL without post(); success continues in
                    // tokenCallback.
                    if (httpTask.url(logoutUrl).execute()) {
                        result = 1;
                    } else {
                        this.state = 13;
                        result = -1;
                    }
                    continue;
                }
                case 16:
                    // Empty values overwrite the user cookies for the frontend host before the
                    // account, banner and pay caches are cleared.
                    CookieHelper.setUserCookies(ServiceLocator.getInstance(HostConfig.class).getFrontendHost(), "", "", "", "", "");
                    ServiceLocator.getInstance(AccountService.class).clear();
                    ServiceLocator.getInstance(BannerStore.class).clear();
                    ServiceLocator.getInstance(RechargeCache.class).clearPayCache();
                    this.state = 13;
                    break;
                case 17: {
                    final String loginType = ServiceLocator.getInstance(AccountService.class).getLoginType();
                    // Only facebook and google logins call launch on the extra attached in step
                    // 14; any other login type goes straight to step 16.
                    switch (loginType) {
                        case "facebook":
                        case "google":
                            taskQueue.peek().extra.launch();
                            break;
                        default:
                            break;
                    }
                    this.state = 16;
                    break;
                }
                case 18:
                    // An expired token leads to validation in step 4 instead of the sync update.
                    this.state = ServiceLocator.getInstance(AccountService.class).isTokenExpired() ? 4 : 19;
                    break;
                case 19: {
                    final ApiService authParams = ServiceLocator.getInstance(AccountService.class).getApiService();
                    httpTask = HttpTask.newRequest(HttpClientFactory.client(), this.uniqueCallback);
                    final SyncRequest syncRequest = (SyncRequest) taskQueue.peek().data;
                    httpTask.url(UPDATE_URL).post(AppInfoHolder.getAppInfo(), authParams, syncRequest);
                    if (httpTask.execute()) {
                        // Unlike steps 4, 8, 10 and 15, this step breaks, so stepResult carries
                        // either the 1 that ends the loop or the -1 that step 13 turns into
                        // errorCode -1.
                        stepResult = 1;
                        break;
                    }
                    this.state = 13;
                    stepResult = -1;
                    break;
                }
                default:
                    // Unknown steps keep state 1, so the loop ends with result unchanged.
                    continue;
            }
            result = stepResult;
        } while (result != 1 && this.state != 1);
    }

    /**
     * The listener replaces any earlier one. If the manager is already registered, the running
     * loop reaches this task once step 13 has polled the tasks ahead of it. Otherwise it registers
     * before posting the start event, so that the event is delivered to it.
     */
    public final void enqueue(AccountTask accountTask, OnSecondaryListener listener) {
        this.listener = listener;
        taskQueue.offer(accountTask);
        if (eventBus.isRegistered(this)) {
            return;
        }
        eventBus.register(this);
        eventBus.post(new StateEvent(this, 2, 0));
    }

}
