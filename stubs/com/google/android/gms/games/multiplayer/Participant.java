package com.google.android.gms.games.multiplayer;

/** Stand-in for a Play Games room participant. */
public class Participant {

    private final String id;
    private final String displayName;
    private final int status;

    public Participant(String id, String displayName, int status) {
        this.id = id;
        this.displayName = displayName;
        this.status = status;
    }

    /** The participant id. */
    public String i() {
        return id;
    }

    /** The status: 2 is joined. */
    public int b() {
        return status;
    }

    public String getDisplayName() {
        return displayName;
    }
}
