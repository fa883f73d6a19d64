/*
 * Base for channels that take Activity results, forwarded by TopUpManager.onActivityResult.
 */
package com.welnetra.od.topup.channel;

import android.content.Intent;

public abstract class ActivityResultChannel extends BasePaymentChannel {
    public abstract void onActivityResult(int i, Intent intent);
}
