package com.google.android.gms.games;

/** Stand-in for Play Games' status codes: a readable text for a status. */
public final class e_2 {

    public static String c(int status) {
        switch (status) {
        case 0:
            return "success";
        case 4:
            return "sign-in required";
        case 8:
            return "internal error";
        case 6002:
            return "no such invitation or room";
        case 12501:
            return "sign-in cancelled";
        default:
            return "unknown status " + status;
        }
    }
}
