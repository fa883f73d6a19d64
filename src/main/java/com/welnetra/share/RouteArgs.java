/*
 * Holds a share channel, a type and a content bundle. The constructor fixes type at 100, the only
 * type ShareDispatcher maps to an action. channel and type are package-private for the dispatcher,
 * and toString labels all three fields as ShareInfo.
 */
package com.welnetra.share;

import com.welnetra.base.collect.SparseBundle;

public final class RouteArgs {

    final int channel;
    final int type;
    public final SparseBundle content;

    public RouteArgs(int channel, SparseBundle content) {
        this.channel = channel;
        this.type = 100;
        this.content = content;
    }

    public final SparseBundle getContent() {
        return content;
    }

    @Override
    public final String toString() {
        return "ShareInfo{" +
                "channel=" + channel +
                ", type=" + type +
                ", content=" + content +
                '}';
    }
}
