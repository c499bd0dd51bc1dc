package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Stand-in for Play Games' entry point: the clients of a signed-in account. */
public final class Games {

    public static InvitationsClient a(Context context, GoogleSignInAccount account) {
        return new InvitationsClient(context, new c_2.a(account));
    }

    public static RealTimeMultiplayerClient b(Context context, GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient(context, new c_2.a(account));
    }

    public static PlayersClient c(Context context, GoogleSignInAccount account) {
        return new PlayersClient(context, new c_2.a(account));
    }

    public static GamesClient d(Context context, GoogleSignInAccount account) {
        return new GamesClient(context, new c_2.a(account));
    }
}
