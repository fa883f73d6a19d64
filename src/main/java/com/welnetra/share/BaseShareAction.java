/*
 * Base for share actions: a subclass implements share and onActivityResult, and execute starts the
 * share. Listener events arriving through onSecondaryPair go to onActivityResult. notifyResult
 * reports a code to the callback with shareInfo under key 201 and a null second bundle.
 */
package com.welnetra.share;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.OnSecondaryListener;

public abstract class BaseShareAction implements OnSecondaryListener {

    protected final OnSecondaryListener callback;
    public final RouteArgs shareInfo;

    public BaseShareAction(OnSecondaryListener callback, RouteArgs shareInfo) {
        this.callback = callback;
        this.shareInfo = shareInfo;
    }

    public abstract void share();

    public abstract boolean onActivityResult(int requestCode, SparseBundle data, SparseBundle result);

    public final void execute() {
        share();
    }

    /**
     * Events the dispatcher passes on (the activity result, 111) go to onActivityResult.
     */
    @Override
    public boolean onSecondaryPair(int what, SparseBundle first, SparseBundle second) {
        return onActivityResult(what, first, second);
    }

    public final void notifyResult(int code) {
        callback.onSecondaryPair(code, SparseBundle.of(201, shareInfo), null);
    }
}
