/*
 * Registers the device's Firebase push token with the notice service for the logged-in account. A
 * flag kept in AccountService records whether the bind succeeded. Once that flag is true, unforced
 * calls do nothing, while a forced call sends the token again. The request runs through HttpTask,
 * and its result is written back into that flag.
 */
package com.welnetra.od.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.remote.push.bean.PushTokenRequest;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.notice.NoticeApi;
import com.welnetra.od.notice.NoticeTokenCallback;

public class PushTokenRegistrar {
    protected PushTokenRegistrar() {
    }

    public final void bindNoticeToken(boolean force) {
        AccountService accountService = ServiceLocator.getInstance(AccountService.class);
        if (accountService.isLoggedIn()) {
            // Nothing happens when no one is logged in, or when the call is unforced and an
            // earlier bind stored true.
            if (force || !accountService.getFlag("AD%bind^notice^token", false)) {
                final String token = FirebaseInstanceId.getInstance().getToken();
                if (StringUtils.isEmpty(token)) {
                    // Clearing the flag means the next unforced call tries again once a token
                    // exists.
                    accountService.setFlag("AD%bind^notice^token", false);
                    return;
                }
                NoticeApi noticeApi = ServiceLocator.getInstance(NoticeApi.class);
                // Remembers whether the token was bound to the notice service
                Callback callback = new Callback() {
                    @Override
                    public final void accept(Object obj) {
                        Boolean bound = (Boolean) obj;
                        Object[] args = {bound, token};
                        // The result is cast to Boolean and stored. That stored value decides
                        // whether later unforced calls send the token again.
                        ServiceLocator.getInstance(AccountService.class).setFlag("AD%bind^notice^token", bound.booleanValue());
                    }
                };
                ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
                PushTokenRequest request = new PushTokenRequest();
                request.token = token;
                request.tokenType = "firebase";
                HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new NoticeTokenCallback(noticeApi, callback));
                // The posted body carries the token with type firebase, along with the app info
                // and the account's ApiService.
                task.url(NoticeApi.noticeTokenUrl).post(AppInfoHolder.getAppInfo(), apiService, request);
                task.execute();
            }
        }
    }
}
