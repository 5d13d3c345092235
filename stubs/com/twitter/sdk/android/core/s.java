/*
 * Stand-in for the Twitter SDK's signed-in session (a sign-in service that is not rebuilt here):
 * its one sign-in call answers at once with a session for a local stand-in user.
 */
package com.twitter.sdk.android.core;

public class s {
    private final String userName;

    private s(String userName) {
        this.userName = userName;
    }

    public static s logIn() {
        return new s("local-user");
    }

    public String getUserName() {
        return userName;
    }
}
