package com.google.android.gms.games;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.games.internal.a.q;
import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' games client. */
public class GamesClient extends q {

    GamesClient(Context context, c_2.a options) {
        super(context, options);
    }

    /** The activation hint: none, since nothing here starts the game from a notification. */
    public Task<Bundle> a() {
        return new Task<Bundle>(null, null);
    }
}
