package com.welnetra.od.comment;

import com.welnetra.base.callback.Callback;
import com.welnetra.model.bean.comment.entity.CommentItem;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;

import java.util.Collections;
import java.util.List;

public final class CommentApi$1 implements HttpTask.HttpTaskCallback {
    final CommentApi api;
    final Callback callback;

    public CommentApi$1(CommentApi commentApi, Callback callback1) {
        this.api = commentApi;
        this.callback = callback1;
    }

    @Override
    public final void onComplete(HttpTask task) {
        if (task.isSuccess()) {
            ApiResult result = task.getResultOrNull(CommentItem.class);
            if (result != null) {
                // Code 0 passes the list. Code 25001 passes an empty list, so the caller can tell
                // no comments apart from failure. Anything else, or a failed request, gives null.
                if (result.mCode == 0) {
                    List commentItems = (List) result.mData;
                    callback.accept(commentItems);
                    return;
                } else if (result.mCode == 25001) {
                    // This list is immutable, so callers must not add to it.
                    List commentItems = Collections.emptyList();
                    callback.accept(commentItems);
                    return;
                }
            }
        }
        callback.accept(null);
    }
}
