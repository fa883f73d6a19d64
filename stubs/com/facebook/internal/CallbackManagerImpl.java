// Stand-in for the Facebook SDK (a sign-in and share service): the callback manager the app
// creates; only the members the app calls. No Facebook activity ever returns here, so no result is
// handled.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
