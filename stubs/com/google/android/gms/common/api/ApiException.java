package com.google.android.gms.common.api;

/** Stand-in for Play services' ApiException: a failure with a status code. */
public class ApiException extends Exception {

    private final int status;

    public ApiException(int status) {
        super("status " + status);
        this.status = status;
    }

    /** The status code. */
    public int a() {
        return status;
    }
}
