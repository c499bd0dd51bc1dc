package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' sign-in options: only the games sign-in exists here. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions e = new GoogleSignInOptions();
}
