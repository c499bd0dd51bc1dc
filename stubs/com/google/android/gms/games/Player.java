package com.google.android.gms.games;

/** Stand-in for a Play Games player. */
public class Player {

    private final String id;

    public Player(String id) {
        this.id = id;
    }

    /** The player id. */
    public String b() {
        return id;
    }
}
