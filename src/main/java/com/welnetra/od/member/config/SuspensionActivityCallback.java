/*
 * Converts the floating-icon reply into a ShortcutIcon and hands it to the caller's callback on
 * the UI thread. It passes null instead when the request fails, the body does not parse, data is
 * missing or the code is non-zero.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.remote.user.account.ShortcutIcon;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;

public final class SuspensionActivityCallback implements HttpTaskCallback {

    final SuspensionActivityApi owner;
    final Callback<ShortcutIcon> callback;

    public SuspensionActivityCallback(SuspensionActivityApi host, Callback<ShortcutIcon> callback) {
        this.owner = host;
        this.callback = callback;
    }

    @Override
    public final void onComplete(final HttpTask task) {
        // Null is the single failure value the caller must handle; it cannot tell which check
        // failed.
        ShortcutIcon data = null;
        if (task.isSuccessful()) {
            ApiResult<ShortcutIcon> result = task.bodyAsResult(ShortcutIcon.class);
            if (result != null && result.mData != null && result.mCode == 0) {
                data = result.mData;
            }
        }
        // Final copy so the posted Runnable can capture it.
        final ShortcutIcon finalData = data;
        // Posted on every path, so the callback runs once for each completed request.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.accept(finalData);
            }
        });
    }
}
