// Stand-in for the Facebook share SDK (the sharing side of a sign-in service, not used here): only
// the members the app calls.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
