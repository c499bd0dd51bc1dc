package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.cf;
import com.google.android.gms.tasks.Task;

/** Stand-in for Play services' API client base: runs calls against the API's client. */
public class e<O> {

    private final Context context;
    private final com.google.android.gms.common.api.a<O> api;
    private final O options;

    public e(Context context, com.google.android.gms.common.api.a<O> api, O options, a settings) {
        this.context = context;
        this.api = api;
        // settings is ignored here, while in the library it supplies the looper and the exception
        // mapper.
        this.options = options;
    }

    /** Runs the call; in this stand-in it has finished when its task is returned. */
    protected final <TResult> Task<TResult> a(cf call) {
        return call.b(api.b(context, options));
    }

    /** Client settings; only the defaults exist here. */
    public static final class a {
        public static final a a = new a();
    }
}
