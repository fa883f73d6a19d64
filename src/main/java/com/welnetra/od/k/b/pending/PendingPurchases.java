/*
 * Keeps purchase records awaiting upload, both in memory and persisted as JSON under their code in
 * the purchaseGW store, and drives their upload. add stores a record as unsent, sendPending hands
 * every unsent record to a new PurchaseUploader and marks it in flight, and uploadCallback settles
 * the outcome on the UI thread. Uploaded codes are dropped from memory and storage, while failed
 * ones go back to unsent for the next sendPending. restore reloads persisted records, and the two
 * maps share keys: a code pending in one has its sent flag in the other.
 */
package com.welnetra.od.k.b.pending;

import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.model.payment.PayRecord;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.k.b.keys.PurchaseGatewayKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingPurchases {

    private static final String TAG = "a";

    private Map<String, PayRecord> pendingPurchases = new HashMap<>();
    /**
     * false means waiting to be sent and true means part of an upload; a code missing here is
     * never picked by sendPending.
     */
    private Map<String, Boolean> sentStatus = new HashMap<>();


    private PendingPurchases() {
    }

    public final void add(String code, PayRecord record) {

        DeviceUtils.isMainThread();

        pendingPurchases.put(code, record);

        // Re-adding an existing code overwrites its record and resets it to unsent, even while an
        // upload of it is in flight.
        sentStatus.put(code, false);

        String json = JsonUtils.toJson(record);
        // Persisting lets restore recover the record if the process ends before the upload
        // succeeds.
        ServiceLocator.getInstance(PurchaseGatewayKey.class).put(code, json);
    }

    public final void sendPending() {
        DeviceUtils.isMainThread();

        Map<String, PayRecord> toUpload = new HashMap<>();
        // Only records not yet in flight are uploaded; they are marked as sent right away.
        for (Map.Entry<String, PayRecord> entry : pendingPurchases.entrySet()) {
            String code = entry.getKey();
            Boolean sendStatus = sentStatus.get(code);
            // A null flag is skipped too, so only codes explicitly marked false qualify.
            if (sendStatus == null || sendStatus) continue;
            toUpload.put(code, entry.getValue());
            sentStatus.put(code, true);
        }
        if (!toUpload.isEmpty())
            new PurchaseUploader().upload(toUpload, uploadCallback);
    }

    PurchaseUploader.UploadCallback uploadCallback = new PurchaseUploader.UploadCallback() {

        @Override
        public final void onUploaded(final List<String> uploaded) {
            UiThread.post(
                    new Runnable() {
                        @Override
                        public final void run() {
                            for (String key : uploaded) {
                                sentStatus.remove(key);
                                pendingPurchases.remove(key);
                                // Removes the persisted copy from the same preferences file that
                                // add wrote through PurchaseGatewayKey, so restore will not bring
                                // it back.
                                AppContext.getSharedPreferences(ServiceLocator.getInstance(PurchaseGatewayKey.class).name).edit().remove(key).apply();
                                AnalyticsTracker.logEvent2("GW_Top-up_Success",
                                        "balance_id", key
                                );
                            }
                        }
                    }
            );
        }

        @Override
        public final void onUploadFailed(final List<String> failed) {
            UiThread.post(
                    new Runnable() {
                        @Override
                        public final void run() {
                            // The uploader passes null when given an empty map; nothing is reset
                            // then.
                            if (failed != null)
                                for (String key : failed) {
                                    // Back to false, so these codes are picked up again by the
                                    // next sendPending.
                                    sentStatus.put(key, false);
                                    AnalyticsTracker.logEvent2("GW_Top-up_Fail",
                                            "balance_id", key
                                    );
                                }
                        }
                    }
            );
        }
    };

    public final void restore() {
        DeviceUtils.isMainThread();

        // Walks every key in the purchaseGW preferences file and reads each value back as a JSON
        // string.
        Map<String, ?> items = AppContext.getSharedPreferences(ServiceLocator.getInstance(PurchaseGatewayKey.class).name).getAll();
        for (Map.Entry<String, ?> entry : items.entrySet()) {
            String key = entry.getKey();

            String json = ServiceLocator.getInstance(PurchaseGatewayKey.class).getString(key, "");
            PayRecord record = JsonUtils.fromJson(json, PayRecord.class);
            // Entries that fail to parse, and codes already in memory, are skipped, so a second
            // restore does not reset in-flight flags.
            if (record != null && !pendingPurchases.containsKey(key)) {
                pendingPurchases.put(key, record);
                sentStatus.put(key, false);
            }
        }
    }

}
