/*
 * Holds the sign-in endpoint URLs, built from the backend host when the class loads, and two
 * handlers for their responses. StatusListener treats code 0 or 24201 as a check-in, records the
 * current day in MemberDataCache and posts the reward to the callback on the UI thread.
 * ResourceListener passes the reward rules, or null, to its callback directly, on the thread that
 * completes the task.
 */
package com.welnetra.od.d.g.sign;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.net.HttpTask;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.user.account.PointReward;
import com.welnetra.od.member.config.MemberDataCache;
import java.util.Calendar;
import com.welnetra.model.remote.user.account.RewardRules;

public class SignUrls {
    public static final String signInUrl;
    public static final String signResourceUrl;

    static {
        String host = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        signInUrl = String.format("https://%s/member/activity/sign/v1/sign_in", host);
        signResourceUrl = String.format("https://%s/member/activity/sign/v1/get_sign_resource", host);
    }

    private SignUrls() {
    }

    public static final class StatusListener
    implements HttpTask.HttpTaskCallback
    {
        final Callback callback;
        final SignUrls signUrls;

        public StatusListener(SignUrls signUrls, Callback callback)
        {
            this.signUrls = signUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask httpTask)
        {
            // Stays null when the request fails, the body cannot be parsed or the code is neither
            // 0 nor 24201.
            PointReward data = null;
            if (httpTask.isSuccessful())
            {
                ApiResult apiResult = httpTask.bodyAsResult(PointReward.class);
                // code 24201 is handled like a successful check-in
                if ((apiResult != null) && ((apiResult.mCode == 0) || (apiResult.mCode == 24201)))
                {
                    data = (PointReward) apiResult.mData;
                    // Calendar.get(6) is DAY_OF_YEAR, so February 1 stores 32; the value names a
                    // day only within one year.
                    ServiceLocator.getInstance(MemberDataCache.class).put("Member%check_in", Calendar.getInstance().get(6));
                }
            }
            // A final copy, because data is reassigned and the anonymous Runnable can capture only
            // an unchanging local.
            final PointReward result = data;
            UiThread.post(new Runnable()
            {
                public final void run()
                {
                    callback.accept(result);
                }
            });
        }
    }

    public static final class ResourceListener
    implements HttpTask.HttpTaskCallback
    {
        final Callback callback;
        final SignUrls signUrls;

        public ResourceListener(SignUrls signUrls, Callback callback)
        {
            this.signUrls = signUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask httpTask)
        {
            ApiResult apiResult;
            RewardRules result;
            // Code 0 alone is accepted here, and mData is not checked, so a success reply without
            // data also yields null.
            if ((httpTask.isSuccessful()) && ((apiResult = httpTask.bodyAsResult(RewardRules.class)) != null) && (apiResult.mCode == 0)) {
                result = (RewardRules) apiResult.mData;
            } else {
                result = null;
            }
            // Not posted through UiThread, so the callback runs on whatever thread delivers the
            // HttpTask completion.
            callback.accept(result);
        }
    }
}
