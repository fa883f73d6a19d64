/*
 * Gson model of one payment record: a balance id, an integer result code, a nested purchase detail
 * and a signature string. The outer record uses snake_case JSON keys, while the nested PayDetail
 * uses camelCase keys. Both classes override toString to print every field, so printing a record
 * also prints its detail inline.
 */
package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;

public class PayRecord {
    @SerializedName("balance_id")
    public String balance_id;

    @SerializedName("result_code")
    public int result_code;

    @SerializedName("pay_detail")
    public PayDetail pay_detail;

    @SerializedName("pay_sign")
    public String pay_sign;

    @Override
    public String toString() {
        // String concatenation calls pay_detail's own toString, so the nested fields appear inside
        // the outer text, and a null detail prints as null.
        return "GWRequestData{" +
                "balance_id='" + balance_id + '\'' +
                ", result_code=" + result_code +
                ", pay_detail=" + pay_detail +
                ", pay_sign='" + pay_sign + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so each PayDetail instance is bound to an enclosing PayRecord
     * instance.
     */
    public class PayDetail {

        /**
         * Boxed Boolean, so it stays null when the key is absent, unlike the primitive
         * purchaseTime and purchaseState.
         */
        @SerializedName("autoRenewing")
        private Boolean autoRenewing;

        @SerializedName("orderId")
        public String orderId;

        @SerializedName("packageName")
        private String packageName;

        @SerializedName("productId")
        public String productId;

        /**
         * Primitive long, so a missing key leaves 0 rather than null.
         */
        @SerializedName("purchaseTime")
        private long purchaseTime;

        @SerializedName("purchaseState")
        public int purchaseState;

        @SerializedName("developerPayload")
        public String developerPayload;

        @SerializedName("purchaseToken")
        public String purchaseToken;

        @Override
        public String toString() {
            return "Detail{" +
                    "autoRenewing=" + autoRenewing +
                    ", orderId='" + orderId + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", productId='" + productId + '\'' +
                    ", purchaseTime=" + purchaseTime +
                    ", purchaseState=" + purchaseState +
                    ", developerPayload='" + developerPayload + '\'' +
                    ", purchaseToken='" + purchaseToken + '\'' +
                    '}';
        }
    }
}
