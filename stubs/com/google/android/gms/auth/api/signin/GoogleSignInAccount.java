package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' signed-in account: the account's name. */
public class GoogleSignInAccount {

    private final String name;

    public GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }
}
