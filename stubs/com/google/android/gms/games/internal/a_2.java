package com.google.android.gms.games.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.c;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Games service: one in-process real-time multiplayer server that every
 * player signed in in this process shares, so that two players meet in a room and exchange
 * messages. An instance is one player's connection to it.
 */
public class a_2 implements com.google.android.gms.common.api.a.c {

    private static final int STATUS_OK = 0;
    private static final int STATUS_JOINED = 2;
    private static final int STATUS_NO_SUCH_INVITATION = 6002;

    /** A room on the server: its seats and each member's configuration by participant id. */
    private static final class HostedRoom {
        final Room room;
        final int slots;
        final boolean automatch;
        boolean connected;
        final Map<String, RoomConfig> members = new LinkedHashMap<String, RoomConfig>();

        HostedRoom(Room room, int slots, boolean automatch) {
            this.room = room;
            this.slots = slots;
            this.automatch = automatch;
        }
    }

    private static final Map<String, HostedRoom> rooms = new LinkedHashMap<String, HostedRoom>();
    private static final Map<String, HostedRoom> invitedRooms = new HashMap<String, HostedRoom>();
    private static final Map<String, ArrayList<Invitation>> inboxes = new HashMap<String, ArrayList<Invitation>>();
    private static final Map<String, List<c>> invitationListeners = new HashMap<String, List<c>>();
    private static int lastId;

    private final String playerId;

    public a_2(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public ArrayList<Invitation> getInbox() {
        if (!inboxes.containsKey(playerId)) {
            inboxes.put(playerId, new ArrayList<Invitation>());
        }
        return inboxes.get(playerId);
    }

    public void registerInvitationListener(c listener, boolean register) {
        if (!invitationListeners.containsKey(playerId)) {
            invitationListeners.put(playerId, new ArrayList<c>());
        }
        invitationListeners.get(playerId).remove(listener);
        if (register) {
            invitationListeners.get(playerId).add(listener);
        }
    }

    public void createRoom(RoomConfig config) {
        Bundle criteria = config.autoMatchCriteria;
        HostedRoom hosted = null;
        if (criteria != null && config.invitees.isEmpty()) {
            for (HostedRoom open : rooms.values()) {
                if (open.automatch && !open.connected && open.members.size() < open.slots) {
                    hosted = open;
                    break;
                }
            }
        }
        if (hosted == null) {
            int automatched = criteria == null ? 0 : criteria.getInt(RoomConfig.MAX_AUTOMATCH);
            hosted = new HostedRoom(new Room("room" + ++lastId), 1 + config.invitees.size() + automatched, automatched > 0);
            rooms.put(hosted.room.b(), hosted);
        }
        Participant inviter = seat(hosted, config);
        for (String invitee : config.invitees) {
            Invitation invitation = new Invitation("invitation" + ++lastId, inviter);
            invitedRooms.put(invitation.c(), hosted);
            new a_2(invitee).getInbox().add(invitation);
            for (c listener : invitationListenersOf(invitee)) {
                listener.a(invitation);
            }
        }
        config.updateListener.a(STATUS_OK, hosted.room);
        connectIfFull(hosted);
    }

    public void joinRoom(RoomConfig config) throws ApiException {
        HostedRoom hosted = invitedRooms.remove(config.invitationId);
        if (hosted == null || !rooms.containsValue(hosted)) {
            config.updateListener.b(STATUS_NO_SUCH_INVITATION, null);
            throw new ApiException(STATUS_NO_SUCH_INVITATION);
        }
        for (Invitation invitation : new ArrayList<Invitation>(getInbox())) {
            if (invitation.c().equals(config.invitationId)) {
                withdraw(playerId, invitation);
            }
        }
        seat(hosted, config);
        config.updateListener.b(STATUS_OK, hosted.room);
        connectIfFull(hosted);
    }

    public void leaveRoom(final RoomConfig config, final String roomId) {
        HostedRoom hosted = rooms.get(roomId);
        if (hosted != null) {
            String participantId = hosted.room.a(playerId);
            hosted.room.seat(playerId, null);
            hosted.members.remove(participantId);
            if (hosted.members.isEmpty()) {
                rooms.remove(roomId);
                for (Map.Entry<String, ArrayList<Invitation>> inbox : inboxes.entrySet()) {
                    for (Invitation invitation : new ArrayList<Invitation>(inbox.getValue())) {
                        if (invitedRooms.get(invitation.c()) == hosted) {
                            withdraw(inbox.getKey(), invitation);
                        }
                    }
                }
            }
            for (RoomConfig peer : new ArrayList<RoomConfig>(hosted.members.values())) {
                peer.statusListener.d(hosted.room, Collections.singletonList(participantId));
            }
        }
        // Like the service, tell the leaver later, on the main thread, not inside its leave call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                config.updateListener.a(STATUS_OK, roomId);
            }
        });
    }

    /** Hands a copy of the bytes to the participant's message listener, on the main thread. */
    public void sendMessage(byte[] message, String roomId, String participantId) {
        HostedRoom hosted = rooms.get(roomId);
        final RoomConfig receiver = hosted == null ? null : hosted.members.get(participantId);
        if (receiver != null && receiver.messageListener != null) {
            // This stub always delivers the message, whatever its length, while the service may
            // drop unreliable messages and limits their size.
            final RealTimeMessage copy = new RealTimeMessage(message.clone());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    receiver.messageListener.onRealTimeMessageReceived(copy);
                }
            });
        }
    }

    /** Signing out ends the connection, and with it the player's invitation listeners. */
    public void signOut() {
        invitationListeners.remove(playerId);
    }

    /**
     * Takes an invitation that is no longer open out of the invitee's inbox. Like the service, the
     * invitee's listeners are told later, on the main thread, not inside the call that closed it.
     */
    private static void withdraw(final String invitee, final Invitation invitation) {
        inboxes.get(invitee).remove(invitation);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (c listener : invitationListenersOf(invitee)) {
                    listener.a(invitation.c());
                }
            }
        });
    }

    /** A copy of the player's invitation listeners, so that a listener may register or unregister. */
    private static List<c> invitationListenersOf(String player) {
        List<c> listeners = invitationListeners.get(player);
        return listeners == null ? Collections.<c>emptyList() : new ArrayList<c>(listeners);
    }

    private Participant seat(HostedRoom hosted, RoomConfig config) {
        Participant participant = new Participant("participant" + ++lastId, playerId, STATUS_JOINED);
        hosted.room.seat(playerId, participant);
        hosted.members.put(participant.i(), config);
        return participant;
    }

    /** Once every slot has joined, each member is told that the room is connected. */
    private static void connectIfFull(HostedRoom hosted) {
        if (hosted.members.size() < hosted.slots) {
            return;
        }
        hosted.connected = true;
        for (RoomConfig member : new ArrayList<RoomConfig>(hosted.members.values())) {
            member.statusListener.c(hosted.room);
            member.updateListener.c(STATUS_OK, hosted.room);
        }
    }
}
