/*
 * Drives the options dialog of FutbolinActivity with clicks under Robolectric and checks that its
 * four checkboxes match GamePreferences. Confirm writes the chosen difficulty and music flag,
 * cancel leaves the stored values alone, and the next opening shows what was stored. The helpers
 * open the dialog from the main options button, read the boxes in a fixed order, and close it with
 * one of its buttons. Each click is followed by running the main looper, so posted work is
 * finished before anything is asserted.
 */
package com.brinolor.foosball.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.brinolor.foosball.FutbolinActivity;
import com.brinolor.foosball.R;
import com.brinolor.foosball.settings.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OptionsDialogTest {
    private FutbolinActivity menu;

    /**
     * Needs menu to be set first: clicks the options button, runs what that queued on the main
     * looper, and casts whatever dialog was shown last.
     */
    private OptionsDialog open() {
        menu.findViewById(R.id.botonOpcionMain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (OptionsDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean[] boxes(OptionsDialog d) {
        // The order easy, medium, hard, music is the order of every expected array below.
        int[] ids = {R.id.prefenciasFacilBoton_opciones, R.id.prefenciasMedioBoton_opciones,
                R.id.prefenciasDificilBoton_opciones, R.id.prefenciasMusicaBoton_opciones};
        boolean[] checked = new boolean[4];
        for (int i = 0; i < 4; i++) checked[i] = ((CheckBox) d.findViewById(ids[i])).isChecked();
        return checked;
    }

    private static void close(OptionsDialog d, int button) {
        d.findViewById(button).performClick();
        // Runs the looper for up to one second, so dismissal work posted with a delay has happened
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(d.isShowing());
    }

    @Test
    public void confirmSavesDifficultyAndMusicCancelSavesNothing() {
        menu = Robolectric.setupActivity(FutbolinActivity.class);
        GamePreferences prefs = new GamePreferences(menu);
        OptionsDialog d = open();
        // With fresh preferences the dialog opens on easy with music on.
        assertArrayEquals(new boolean[] {true, false, false, true}, boxes(d));
        d.findViewById(R.id.prefenciasDificilBoton_opciones).performClick();
        d.findViewById(R.id.prefenciasMusicaBoton_opciones).performClick();
        // Clicking hard clears easy, so the three difficulty boxes behave as one choice, while
        // music simply toggles off.
        assertArrayEquals(new boolean[] {false, false, true, false}, boxes(d));
        close(d, R.id.confirm_button_opciones);
        // The third difficulty box is stored as 3.
        assertEquals(3, prefs.getDifficulty());
        assertFalse(prefs.isMusic());
        d = open();
        assertArrayEquals(new boolean[] {false, false, true, false}, boxes(d));
        d.findViewById(R.id.prefenciasMedioBoton_opciones).performClick();
        d.findViewById(R.id.prefenciasMusicaBoton_opciones).performClick();
        assertArrayEquals(new boolean[] {false, true, false, true}, boxes(d));
        close(d, R.id.cancel_button_opciones);
        // Medium and music were changed in the dialog, but cancel kept the values stored by the
        // earlier confirm.
        assertEquals(3, prefs.getDifficulty());
        assertFalse(prefs.isMusic());
        // A third opening reads the saved hard-without-music state, not the state that was
        // cancelled.
        assertArrayEquals(new boolean[] {false, false, true, false}, boxes(open()));
    }
}
