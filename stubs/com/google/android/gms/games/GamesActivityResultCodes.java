package com.google.android.gms.games;

/** Stand-in for Play Games' activity result codes. */
public final class GamesActivityResultCodes {
    /** The player left the room from the waiting room screen. */
    public static final int RESULT_LEFT_ROOM = 10100;
}
