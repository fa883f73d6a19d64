/*
 * Parses the purchase data JSON into its product id and token. A missing productId gives an empty
 * string, the token falls back to purchaseToken, and malformed JSON throws JSONException.
 */
package com.welnetra.od.k.b.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the billing service reports it: the sku and the token that consumes it,
 * read from the purchase data JSON.
 */
public final class Purchase {
    public final String sku;
    public final String token;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        sku = o.optString("productId");
        token = o.optString("token", o.optString("purchaseToken"));
    }
}
