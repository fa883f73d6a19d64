/*
 * Handles the push-registration reply. It notifies the listener on the UI thread only when the
 * request succeeded, the code is zero, data is present and the data's flag is set. Every other
 * outcome ends without any call.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.model.remote.user.account.NotificationData;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class RegisterPushCallback implements HttpTaskCallback {

    final RegisterPushApi owner;
    final OnSecondaryListener listener;

    public RegisterPushCallback(RegisterPushApi host, OnSecondaryListener listener) {
        this.owner = host;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final HttpTask task) {
        if (task.isSuccessful()) {
            ApiResult<NotificationData> result = task.bodyAsResult(NotificationData.class);
            // A failed request, unparsed body, null data or non-zero code stops here, and the
            // listener is not called.
            if (result != null && result.mData != null && result.mCode == 0) {
                final NotificationData data = result.mData;
                // A false flag is silent as well, so the listener never receives a distinct "not
                // allowed" event.
                if (data.flag) {
                    // 回调主线程
                    UiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // Event 210 carries the NotificationData under key 2. This is the same
                            // key the other listener events use for their payload.
                            listener.onSecondaryPair(210,
                                    new SparseBundle().put(2, data), null);
                        }
                    });
                }
            }
        }
    }
}
