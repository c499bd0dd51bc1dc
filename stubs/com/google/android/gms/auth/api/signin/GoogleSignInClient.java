package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.internal.a_2;
import com.google.android.gms.tasks.Task;

/** Stand-in for Play services' sign-in client (see GoogleSignIn). */
public class GoogleSignInClient {

    private static final int SIGN_IN_REQUIRED = 4;
    private final SharedPreferences prefs;

    GoogleSignInClient(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The sign-in screen's Intent. */
    public Intent a() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }

    /** Silent sign-in with the account last signed in on this device. */
    public Task<GoogleSignInAccount> b() {
        String name = prefs.getString(GoogleSignIn.ACCOUNT, null);
        if (name == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_REQUIRED));
        }
        return new Task<GoogleSignInAccount>(new GoogleSignInAccount(name), null);
    }

    /** Signs out, which also ends the player's invitation listeners, and forgets the account. */
    public Task<Void> c() {
        String name = prefs.getString(GoogleSignIn.ACCOUNT, null);
        if (name != null) {
            new a_2(name).signOut();
        }
        prefs.edit().remove(GoogleSignIn.ACCOUNT).commit();
        return new Task<Void>(null, null);
    }
}
