/*
 * Base for task-backed calls: it casts the client to a_2 and delegates to the subclass's typed
 * a(a_2, g). A RemoteException or SecurityException thrown there is passed to taskSource.b instead
 * of propagating.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.cf;
import com.google.android.gms.games.internal.a_2;

public abstract class b<TResult> extends cf {

    @Override
    protected final void a(com.google.android.gms.common.api.a.c client, com.google.android.gms.b.g taskSource) {

        a_2 proxy = (a_2)client;
        try {
            a(proxy,taskSource);
        } catch (RemoteException | SecurityException e) {
            taskSource.b(e);
        }
    }

    protected abstract void a(a_2 proxy, com.google.android.gms.b.g<TResult> taskSource) throws RemoteException;
}
