/*
 * Builds three friend-invite endpoint URLs from the backend host once, when the class loads, and
 * supplies one response handler for each endpoint. Each handler parses the body as its own model
 * type and posts the result to its callback on the UI thread. The callback gets null when the
 * request fails, the body cannot be parsed, the data is missing or the code is non-zero. The
 * handlers are inner classes, so each one needs an enclosing FriendInviteUrls instance.
 */
package com.welnetra.od.d.g.friendinvite;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.net.HttpTask;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.rank.RankList;
import com.welnetra.model.rank.RankLink;
import com.welnetra.model.rank.UserRank;

public class FriendInviteUrls {
    public static final String rankListUrl;
    public static final String inviteUrl;
    public static final String accumulateRecordUrl;

    static {
        // The host is read once and shared by all three URLs; a host saved afterwards in this
        // process does not change them.
        String host = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        rankListUrl = String.format("https://%s/member/activity/friendinvite/v1/get_rank_list", host);
        inviteUrl = String.format("https://%s/member/activity/friendinvite/v1/get_invite_url", host);
        accumulateRecordUrl = String.format("https://%s/member/activity/friendinvite/v1/get_accumulate_record", host);
    }

    private FriendInviteUrls() {
    }

    /**
     * Handles the rank-list response and delivers a RankList or null.
     */
    public final class RankListHandler
    implements HttpTask.HttpTaskCallback
    {
        final FriendInviteUrls friendInviteUrls;
        final Callback callback;

        public RankListHandler(Callback callback)
        {
            this.friendInviteUrls = FriendInviteUrls.this;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask httpTask)
        {
            ApiResult apiResult;
            final RankList result;
            // The checks run in order and stop at the first failure, so the body is parsed only
            // after HTTP success, and a code-0 reply without data still yields null.
            if ((httpTask.isSuccessful()) && ((apiResult = httpTask.bodyAsResult(RankList.class)) != null) && (apiResult.mData != null) && (apiResult.mCode == 0)) {
                result = (RankList) apiResult.mData;
            } else {
                result = null;
            }
            // The post happens on failure as well, so null is the only failure signal and callers
            // must check for it before using the list.
            UiThread.post(new Runnable()
            {
                public final void run()
                {
                    callback.accept(result);
                }
            });
        }
    }

    /**
     * Handles the invite-URL response and delivers a RankLink or null.
     */
    public final class InviteHandler
    implements HttpTask.HttpTaskCallback
    {
        final FriendInviteUrls friendInviteUrls;
        final Callback callback;

        public InviteHandler(Callback callback)
        {
            this.friendInviteUrls = FriendInviteUrls.this;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask httpTask)
        {
            ApiResult apiResult;
            final RankLink result;
            // Same four checks as the rank-list handler, with the body read as RankLink.
            if ((httpTask.isSuccessful()) && ((apiResult = httpTask.bodyAsResult(RankLink.class)) != null) && (apiResult.mData != null) && (apiResult.mCode == 0)) {
                result = (RankLink) apiResult.mData;
            } else {
                result = null;
            }
            // The result is handed to the UI thread, so the callback may touch views directly.
            UiThread.post(new Runnable()
            {
                public final void run()
                {
                    callback.accept(result);
                }
            });
        }
    }

    /**
     * Handles the accumulated-record response and delivers a UserRank or null.
     */
    public final class AccumulateRecordHandler
    implements HttpTask.HttpTaskCallback
    {
        final FriendInviteUrls friendInviteUrls;
        final Callback callback;

        public AccumulateRecordHandler(Callback callback)
        {
            this.friendInviteUrls = FriendInviteUrls.this;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask httpTask)
        {
            ApiResult apiResult;
            final UserRank result;
            // Same checks again, with the body read as UserRank.
            if ((httpTask.isSuccessful()) && ((apiResult = httpTask.bodyAsResult(UserRank.class)) != null) && (apiResult.mData != null) && (apiResult.mCode == 0)) {
                result = (UserRank) apiResult.mData;
            } else {
                result = null;
            }
            UiThread.post(new Runnable()
            {
                public final void run()
                {
                    // callback is a raw Callback, so accept receives the UserRank, or null, as a
                    // plain Object.
                    callback.accept(result);
                }
            });
        }
    }
}
