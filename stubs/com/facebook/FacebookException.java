// Stand-in for the Facebook SDK (a sign-in and share service): the error its share and login
// callbacks report; only the members the app calls.
package com.facebook;

public class FacebookException extends RuntimeException {
}
