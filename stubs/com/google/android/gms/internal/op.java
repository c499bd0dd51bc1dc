package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' SafeParcel reader. Each field starts with a header int: its low 16
 * bits are the field id, its high 16 bits the field's size in bytes. An object starts with such a
 * header giving the size of all its fields.
 */
public final class op {

    private static int end(Parcel parcel, int header) {
        // The size always comes from the header's high 16 bits; Play services instead reads the
        // size from the next int when those bits are all ones.
        return parcel.dataPosition() + (header >>> 16);
    }

    /** Reads the object's header and returns the position where the object ends. */
    public static int a(Parcel parcel) {
        int header = parcel.readInt();
        return end(parcel, header);
    }

    /** Skips a field. */
    public static void b(Parcel parcel, int header) {
        parcel.setDataPosition(end(parcel, header));
    }

    public static String j(Parcel parcel, int header) {
        int end = end(parcel, header);
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static long e(Parcel parcel, int header) {
        int end = end(parcel, header);
        long value = parcel.readLong();
        parcel.setDataPosition(end);
        return value;
    }

    public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = end(parcel, header);
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    /** Fails unless the object was read up to its end. */
    public static void r(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("object ends at " + end + ", read up to " + parcel.dataPosition());
        }
    }
}
