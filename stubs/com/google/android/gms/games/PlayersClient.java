/*
 * The returned Player holds only an id, unlike Play Games' Player, which also has a name and a
 * profile.
 */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.b.g;
import com.google.android.gms.games.internal.a.b;
import com.google.android.gms.games.internal.a.q;
import com.google.android.gms.games.internal.a_2;
import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' players client. */
public class PlayersClient extends q {

    PlayersClient(Context context, c_2.a options) {
        super(context, options);
    }

    /** The signed-in player. */
    public Task<Player> a() {
        return a(new b<Player>() {
            @Override
            protected void a(a_2 proxy, g<Player> taskSource) {
                taskSource.a(new Player(proxy.getPlayerId()));
            }
        });
    }
}
