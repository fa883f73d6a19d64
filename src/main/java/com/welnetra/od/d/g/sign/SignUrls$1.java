package com.welnetra.od.d.g.sign;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.net.HttpTask;
import com.welnetra.json.model.ApiResult;
import com.welnetra.api.model.member.sign.SignInResponse;
import com.welnetra.od.member.config.MemberDataCache;

import java.util.Calendar;

public final class SignUrls$1
implements HttpTask.HttpTaskCallback
{
    final Callback callback;
    final SignUrls signUrls;

    public SignUrls$1(SignUrls signUrls, Callback callback)
    {
        this.signUrls = signUrls;
        this.callback = callback;
    }

    @Override
    public final void onComplete(HttpTask httpTask)
    {
        // Stays null for a failed request or any other code, and null is what the callback gets.
        SignInResponse data = null;
        if (httpTask.isSuccessful())
        {
            ApiResult apiResult = httpTask.parseResult(SignInResponse.class);
            // code 24201 is handled like a successful check-in
            if ((apiResult != null) && ((apiResult.mCode == 0) || (apiResult.mCode == 24201)))
            {
                data = (SignInResponse) apiResult.mData;
                // Field 6 is Calendar.DAY_OF_YEAR, so a check-in on 1 February stores 32. It is
                // recorded only on code 0 or 24201.
                ServiceLocator.getInstance(MemberDataCache.class).put("Member%check_in", Calendar.getInstance().get(6));
            }
        }
        final SignInResponse result = data;
        // The result is always delivered on the UI thread.
        UiThread.post(new Runnable()
        {
            public final void run()
            {
                callback.accept(result);
            }
        });
    }
}
