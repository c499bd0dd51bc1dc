package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for Play Games' real-time message listener. */
public interface OnRealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
