package com.google.android.gms.common.api;

import android.content.Context;

/** Stand-in for a Play services API: it builds the client that serves the API's calls. */
public abstract class a<O> {

    /** A client that serves calls. */
    public interface c {
    }

    /** The client for one caller's context and options. */
    public abstract c b(Context context, O options);
}
