package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Stand-in for Play Games' room status listener. The stand-in calls c(room) when every slot has
 * joined and d(room, ids) when peers left.
 */
public interface g {
    void a(Room room);

    void b(Room room);

    void c(Room room);

    void d(Room room);

    void a(String roomId);

    void b(String roomId);

    void a(Room room, List<String> participantIds);

    void b(Room room, List<String> participantIds);

    void c(Room room, List<String> participantIds);

    void d(Room room, List<String> participantIds);

    void e(Room room, List<String> participantIds);

    void f(Room room, List<String> participantIds);
}
