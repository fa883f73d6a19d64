// Stand-in for the Facebook SDK's FacebookCallback, through which the share dialogs report to the
// app's Facebook and Messenger shares; only the members the app calls.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
