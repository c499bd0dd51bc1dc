package com.google.android.gms.common.api.internal;

import com.google.android.gms.b.g;
import com.google.android.gms.tasks.Task;

/** Stand-in for Play services' API call: it runs against a client and completes a task source. */
public abstract class cf {

    protected abstract void a(com.google.android.gms.common.api.a.c client, g taskSource);

    /** Runs this call against the client and returns its task. */
    public final <TResult> Task<TResult> b(com.google.android.gms.common.api.a.c client) {
        g<TResult> taskSource = new g<TResult>();
        a(client, taskSource);
        return taskSource.a();
    }
}
