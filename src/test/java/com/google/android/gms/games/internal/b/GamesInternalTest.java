/*
 * Builds parcels by hand in SafeParcel layout and feeds them to c's createFromParcel. The first
 * parcel puts the fields out of order, with an unused id 9 among them, and expects all six values
 * on the result; the same parcel with an outer size 4 bytes too small must raise
 * IllegalStateException. A second test has a subclass throw a RemoteException and expects that
 * same exception to reach the failure listener of the returned task.
 */
package com.google.android.gms.games.internal.b;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.games.internal.a_2;
import com.google.android.gms.tasks.OnFailureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/** Play Games' own classes: the game info SafeParcel reader, and a call's failure. */
@RunWith(RobolectricTestRunner.class)
public class GamesInternalTest {

    /** Writes a SafeParcel header (id in the low 16 bits, size + extra in the high 16) and the body. */
    private static void part(Parcel p, int id, int extra, Consumer<Parcel> body) {
        // A zero header is written first, because the size is only known once the body has been
        // written.
        int header = p.dataPosition();
        p.writeInt(0);
        body.accept(p);
        int end = p.dataPosition();
        p.setDataPosition(header);
        // The 4 header bytes are not counted in the size; for example, a long body of 8 bytes with
        // id 3 gives 8 << 16 | 3, which is 524291.
        p.writeInt((end - header - 4 + extra) << 16 | id);
        // Going back to the end is needed so the next part is written after this body and does not
        // overwrite it.
        p.setDataPosition(end);
    }

    private static Parcel gameInfo(int extra) {
        Parcel p = Parcel.obtain();
        // Only the outer part takes extra, so only its declared end moves while the inner parts
        // stay intact.
        part(p, 0, extra, q -> {
            part(q, 2, 0, r -> r.writeString("Foosball"));
            part(q, 9, 0, r -> r.writeLong(7)); // unknown: skipped
            part(q, 1, 0, r -> r.writeString("game1"));
            part(q, 3, 0, r -> r.writeLong(1234567890123L));
            part(q, 4, 0, r -> Uri.writeToParcel(r, Uri.parse("content://icon")));
            part(q, 5, 0, r -> Uri.writeToParcel(r, Uri.parse("content://hi-res")));
            part(q, 6, 0, r -> Uri.writeToParcel(r, Uri.parse("content://banner")));
        });
        // Rewinds so that reading starts at the outer header.
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void gameInfoIsReadFieldByFieldAndMustEndWhereItsHeaderSays() {
        b info = (b) new c().createFromParcel(gameInfo(0));
        assertEquals("game1", info.field1);
        assertEquals("Foosball", info.field2);
        assertEquals(1234567890123L, info.field3);
        assertEquals(Uri.parse("content://icon"), info.field4);
        assertEquals(Uri.parse("content://hi-res"), info.field5);
        assertEquals(Uri.parse("content://banner"), info.field6);

        try {
            new c().createFromParcel(gameInfo(-4)); // the header ends inside the last field
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void aRemoteExceptionInACallFailsItsTask() {
        final RemoteException down = new RemoteException("service died");
        // A one-element array, so the anonymous listener can store the exception it receives.
        final Exception[] failure = new Exception[1];
        new com.google.android.gms.games.internal.a.b<Void>() {
            @Override
            protected void a(a_2 proxy, com.google.android.gms.b.g<Void> taskSource) throws RemoteException {
                throw down;
            }
        }.<Void>b(new a_2("internalA")).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                failure[0] = e;
            }
        });
        // The check comes right after the listener is added, with no looper run, so the failure
        // must already be delivered, and it must be the same object that was thrown.
        assertSame(down, failure[0]);
    }
}
