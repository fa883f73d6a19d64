/*
 * Runs one in-app top-up purchase against the billing service as a small state machine whose
 * transitions are StateEvents posted to a private EventBus and handled on the main thread.
 * execute() starts the flow at state 1. The flow sets up billing, consumes any leftover purchase
 * of the requested sku, launches the buy intent, and waits in onActivityResult for the result.
 * That result is turned into a PayRecord, which is stored in the pending store, uploaded, logged,
 * and finally reported before the balance is queried. cancel() separately collects and consumes
 * every owned purchase and resends stored records. The sku, the billing flag, the last posted
 * result and the built PayRecord are fields shared across these steps.
 */
package com.welnetra.topup.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.executor.ExecutorPool;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.model.payment.PayRecord;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.balance.BalanceRepository;
import com.welnetra.od.k.b.iab.BillingResult;
import com.welnetra.od.k.b.iab.InAppBillingHelper;
import com.welnetra.od.k.b.iab.StringEqualsPredicate;
import com.welnetra.od.k.b.iab.AlwaysTruePredicate;
import com.welnetra.od.k.b.iab.Purchase;
import com.welnetra.od.k.b.keys.BalanceKey;
import com.welnetra.od.k.b.pending.PendingPurchases;
import com.welnetra.od.k.b.pending.UploadCallbackAdapter;
import com.welnetra.od.k.b.pending.PurchaseUploader;
import com.welnetra.od.k.b.setup.BillingSetup;
import com.welnetra.od.k.b.setup.PurchaseFinishedListener;
import com.welnetra.od.topup.channel.ActivityResultChannel;
import com.welnetra.od.topup.channel.BalanceCheckCallback;
import com.welnetra.od.topup.channel.PaymentEvent;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopUpPurchase extends ActivityResultChannel {
    private final String tag;

    /**
     * Product id read from the "sku" extra in execute(). It filters the CHECK_CONSUMES query and
     * names the item in the buy intent.
     */
    String sku;
    /**
     * State that runStateMachine runs next, where 0 means nothing is queued. onLoopEvent sets it
     * from the event group, and states 1 and 6 set it to chain straight into states 2 and 7.
     */
    private int nextState;
    /**
     * Set when TRADING starts. onActivityResult subtracts it from the current time to log how many
     * whole seconds the purchase screen took.
     */
    private long tradeStartTime;//交易开始时间

    /**
     * Last event sent through postResult. execute() clears it, and COMPLETED checks its code to
     * decide whether to send the final 205 result.
     */
    private PaymentEvent pendingResult;
    /**
     * Blocks a second execute() while a flow is running. It is set in execute() and reset to false
     * only in the COMPLETED state.
     */
    private Boolean billing;
    /**
     * Store of PayRecords keyed by balance id. The constructor and cancel() restore and resend it,
     * and POST_BACK adds the new record to it before uploading.
     */
    PendingPurchases entryStore;
    /**
     * Record built in onActivityResult from a code-0 result with data and signature. POST_BACK and
     * POST_BACK_RESULT upload and log it.
     */
    private PayRecord purchaseResult;

    /**
     * A separate EventBus instance rather than the default one. Each state transition is a
     * StateEvent posted here and delivered to onLoopEvent once execute() has registered this
     * object.
     */
    EventBus eventBus;
    /**
     * After setup this holds the billing helper, the activity and the consume listener. Every step
     * that needs the service checks helper first.
     */
    BillingSetup billingWrapper;

    /**
     * Building the object loads the stored purchase records and sends them straight away, before
     * any new flow starts.
     */
    public TopUpPurchase() {
        tag = getClass().getSimpleName();

        sku = null;
        billing = false;
        pendingResult = null;
        nextState = 0;//NoState
        eventBus = new EventBus();
        billingWrapper = new BillingSetup();

        entryStore = ServiceLocator.getInstance(PendingPurchases.class);
        // restore() comes before sendPending() so records saved earlier are in memory when sending
        // begins.
        entryStore.restore();
        entryStore.sendPending();
    }

    /**
     * Besides the base cancel, this sets up billing and then, on the pool, queries all owned
     * purchases. It hands them to the pending store on the UI thread and consumes each one with
     * the service.
     */
    @Override
    public final void cancel() {
        super.cancel();
        billingWrapper.setup(AppContext.currentActivity, new Callback<Exception>() {
            @Override
            public void accept(Exception ex) {
                // If setup failed, nothing is queried; the stored records are still reloaded and
                // resent.
                if (ex != null) {
                    PendingPurchases pendingPurchases = entryStore;
                    pendingPurchases.restore();
                    pendingPurchases.sendPending();
                    return;
                }
                ExecutorPool.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        BillingSetup billingWrapper1 = billingWrapper;
                        final Callback<List<PayRecord>> listener = new Callback<List<PayRecord>>() {
                            @Override
                            public void accept(final List<PayRecord> purchases) {
                                // The store is changed on the UI thread, the same thread on which
                                // POST_BACK adds records through onLoopEvent.
                                UiThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PendingPurchases pendingPurchases = entryStore;
                                        // Reloads the store, adds each owned purchase under its
                                        // balance_id, then resends everything; a null or empty
                                        // list only triggers the resend.
                                        pendingPurchases.restore();
                                        if (purchases != null && !purchases.isEmpty()) {
                                            for (PayRecord purchase : purchases) {
                                                PendingPurchases pendingPurchases2 = entryStore;
                                                pendingPurchases2.add(purchase.balance_id, purchase);
                                            }
                                        }
                                        PendingPurchases pendingPurchases3 = entryStore;
                                        pendingPurchases3.sendPending();
                                    }
                                });
                            }
                        };
                        // With no helper from setup, neither the query nor the consume runs.
                        if (billingWrapper1.helper != null) {
                            InAppBillingHelper inAppBillingHelper = billingWrapper1.helper;
                            List<PayRecord> purchasesList = inAppBillingHelper.queryPurchases(new AlwaysTruePredicate(inAppBillingHelper));
                            // The list is passed on before consuming starts, so the records reach
                            // the store even when a consume fails.
                            listener.accept(purchasesList);
                            if (purchasesList == null || purchasesList.isEmpty()) {
                                return;
                            }
                            for (PayRecord purchase : purchasesList) {
                                try {
                                    PayRecord.PayDetail pay_detail = purchase.pay_detail;
                                    // Consume call using API version 3, the app package name and
                                    // the purchase token. Result 0 counts as consumed; any other
                                    // result or a throwable just moves on to the next purchase.
                                    int resultCode = inAppBillingHelper.service.consumePurchase(3, inAppBillingHelper.context.getPackageName(), pay_detail.purchaseToken);
                                    if (resultCode == 0) {
                                        new StringBuilder("-------queryPurchaseAndConsume------consume success").append(pay_detail.productId);
                                        continue;
                                    }
                                    new StringBuilder("-------queryPurchaseAndConsume------consume failed").append(pay_detail.productId);
                                } catch (Throwable t) {
                                    new StringBuilder("error  ->").append(t.getMessage());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Entry point for one purchase. It records the sku and balance id and posts state 1, and
     * everything after that runs from StateEvents.
     */
    @Override
    public final void execute() {
        pendingResult = null;
        AnalyticsTracker.logEvent2("GW_Top-up_Request_Pay", new String[0]);
        // A call while a flow is still running reports 2031 and leaves all flow state as it is.
        if (billing) {
            AnalyticsTracker.logEvent2("Top-up_Request_IsBilling", new String[0]);
            postResult(2031);
            return;
        }
        billing = true;

        String keySku = "sku";
        this.sku = extras.get(keySku);
        String keyBalanceId = "id";
        // The request's balance id is saved in the BalanceKey store under "id".
        ServiceLocator.getInstance(BalanceKey.class).put(keyBalanceId, request.balanceId);
        // EventBus rejects registering the same subscriber twice, so registration is skipped if an
        // earlier flow is still registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // Group 1 with count 0 reaches onLoopEvent on the main thread and starts PREPARE_INIT.
        eventBus.post(new StateEvent(this, 1, 0));
    }

    /**
     * Keeps the event as pendingResult before delivering it, so COMPLETED can see which code was
     * last reported.
     */
    private void postResult(int statusCode) {
        pendingResult = new PaymentEvent(statusCode, request);
        listener.onEvent(pendingResult);
    }

    // Runs queued states until one waits for an asynchronous callback (returns 1) or no state is queued.
    private int runStateMachine(int arg) {
        // Because continue in a do-while jumps to the condition, states that set arg to 1 skip the
        // reset below and leave the loop to wait for their callback. States that break reset arg
        // to 0 and run on while nextState is set. For example, event (6, -1) logs a failure,
        // queues 7, resets arg to 0, runs COMPLETED, and returns 0 with nothing queued.
        do {
            int state = nextState;
            // Clearing before the switch means any state that does not set nextState ends the
            // loop.
            nextState = 0;
            switch (state) {
                case 1://PREPARE_INIT
                    nextState = 2;
                    AnalyticsTracker.logEvent2("GW_Top-up_Prepare_Init", new String[0]);
                    break;
                case 2://INIT
                    AnalyticsTracker.logEvent2("GW_Top-up_Init", new String[0]);
                    // Setup reports back through this callback. Success posts CHECK_CONSUMES, and
                    // failure posts POST_BACK with -1 and reports 203 to the listener.
                    billingWrapper.setup(AppContext.currentActivity, new Callback<Exception>() {
                        @Override
                        public void accept(Exception ex) {
                            if (ex == null) {
                                eventBus.post(new StateEvent(this, 3, 0));
                                return;
                            }
                            AnalyticsTracker.logEvent2("GW_Top-up_Init_Error", "Init_Error", ex.toString());
                            eventBus.post(new StateEvent(this, 5, -1));
                            listener.onEvent(new PaymentEvent(203, request));
                        }
                    });
                    arg = 1;
                    continue;
                case 3://CHECK_CONSUMES
                    AnalyticsTracker.logEvent2("GW_Top-up_Check_Consumes", new String[0]);
                    // Runs on the pool because it makes blocking service calls. If an owned
                    // purchase of this sku is found, the first one is consumed, since an
                    // unconsumed in-app item cannot be bought again.
                    ExecutorPool.getPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            BillingSetup billingWrapper1 = billingWrapper;
                            final String productId = sku;
                            final Callback<Boolean> scene = new Callback<Boolean>() {
                                @Override
                                public void accept(Boolean shouldStartPurchase) {
                                    // The Boolean is ignored, so TRADING follows whether or not
                                    // the consume succeeded.
                                    eventBus.post(new StateEvent(this, 4, 0));
                                }
                            };
                            if (billingWrapper1.helper != null) {
                                InAppBillingHelper inAppBillingHelper = billingWrapper1.helper;
                                List<PayRecord> purchases = inAppBillingHelper.queryPurchases(new StringEqualsPredicate(inAppBillingHelper, productId));
                                boolean canPurchase = true;
                                PayRecord.PayDetail pay_detail = null;
                                if (purchases == null || purchases.isEmpty()) {
                                    scene.accept(true);
                                } else {
                                    try {
                                        pay_detail = purchases.get(0).pay_detail;
                                        int resultCode = inAppBillingHelper.service.consumePurchase(3, inAppBillingHelper.context.getPackageName(), pay_detail.purchaseToken);
                                        if (resultCode != 0) {
                                            canPurchase = false;
                                        }
                                        scene.accept(canPurchase);
                                    } catch (Throwable t) {
                                        new StringBuilder("error  ->").append(t.getMessage());
                                        scene.accept(false);
                                    }
                                }
                            }
                        }
                    });
                    arg = 1;
                    continue;
                case 4://TRADING
                {
                    tradeStartTime = System.currentTimeMillis();
                    AnalyticsTracker.logEvent2("GW_Top-up_Trading", new String[0]);
                    BillingSetup billingWrapper1 = billingWrapper;
                    String productId = this.sku;
                    // The balance id goes out as the developer payload and returns in the purchase
                    // data as developerPayload, which onActivityResult logs.
                    String payload = request.balanceId;
                    Callback<Exception> startFailed = new Callback<Exception>() {
                        @Override
                        public void accept(Exception ex) {
                            eventBus.post(new StateEvent(this, 5, -1));
                            listener.onEvent(new PaymentEvent(203, request));
                            AnalyticsTracker.logEvent2("GW_Top-up_Start_Say_Fail", "Start_Pay_Error", ex.toString());
                        }
                    };
                    // Failures while starting the purchase go to this listener; startFailed posts
                    // POST_BACK with -1 and reports 203.
                    InAppBillingHelper.OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(billingWrapper1, startFailed);
                    InAppBillingHelper inAppBillingHelper = billingWrapper1.helper;
                    Activity activity = billingWrapper1.activity;
                    try {
                        new StringBuilder("Constructing buy intent for ").append(productId).append(", item type: ")
                                .append("inapp");
                        Bundle bundle = inAppBillingHelper.service.getBuyIntent(3, inAppBillingHelper.context.getPackageName(), productId, "inapp", payload);
                        // RESPONSE_CODE may be missing, which counts as 0, or an Integer, or a
                        // Long narrowed to int. Any other type throws a RuntimeException that the
                        // catches below do not handle.
                        Object codeObject = bundle.get("RESPONSE_CODE");
                        int responseCode;
                        if (codeObject == null) {
                            responseCode = 0;
                        } else if (codeObject instanceof Integer) {
                            responseCode = (Integer) codeObject;
                        } else {
                            if (!(codeObject instanceof Long)) {
                                codeObject.getClass().getName();
                                throw new RuntimeException("Unexpected type for bundle response code: "
                                        + codeObject.getClass().getName());
                            }
                            responseCode = (int) ((Long) codeObject).longValue();
                        }
                        // A nonzero code never launches the UI; the listener gets the error and
                        // the loop stops.
                        if (responseCode != 0) {
                            new StringBuilder("Unable to buy item, Error response: ")
                                    .append(InAppBillingHelper.getResponseDescription(responseCode));
                            BillingResult result = new BillingResult(responseCode, "Unable to buy item");
                            new StringBuilder("listener").append(purchaseListener);
                            purchaseListener.onPurchaseFinished(result);
                            arg = 1;
                            continue;
                        }
                        PendingIntent buyIntent = bundle.getParcelable("BUY_INTENT");
                        new StringBuilder("Launching buy intent for ").append(productId).append(". Request code: 10001");
                        // The request code, listener and item type are stored on the helper before
                        // launching the intent.
                        inAppBillingHelper.requestCode = 10001;
                        inAppBillingHelper.purchaseListener = purchaseListener;
                        inAppBillingHelper.itemType = "inapp";
                        // Request code 10001 matches the check at the top of onActivityResult,
                        // which receives the user's result.
                        activity.startIntentSenderForResult(buyIntent.getIntentSender(), 10001, new Intent(), 0, 0, 0);
                        arg = 1;
                        continue;
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        purchaseListener.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent."));
                        arg = 1;
                        continue;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        purchaseListener.onPurchaseFinished(new BillingResult(-1001, "Remote exception while starting purchase flow"));
                        arg = 1;
                        continue;
                    }
                }
                // The record is added to the store before the upload starts, so it is already
                // among the records that the constructor and cancel() resend. The upload sends a
                // one-entry map, and its callback posts POST_BACK_RESULT with 0 for true and -1
                // for false.
                case 5://POST_BACK
                {
                    AnalyticsTracker.logEvent2("Top-up_Postback2od", "Channel_id", this.request.channelName, "Amount", this.request.amount.toString(), "Balance_id", this.request.balanceId, "Post_back", JsonUtils.toJson(this.purchaseResult));
                    PendingPurchases pendingPurchases = this.entryStore;
                    String balanceId = this.request.balanceId;
                    PayRecord purchaseResult = this.purchaseResult;
                    final Callback<Boolean> callback = new Callback<Boolean>() {
                        @Override
                        public void accept(Boolean status) {
                            eventBus.post(new StateEvent(this, 6, status.booleanValue() ? 0 : -1));
                        }
                    };
                    DeviceUtils.isMainThread();
                    pendingPurchases.add(balanceId, purchaseResult);
                    Map<String, PayRecord> purchases = new HashMap<>();
                    purchases.put(balanceId, purchaseResult);
                    new PurchaseUploader().upload(purchases, new UploadCallbackAdapter(pendingPurchases, callback));
                    arg = 1;
                    continue;
                }
                // The incoming arg is the upload outcome: 0 is logged as successful and anything
                // else as failed. The state then chains straight into COMPLETED.
                case 6://POST_BACK_RESULT
                    AnalyticsTracker.logEvent2(arg == 0 ? "Top-up_Postback2od_successful" : "Top-up_Postback2od_failed", "Channel_id", this.request.channelName, "Amount", this.request.amount.toString(), "Balance_id", this.request.balanceId, "Post_back", JsonUtils.toJson(this.purchaseResult));
                    nextState = 7;
                    break;
                // Ends the flow by unregistering from the bus and allowing a new execute(). Unless
                // the last posted result was 202 (a missing-data or response-code-1 result), it
                // reports 205 and queries the balance for this balance id.
                case 7://COMPLETED
                    eventBus.unregister(this);
                    this.billing = false;
                    if (this.pendingResult == null || this.pendingResult.code != 202) {
                        postResult(205);
                        String str = this.request.balanceId;
                        listener.onEvent(new PaymentEvent(205, request));
                        BalanceRepository.queryBalance(str, new BalanceCheckCallback(this));
                    }
                    break;
                default:
                    continue;
            }
            arg = 0;
        } while (arg != 1 && nextState != 0);
        return arg;
    }

    /**
     * MAIN thread mode puts every state on the main thread, even when the event was posted from
     * the pool or from an upload callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoopEvent(StateEvent event) {
        nextState = event.group;
        new StringBuilder("--------onLoopEvent------mNextState----").append(nextState);
        // The event count becomes the arg of runStateMachine, which is how POST_BACK_RESULT learns
        // the upload outcome.
        runStateMachine(event.count);
    }

    /**
     * Receives the result of the buy intent; results for any request code other than 10001 are
     * ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, Intent resultData) {
        if (requestCode != 10001) {
            return;
        }
        // Integer division gives whole seconds: 2500 ms is logged as 2.
        long tradeCostTime = (System.currentTimeMillis()-tradeStartTime)/1000;
        AnalyticsTracker.logEvent2("GW_Top-up_Trading_Cost_Time","Trading_Cost_Time", String.valueOf(tradeCostTime));
        (new Object[1])[0] = tradeCostTime;
        if (resultData == null) {
            AnalyticsTracker.logEvent2("GW_Top-up_Null_Intent", new String[0]);
            postResult(203);
        } else {
            // A missing RESPONSE_CODE extra reads as -1 and falls through to the default branch.
            int responseCode = resultData.getExtras().getInt("RESPONSE_CODE", -1);
            switch (responseCode) {
                case 0:
                    String purchaseData = resultData.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = resultData.getStringExtra("INAPP_DATA_SIGNATURE");
                    // Missing purchase data or signature goes to POST_BACK with count 2 and
                    // reports 202, which makes COMPLETED skip the 205 report.
                    if (StringUtils.isEmpty(purchaseData) || StringUtils.isEmpty(dataSignature)) {
                        AnalyticsTracker.logEvent2("GW_Top-up_Null_Result", new String[0]);
                        eventBus.post(new StateEvent(this, 5, 2));
                        postResult(202);
                        return;
                    }
                    // This first parse is only for logging, and its exceptions are swallowed so
                    // that a bad log line does not stop the flow.
                    try {
                        PayRecord.PayDetail detail = JsonUtils.fromJson(purchaseData, PayRecord.PayDetail.class);
                        AnalyticsTracker.logEvent2("GW_Top-up_Result", "order_id", detail.orderId, "balance_id", detail.developerPayload, "result_code", String.valueOf(responseCode),
                                "purchase_state", String.valueOf(detail.purchaseState));
                    } catch (Exception e) {
                    }

                    String balanceId = request.balanceId;
                    PayRecord record = new PayRecord();
                    // The data is parsed again for the record, which is stored with result_code 0
                    // and the signature, then posted for upload.
                    PayRecord.PayDetail payDetail = JsonUtils.fromJson(purchaseData, PayRecord.PayDetail.class);
                    record.balance_id = balanceId;
                    record.result_code = responseCode;
                    record.pay_detail = payDetail;
                    record.pay_sign = dataSignature;
                    this.purchaseResult = record;
                    // POST_BACK is posted before the consume is queued, so the upload and the
                    // consume run independently of each other.
                    eventBus.post(new StateEvent(this, 5, 0));
                    //尽量先消耗订单
                    ExecutorPool.getPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            //消耗订单
                            BillingSetup billingWrapper1 = billingWrapper;
                            if (billingWrapper1.helper != null) {
                                try {
                                    // A Purchase is built from the raw data and signature to get
                                    // its token. A JSONException here means nothing is consumed.
                                    Purchase purchase = new Purchase("inapp",purchaseData,dataSignature);
                                    new StringBuilder("---------------token---------------").append(purchase.token);
                                    InAppBillingHelper inAppBillingHelper = billingWrapper1.helper;
                                    InAppBillingHelper.OnConsumeFinishedListener listener = billingWrapper1.consumeListener;
                                    try {
                                        // The outcome of the consume goes to the consume listener
                                        // held by billingWrapper, with the service response code
                                        // in the BillingResult.
                                        int response = inAppBillingHelper.service.consumePurchase(3, inAppBillingHelper.context.getPackageName(), purchase.token);
                                        if (response == 0) {
                                            new StringBuilder("Successfully consumed sku: ").append(purchase.sku);
                                            if (listener != null) {
                                                listener.onConsumeFinished(purchase, new BillingResult(0, "Successful consume of sku " + purchase.sku));
                                            }
                                        } else {
                                            new StringBuilder("Error consuming consuming sku ").append(purchase.sku).append(". ").append(InAppBillingHelper.getResponseDescription(response));
                                            listener.onConsumeFinished(purchase, new BillingResult(response, "Successful consume of sku " + purchase.sku));
                                        }
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;
                // Response code 1 is logged as a user cancel. Like missing data, it posts count 2
                // and reports 202, so COMPLETED sends no 205.
                case 1:
                    eventBus.post(new StateEvent(this, 5, 2));
                    postResult(202);
                    AnalyticsTracker.logEvent2("GW_Top-up_User_Cancel", new String[0]);
                    AnalyticsTracker.logEvent2("GW_Top-up_Response_Fail", "response_code", String.valueOf(responseCode));
                    return;
                // Any other code goes to POST_BACK with -1 without posting a result here.
                // pendingResult therefore stays null, and COMPLETED reports 205.
                default:
                    eventBus.post(new StateEvent(this, 5, -1));
                    AnalyticsTracker.logEvent2("GW_Top-up_Response_Fail", "response_code", String.valueOf(responseCode));
                    break;
            }
        }
    }
}
