package com.welnetra.od.d.g.friendinvite;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.net.HttpTask;
import com.welnetra.json.model.ApiResult;
import com.welnetra.api.model.member.activity.friendinvite.response.InviteUrlResponse;

public final class FriendInviteUrls$2
implements HttpTask.HttpTaskCallback
{
    final FriendInviteUrls friendInviteUrls;
    final Callback callback;

    public FriendInviteUrls$2(FriendInviteUrls friendInviteUrls, Callback callback)
    {
        this.friendInviteUrls = friendInviteUrls;
        this.callback = callback;
    }

    @Override
    public final void onComplete(HttpTask httpTask)
    {
        ApiResult apiResult;
        final InviteUrlResponse result;
        // Null is passed for a failed request, a nonzero code or an empty payload, so callers must
        // handle null.
        if ((httpTask.isSuccessful()) && ((apiResult = httpTask.parseResult(InviteUrlResponse.class)) != null) && (apiResult.mData != null) && (apiResult.mCode == 0)) {
            result = (InviteUrlResponse) apiResult.mData;
        } else {
            result = null;
        }
        // The result, null included, is always delivered on the UI thread.
        UiThread.post(new Runnable()
        {
            public final void run()
            {
                callback.accept(result);
            }
        });
    }
}
