/*
 * Posts one batch of pending purchase records to the balance postback URL, trying up to three
 * times with growing delays. upload flattens the map into matching key and record lists, and
 * sendNext schedules each attempt on the UI thread. The result arrives through resultListener,
 * which reports success with all keys or schedules the next try; after the last failed try the
 * callback gets onUploadFailed with the same keys. Each instance serves one batch, since attempt
 * is never reset.
 */
package com.welnetra.od.k.b.pending;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.payment.PayRecord;
import com.welnetra.model.payment.PayRecordList;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.balance.BalancePostback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseUploader {

    private static final String TAG = "b";

    // Sequence of waiting time for repeating attempt.
    private static final int[] retryDelays = new int[]{
            0, 100, 200
    };

    /**
     * Counts scheduled attempts; with three delays, the fourth call to sendNext reports failure
     * instead of posting.
     */
    private int attempt = 0;
    private List<String> keys;

    private Callback<Boolean> resultListener = new Callback() {

        @Override
        public final void accept(Object o) {
            // true means the whole batch was accepted, so every key is reported at once; false
            // only moves on to the next attempt.
            if (((Boolean) o).booleanValue()) {
                callback.onUploaded(keys);
            } else {
                sendNext();
            }
        }
    };

    private PurchaseUploader.UploadCallback callback;

    private PayRecordList payload;

    public final void upload(Map<String, PayRecord> toUpload, PurchaseUploader.UploadCallback callback) {
        // An empty map fails at once with null keys, before the callback is stored.
        if (toUpload.size() == 0) {
            callback.onUploadFailed(null);
            return;
        }
        this.callback = callback;
        keys = new ArrayList<>();
        List<PayRecord> pendingPurchases = new ArrayList<>();
        // Keys and records are added in the same iteration order, so index i of one matches index
        // i of the other.
        for(Map.Entry<String, PayRecord> entry : toUpload.entrySet()) {
            keys.add(entry.getKey());
            pendingPurchases.add(entry.getValue());
        }

        payload = new PayRecordList();
        payload.payRecords = pendingPurchases;
        sendNext();
    }

    private void sendNext() {

        if (attempt == retryDelays.length) {
            callback.onUploadFailed(keys);
            return;
        }

        // Attempt 0 posts at once, attempt 1 after 100 and attempt 2 after 200; attempt is bumped
        // right after scheduling, so the next call reads the following delay.
        int delay = retryDelays[attempt];

        UiThread.postDelayed(new Runnable() {
            @Override
            public final void run() {
                BalancePostback balancePostback = ServiceLocator.getInstance(BalancePostback.class);
                PayRecordList payloadCopy =  payload;
                ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();

                // Every attempt builds a new HttpTask on the shared BalancePostback instance,
                // replacing its previous task.
                balancePostback.task = HttpTask.newRequest(HttpClientFactory.client(), balancePostback.callback);
                balancePostback.task.url(BalancePostback.postbackUrl)
                        .post(AppInfoHolder.getAppInfo(), apiService, payloadCopy);

                balancePostback.task.execute();

                // Points the shared postback's result at this uploader's listener, which decides
                // between success and retry.
                balancePostback.resultCallback = resultListener;
            }
        }, delay);

        attempt++;
    }

    public interface UploadCallback {

        void onUploaded(List<String> keys);

        void onUploadFailed(List<String> keys);
    }
}
