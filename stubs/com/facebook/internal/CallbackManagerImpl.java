// Stand-in for the Facebook SDK's CallbackManagerImpl, the CallbackManager the app's shares create;
// only the members the app calls.
// No Facebook activity ever returns here, so no result is handled.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
