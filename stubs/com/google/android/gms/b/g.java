package com.google.android.gms.b;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play services' task source: a call sets its result or its failure, then its task
 * is handed out.
 */
public class g<TResult> {

    private TResult result;
    private Exception exception;

    /** Succeeds with the result. */
    public void a(TResult result) {
        // A repeat call overwrites the result here; the library's task source throws instead.
        this.result = result;
    }

    /** Fails with the exception. */
    public void b(Exception exception) {
        this.exception = exception;
    }

    /** The finished task. */
    public Task<TResult> a() {
        return new Task<TResult>(result, exception);
    }
}
