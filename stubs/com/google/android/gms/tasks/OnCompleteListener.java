package com.google.android.gms.tasks;

/** Stand-in for Play services' completion listener. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
