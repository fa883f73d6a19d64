// Stand-in for the Facebook login SDK (a sign-in service): only the members the app calls.
package com.facebook;

public final class AccessToken {
    private final String token;

    /**
     * Takes only a token; the SDK's constructor also takes application, user and permission
     * details.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
