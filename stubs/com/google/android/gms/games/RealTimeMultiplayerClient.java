package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.b.g;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.internal.a.b;
import com.google.android.gms.games.internal.a.q;
import com.google.android.gms.games.internal.a_2;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games' real-time multiplayer client. The waiting room and the opponent picker
 * are the service's screens and absent here: whoever plays their Intents returns RESULT_OK, or
 * the picked "players" and the automatch extras.
 */
public class RealTimeMultiplayerClient extends q {

    RealTimeMultiplayerClient(Context context, c_2.a options) {
        super(context, options);
    }

    /** Creates a room, or seats an automatch request in an open automatch room. */
    public Task<Void> a(final RoomConfig config) {
        return a(new b<Void>() {
            @Override
            protected void a(a_2 proxy, g<Void> taskSource) {
                proxy.createRoom(config);
            }
        });
    }

    /** Joins the room of the config's invitation. */
    public Task<Void> b(final RoomConfig config) {
        return a(new b<Void>() {
            @Override
            protected void a(a_2 proxy, g<Void> taskSource) {
                try {
                    proxy.joinRoom(config);
                } catch (ApiException e) {
                    taskSource.b(e);
                }
            }
        });
    }

    public Task<Void> leave(final RoomConfig config, final String roomId) {
        return a(new b<Void>() {
            @Override
            protected void a(a_2 proxy, g<Void> taskSource) {
                proxy.leaveRoom(config, roomId);
            }
        });
    }

    public Task<Void> sendUnreliableMessage(final byte[] message, final String roomId, final String participantId) {
        return a(new b<Void>() {
            @Override
            protected void a(a_2 proxy, g<Void> taskSource) {
                proxy.sendMessage(message, roomId, participantId);
            }
        });
    }

    public Task<Intent> getWaitingRoomIntent(Room room, int minParticipantsToStart) {
        // room and minParticipantsToStart are ignored here; the library's Intent carries them to
        // the waiting room screen.
        return new Task<Intent>(new Intent("com.google.android.gms.games.SHOW_WAITING_ROOM"), null);
    }

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers) {
        // minPlayers and maxPlayers are ignored here; the library's Intent carries them to the
        // opponent picker.
        return new Task<Intent>(new Intent("com.google.android.gms.games.SELECT_OPPONENTS"), null);
    }
}
