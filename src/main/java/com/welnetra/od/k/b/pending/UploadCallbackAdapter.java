/*
 * Forwards each upload outcome first to a Callback, as true on success or false on failure, and
 * then to the owning PendingPurchases' uploadCallback, which updates the pending state on the UI
 * thread.
 */
package com.welnetra.od.k.b.pending;

import com.welnetra.base.callback.Callback;

import java.util.List;

public final class UploadCallbackAdapter implements PurchaseUploader.UploadCallback {
    final PendingPurchases owner;
    final Callback callback;

    public UploadCallbackAdapter(PendingPurchases owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onUploaded(List<String> uploaded) {
        callback.accept(true);
        owner.uploadCallback.onUploaded(uploaded);
    }

    @Override
    public final void onUploadFailed(List<String> failed) {
        callback.accept(false);
        owner.uploadCallback.onUploadFailed(failed);
    }
}
