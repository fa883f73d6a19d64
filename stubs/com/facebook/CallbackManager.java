// Stand-in for the Facebook SDK (a sign-in and share service): hands activity results to the share
// and login callbacks; only the members the app calls.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
