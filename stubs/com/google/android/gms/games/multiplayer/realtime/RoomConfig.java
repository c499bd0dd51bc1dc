package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Games' room configuration and its builder. */
public class RoomConfig {

    public static final String MAX_AUTOMATCH = "max_automatch_players";

    public final i updateListener;
    public final g statusListener;
    public final OnRealTimeMessageReceivedListener messageListener;
    public final List<String> invitees;
    public final Bundle autoMatchCriteria;
    public final String invitationId;

    private RoomConfig(Builder builder) {
        updateListener = builder.updateListener;
        statusListener = builder.statusListener;
        messageListener = builder.messageListener;
        invitees = builder.invitees;
        autoMatchCriteria = builder.autoMatchCriteria;
        invitationId = builder.invitationId;
    }

    public static Builder a(i updateListener) {
        // A null listener is accepted here, unlike Play Games, which rejects it.
        Builder builder = new Builder();
        builder.updateListener = updateListener;
        return builder;
    }

    public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minPlayers);
        criteria.putInt(MAX_AUTOMATCH, maxPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public static class Builder {

        private i updateListener;
        private g statusListener;
        private OnRealTimeMessageReceivedListener messageListener;
        private List<String> invitees = new ArrayList<String>();
        private Bundle autoMatchCriteria;
        private String invitationId;

        public Builder addPlayersToInvite(List<String> playerIds) {
            invitees.addAll(playerIds);
            return this;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            messageListener = listener;
            return this;
        }

        /** The room status listener. */
        public Builder a(g listener) {
            statusListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
