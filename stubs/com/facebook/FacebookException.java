// Stand-in for the Facebook SDK's FacebookException, which the app's Facebook and Messenger shares
// take in their onError; only the members the app calls.
package com.facebook;

public class FacebookException extends RuntimeException {
}
