// Stand-in for Google Sign-In of Play services (a sign-in service): only the members the app calls.
// The device's Google account is a local identity (kept in the app's preferences), always signed
// in; its token is "google:" and the identity.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /**
     * Never null, unlike Play services, which returns null when no account has signed in.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("google_standin", Context.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString()).commit();
        }
        return new GoogleSignInAccount("google:" + prefs.getString("id", null));
    }
}
