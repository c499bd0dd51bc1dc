package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services' Task: the stand-in's tasks are complete when handed out, and each
 * listener runs as it is added.
 */
public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    /** A finished task: it failed when exception is not null. */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Whether the task succeeded. */
    public boolean b() {
        return exception == null;
    }

    /** The result; a failed task throws. */
    public TResult c() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** The failure, or null. */
    public Exception d() {
        return exception;
    }

    public <X extends Throwable> TResult getResult(Class<X> failureType) throws X {
        if (failureType.isInstance(exception)) {
            throw failureType.cast(exception);
        }
        // Other failures throw IllegalStateException, not Play services'
        // RuntimeExecutionException.
        return c();
    }

    /**
     * Runs the listener inline, where Play services posts it to the main thread.
     */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (b()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!b()) {
            listener.onFailure(exception);
        }
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    /**
     * Ignores the activity, unlike Play services.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }
}
