/*
 * Pairs a billing response code with a readable message built from
 * InAppBillingHelper.getResponseDescription; only code 0 counts as success.
 */
package com.welnetra.od.k.b.iab;

public final class BillingResult {
    public int responseCode;


    public String message;

    public BillingResult(int response, String message) {
        this.responseCode = response;
        // A null or blank message yields just the description, e.g. code 7 gives "7:Item Already
        // Owned"; otherwise the description is appended in parentheses after the given text.
        if (message == null || message.trim().length() == 0) {
            this.message = InAppBillingHelper.getResponseDescription(response);
        } else {
            this.message = message + " (response: " + InAppBillingHelper.getResponseDescription(response) + ")";
        }
    }

    public final boolean isSuccess() {
        return this.responseCode == 0;
    }

    @Override
    public final String toString() {
        return "IabResult: " + this.message;
    }
}
