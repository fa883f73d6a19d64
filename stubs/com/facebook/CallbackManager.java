// Stand-in for the Facebook SDK's CallbackManager, which the app's shares create and register with
// their dialogs; only the members the app calls.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
