package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.internal.a_2;

/** Stand-in for Play Games' API: its client is the in-process games service, a_2. */
public final class c_2 {

    public static final com.google.android.gms.common.api.a<c_2.a> d = new com.google.android.gms.common.api.a<c_2.a>() {
        @Override
        public c b(Context context, c_2.a options) {
            return new a_2(options.account.getDisplayName());
        }
    };

    /** The options: the signed-in account. */
    public static final class a {

        final GoogleSignInAccount account;

        public a(GoogleSignInAccount account) {
            this.account = account;
        }
    }
}
