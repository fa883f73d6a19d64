// Stand-in for the Facebook share SDK (the sharing side of a sign-in service, not used here): only
// the members the app calls.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
