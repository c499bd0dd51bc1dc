package com.google.android.gms.games.multiplayer;

/** Stand-in for Play Games' invitation listener: an invitation came, or one was withdrawn. */
public interface c {
    void a(Invitation invitation);

    void a(String invitationId);
}
