// Stand-in for Firebase's FirebaseInstanceId (not served by Maven Central).
// Only the members the app calls; the token is made up locally, once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = "standin-" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Never null, unlike Firebase, whose token can be null until it is generated.
     */
    public String getToken() {
        return token;
    }
}
