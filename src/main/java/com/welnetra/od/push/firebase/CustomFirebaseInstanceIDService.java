/*
 * Reacts to a Firebase token refresh by forcing a new bind, since the stored bound flag refers to
 * the old token.
 */
package com.welnetra.od.push.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.push.PushTokenRegistrar;

public class CustomFirebaseInstanceIDService extends FirebaseInstanceIdService {
    // Binds the current token to the notice service again
    @Override
    public final void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
        // Passing true ignores the stored flag.
        ServiceLocator.getInstance(PushTokenRegistrar.class).bindNoticeToken(true);
    }
}
