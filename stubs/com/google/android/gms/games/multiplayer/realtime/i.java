package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Play Games' room update listener: a(status, room) room created, b(status, room)
 * room joined, a(status, roomId) room left, c(status, room) room connected.
 */
public interface i {
    void a(int statusCode, Room room);

    void b(int statusCode, Room room);

    void a(int statusCode, String roomId);

    void c(int statusCode, Room room);
}
