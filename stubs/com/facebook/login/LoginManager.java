// Stand-in for the Facebook login SDK (a sign-in service): only the members the app calls. No
// Facebook app exists here: a login signs in this device's local identity at once and hands its
// access token ("facebook:" and the identity, kept in the app's preferences) to the callback.
package com.facebook.login;

import android.app.Activity;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Permissions are ignored and onSuccess runs synchronously inside this call, unlike the SDK,
     * which starts a login activity and reports later.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        SharedPreferences prefs = activity.getSharedPreferences("facebook_standin", Activity.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString()).commit();
        }
        callback.onSuccess(new LoginResult(new AccessToken("facebook:" + prefs.getString("id", null))));
    }
}
