package com.google.android.gms.games.internal.b;

import android.net.Uri;

/** Stand-in for Play Games' game info, as c reads it from a SafeParcel: field N is argument N. */
public final class b {

    final String field1;
    final String field2;
    final long field3;
    final Uri field4;
    final Uri field5;
    final Uri field6;

    public b(String field1, String field2, long field3, Uri field4, Uri field5, Uri field6) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
    }
}
