/*
 * Handles the GP config reply by comparing the server's version with the app's own version name.
 * The result is stored as a boolean under the HostConfig key DD%google, and the caller's callback
 * is then signalled. The callback runs once on every path.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.device.AppInfo;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.user.account.VersionInfo;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;
import com.welnetra.od.d.g.config.host.HostConfig;

public final class GpConfigTaskCallback implements HttpTaskCallback {

    final GpConfigApi owner;
    final GpConfigApi.GpConfigCallback callback;

    public GpConfigTaskCallback(GpConfigApi host, GpConfigApi.GpConfigCallback callback) {
        this.owner = host;
        this.callback = callback;
    }

    @Override
    public final void onComplete(final HttpTask task) {
        if (task.isSuccessful()) {
            ApiResult<VersionInfo> result = task.bodyAsResult(VersionInfo.class);
            // Only the presence of data is checked, not mCode, so any parsed reply that carries
            // data updates the flag.
            if (result != null && result.mData != null) {
                HostConfig hostConfig = ServiceLocator.getInstance(HostConfig.class);
                VersionInfo info = result.mData;
                // True only for an exact string match. For example, app version "a" against server
                // version "a" stores true, and against "b" stores false. A null server version
                // stores false.
                hostConfig.putBoolean("DD%google", AppInfo.getVersionName().equals(info.version));
                callback.onComplete();
                return;
            }
        }
        // Reached when the request fails or the data is missing. The flag keeps its earlier value,
        // but the callback still fires.
        callback.onComplete();
    }
}
