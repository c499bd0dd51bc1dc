package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for a Play Games real-time message. */
public class RealTimeMessage {

    /**
     * Only the bytes are held here; the library's message also names its sender.
     */
    private final byte[] data;

    public RealTimeMessage(byte[] data) {
        this.data = data;
    }

    /** The message's bytes. */
    public byte[] a() {
        return data;
    }
}
