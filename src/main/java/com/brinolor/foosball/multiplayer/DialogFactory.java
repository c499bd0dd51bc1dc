/*
 * Builds a dialog with the given message and a single OK button that only dismisses it, and
 * returns it without showing it.
 */
package com.brinolor.foosball.multiplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class DialogFactory {
    public static Dialog create(Activity activity, String m) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(m).setNeutralButton(android.R.string.ok, null);
        return builder.create();
    }
}
