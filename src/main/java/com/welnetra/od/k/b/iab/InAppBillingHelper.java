package com.welnetra.od.k.b.iab;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.welnetra.base.callback.Transformer;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.model.payment.PayRecord;

import java.util.ArrayList;
import java.util.List;

public final class InAppBillingHelper {

    public IInAppBillingService service;
    public ServiceConnection serviceConnection;

    public InAppBillingHelper.OnPurchaseFinishedListener purchaseListener;

    // The request code and item type of the purchase flow in progress
    public int requestCode;
    public String itemType;

    public String packageName;

    // Is setup done?
    public boolean setupDone = false;

    // Has this object been disposed of? (If so, service connection callbacks are ignored)
    boolean disposed = false;

    // The public key, in base64 encoding
    String publicKey = null;

    public int setupState;

    // Application context
    public Context context;

    /**
     * The application context is kept so the helper does not hold the Activity alive.
     */
    public InAppBillingHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
        publicKey = base64PublicKey;
    }

    // Result codes
    static final int IABHELPER_REMOTE_EXCEPTION = -1001;

    static final int BILLING_RESPONSE_RESULT_OK = 0;


    /**
     * Codes at or below -1000 index the helper table by -1000 - code; e.g. -1003 gives index 3,
     * "-1003:Purchase signature verification failed", and -1011 gives index 11, past the 11
     * entries, so "-1011:Unknown IAB Helper Error". Other codes index the first table directly; 9
     * or -5 give "9:Unknown" or "-5:Unknown".
     */
    static public String getResponseDescription(int response) {
        String[] iab_msgs = ("0:OK/1:User Canceled/2:Unknown/" +
                "3:Billing Unavailable/4:Item unavailable/" +
                "5:Developer Error/6:Error/7:Item Already Owned/" +
                "8:Item not owned").split("/");
        String[] iabhelper_msgs = ("0:OK/-1001:Remote exception during initialization/" +
                "-1002:Bad response received/" +
                "-1003:Purchase signature verification failed/" +
                "-1004:Send intent failed/" +
                "-1005:User cancelled/" +
                "-1006:Unknown purchase response/" +
                "-1007:Missing token/" +
                "-1008:Unknown error/" +
                "-1009:Subscriptions not available/" +
                "-1010:Invalid consumption attempt").split("/");

        if (response <= -1000) {
            int index = -1000 - response;
            if (index >= 0 && index < iabhelper_msgs.length) return iabhelper_msgs[index];
            else return String.valueOf(response) + ":Unknown IAB Helper Error";
        } else if (response < 0 || response >= iab_msgs.length)
            return String.valueOf(response) + ":Unknown";
        else
            return iab_msgs[response];
    }

    /**
     * Returns null when not connected, and an empty list when the response code is not OK.
     */
    public final List<PayRecord> queryPurchases(Transformer<Boolean, String> productsFilter) {
        if (service == null) return null;

        List<PayRecord> records = new ArrayList<>();

        Bundle ownedItems = null;
        try {
            // A null continuation token asks for the first page of owned in-app items; no further
            // page is requested.
            ownedItems = service.getPurchases(3, context.getPackageName(), "inapp", null);

            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                // The three lists are parallel: index i in each describes the same purchase.
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String sku = ownedSkus.get(i);
                    String signature = signatureList.get(i);

                    // The filter receives the SKU; only matching purchases become records.
                    if (productsFilter.apply(sku).booleanValue()) {
                        PayRecord.PayDetail pDetail = JsonUtils.fromJson(purchaseData, PayRecord.PayDetail.class);
                        PayRecord pRecord = new PayRecord();
                        // balance_id comes from the developer payload of the purchase data.
                        pRecord.balance_id = pDetail.developerPayload;
                        pRecord.result_code = 0;
                        pRecord.pay_sign = signature;
                        pRecord.pay_detail = pDetail;
                        records.add(pRecord);
                    }
                }
            }
        } catch (Throwable ex){
            // On failure the records collected so far are returned.
        }

        return records;
    }

    /**
     * Callback that notifies when a purchase is finished.
     */
    public interface OnPurchaseFinishedListener {
        /**
         * Called to notify that an in-app purchase finished.
         *
         * @param result The result of the purchase.
         */
        void onPurchaseFinished(BillingResult result);
    }

    /**
     * Callback for when a consumption is finished.
     */
    public interface OnConsumeFinishedListener {
        /**
         * Called to notify that a consumption has finished.
         *
         * @param purchase The purchase that was (or was to be) consumed.
         * @param result   The result of the consumption operation.
         */
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public interface OnSetupFinishedListener {
        /**
         * Called to notify that setup is done.
         */
        void onSetupFinished(BillingResult result);
    }
}
