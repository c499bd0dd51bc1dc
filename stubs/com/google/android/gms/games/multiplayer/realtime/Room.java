package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for a Play Games room: its participants by player id. */
public class Room {

    private final String id;
    private final Map<String, Participant> participantsByPlayer = new LinkedHashMap<String, Participant>();

    public Room(String id) {
        this.id = id;
    }

    /** The room id. */
    public String b() {
        return id;
    }

    /** The participants, in the order they joined. */
    public ArrayList<Participant> i() {
        return new ArrayList<Participant>(participantsByPlayer.values());
    }

    /** The participant id of the player, or null. */
    public String a(String playerId) {
        Participant participant = participantsByPlayer.get(playerId);
        return participant == null ? null : participant.i();
    }

    /** Seats (participant given) or removes (null) a player; the games service's side. */
    public void seat(String playerId, Participant participant) {
        if (participant == null) {
            participantsByPlayer.remove(playerId);
        } else {
            participantsByPlayer.put(playerId, participant);
        }
    }
}
