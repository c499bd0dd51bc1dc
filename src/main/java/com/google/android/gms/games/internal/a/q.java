/*
 * Subclass of e for c_2.a options; its constructor only forwards the context, c_2.d, the options
 * and e.a.a.
 */
package com.google.android.gms.games.internal.a;

import android.content.Context;

import com.google.android.gms.games.c_2;

public class q extends com.google.android.gms.common.api.e<c_2.a> {
    protected q(Context context, c_2.a options) {
        super(context, c_2.d, options, com.google.android.gms.common.api.e.a.a);
    }
}
