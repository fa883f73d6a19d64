package com.welnetra.od.d.g.sign;

import com.welnetra.base.callback.Callback;
import com.welnetra.net.HttpTask;
import com.welnetra.json.model.ApiResult;
import com.welnetra.api.model.member.sign.SignResourceResponse;

public final class SignUrls$2
implements HttpTask.HttpTaskCallback
{
    final Callback callback;
    final SignUrls signUrls;

    public SignUrls$2(SignUrls signUrls, Callback callback)
    {
        this.signUrls = signUrls;
        this.callback = callback;
    }

    @Override
    public final void onComplete(HttpTask httpTask)
    {
        ApiResult apiResult;
        SignResourceResponse result;
        // mData is not checked, so even a code-0 reply can deliver null.
        if ((httpTask.isSuccessful()) && ((apiResult = httpTask.parseResult(SignResourceResponse.class)) != null) && (apiResult.mCode == 0)) {
            result = (SignResourceResponse) apiResult.mData;
        } else {
            result = null;
        }
        // The result is passed directly on the completing thread, not posted to the UI thread.
        callback.accept(result);
    }
}
