/*
 * Rebuilds a b from a parcel by reading tagged fields until the position returned by op.a. Each
 * field starts with an int header whose low 16 bits, kept by the char cast, pick the slot: tags 1
 * and 2 are strings, 3 a long and 4 to 6 Uris. Any other tag goes to op.b. Fields that never
 * appear stay null or 0.
 */
package com.google.android.gms.games.internal.b;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.op;

public final class c implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        long l = 0L;
        Uri uri1 = null;
        Uri uri2 = null;
        Uri uri3 = null;
        String s1 = null;
        String s2 = null;
        int i = op.a(parcel);
        while (parcel.dataPosition() < i) {
            int j = parcel.readInt();
            switch ((char)j) {
                default:
                    op.b(parcel, j);
                    break;
                case '\001':
                    s2 = op.j(parcel, j);
                    break;
                case '\002':
                    s1 = op.j(parcel, j);
                    break;
                case '\003':
                    l = op.e(parcel, j);
                    break;
                case '\004':
                    uri3 = op.a(parcel, j, Uri.CREATOR);
                    break;
                case '\005':
                    uri2 =  op.a(parcel, j, Uri.CREATOR);
                    break;
                case '\006':
                    uri1 = op.a(parcel, j, Uri.CREATOR);
                    break;
            }
        }

        op.r(parcel, i);
        // Constructor order is the tag order 1 to 6: the tag 1 string comes first, and the Uris
        // run from tag 4 to tag 6.
        return new b(s2, s1, l, uri3, uri2, uri1);
    }

    @Override
    public final Object[] newArray(int size) {
        return new b[size];
    }
}
