package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play services' sign-in. The sign-in screen is the service's and absent here: whoever
 * plays its Intent returns the account's name under "account". The account last signed in is kept
 * in the app's SharedPreferences, for the silent sign-in.
 */
public final class GoogleSignIn {

    static final String ACCOUNT = "account";
    private static final int SIGN_IN_CANCELLED = 12501;
    private static SharedPreferences prefs;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        prefs = context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
        return new GoogleSignInClient(prefs);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(ACCOUNT);
        if (name == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        // prefs is set only by getClient, so this stub needs a client made first; the library's
        // method needs no client.
        prefs.edit().putString(ACCOUNT, name).commit();
        return new Task<GoogleSignInAccount>(new GoogleSignInAccount(name), null);
    }
}
