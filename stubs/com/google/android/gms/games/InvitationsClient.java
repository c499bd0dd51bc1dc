package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.b.g;
import com.google.android.gms.games.internal.a.b;
import com.google.android.gms.games.internal.a.q;
import com.google.android.gms.games.internal.a_2;
import com.google.android.gms.games.multiplayer.c;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games' invitations client. The inbox screen is the service's and absent
 * here: its Intent carries the pending invitations under "invitations", and whoever plays it
 * returns the chosen one under "invitation".
 */
public class InvitationsClient extends q {

    InvitationsClient(Context context, c_2.a options) {
        super(context, options);
    }

    /** The invitation inbox screen's Intent. */
    public Task<Intent> a() {
        return a(new b<Intent>() {
            @Override
            protected void a(a_2 proxy, g<Intent> taskSource) {
                taskSource.a(new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
                        .putParcelableArrayListExtra("invitations", proxy.getInbox()));
            }
        });
    }

    /** Registers a listener for this player's incoming invitations. */
    public Task<Void> a(final c listener) {
        return a(new b<Void>() {
            @Override
            protected void a(a_2 proxy, g<Void> taskSource) {
                proxy.registerInvitationListener(listener, true);
            }
        });
    }

    public Task<Void> b(final c listener) {
        return a(new b<Void>() {
            @Override
            protected void a(a_2 proxy, g<Void> taskSource) {
                proxy.registerInvitationListener(listener, false);
            }
        });
    }
}
