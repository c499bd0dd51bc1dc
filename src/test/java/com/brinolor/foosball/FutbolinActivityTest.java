/*
 * Drives the main menu under Robolectric by clicking its buttons, running the main looper and
 * inspecting the newest dialog or the next started activity. press() and pick() do the clicking
 * and waiting. The tests check which screen each button opens, that the wake lock follows the
 * activity's lifecycle, and which intent extras a tournament or friendly match starts with.
 */
package com.brinolor.foosball;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.GridView;
import android.widget.TextView;

import com.brinolor.foosball.dialogs.ChampionDialog;
import com.brinolor.foosball.dialogs.GalleryDialog;
import com.brinolor.foosball.dialogs.OptionsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FutbolinActivityTest {
    private FutbolinActivity menu;

    @Before
    public void setUp() {
        menu = Robolectric.setupActivity(FutbolinActivity.class);
    }

    private Dialog press(int id) {
        // Idling the main looper runs any work the click posted before the newest dialog is read.
        menu.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog pick(int team) {
        GalleryDialog gallery = (GalleryDialog) ShadowDialog.getLatestDialog();
        ((GridView) gallery.findViewById(R.id.content_galeria)).performItemClick(null, team, team);
        gallery.findViewById(R.id.confirm_button_galeria).performClick();
        // Runs work that the confirm delays by up to a second, after which the gallery must be
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(gallery.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private String title(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        Dialog d = press(R.id.botonCampeonatoMain);
        assertTrue(d instanceof GalleryDialog && d.isShowing());
        d = press(R.id.botonAmistosoMain);
        assertTrue(d instanceof ChampionDialog && d.isShowing());
        assertEquals(menu.getString(R.string.amistosotexto), title(d, R.id.message_campeon));
        d = press(R.id.botonOpcionMain);
        assertTrue(d instanceof OptionsDialog && d.isShowing());
        // Nothing has started yet, so the launch seen after the multiplayer press comes from that
        // button.
        assertNull(shadowOf(menu).getNextStartedActivity());
        press(R.id.botonMultiplayerMain);
        assertEquals(MultiGameActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenIsKeptOnOnlyWhileTheMenuIsShown() {
        // A controller is built here so the lifecycle can be stepped: the lock is held while the
        // activity is resumed and is released on stop and on destroy.
        ActivityController<FutbolinActivity> c = Robolectric.buildActivity(FutbolinActivity.class).setup();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        c.pause().stop();
        assertFalse(lock.isHeld());
        c.restart().start().resume();
        assertTrue(lock.isHeld());
        c.pause().stop().destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void tournamentTeamPickStartsTheMatch() {
        press(R.id.botonCampeonatoMain);
        pick(3);
        Intent i = shadowOf(menu).getNextStartedActivity();
        assertEquals(TableroActivity.class.getName(), i.getComponent().getClassName());
        // Mode 1 with one player and only the home team picked.
        assertEquals(1, i.getIntExtra("PARTIDO", 0));
        assertEquals(1, i.getIntExtra("JUGADORES", 0));
        assertEquals(3, i.getIntExtra("EQUIPO1", -1));
        assertFalse(i.hasExtra("EQUIPO2"));
    }

    @Test
    public void friendlyAsksPlayersThenBothTeams() {
        // Each pair is the button pressed in the first dialog and the player count expected: the
        // positive button gives 2 players and the negative button gives 1.
        int[][] cases = {{R.id.confirm_button_campeon, 2}, {R.id.cancel_button_campeon, 1}};
        for (int[] c : cases) {
            // The same menu activity is reused, and getNextStartedActivity() removes the intent it
            // returns, so each pass sees only its own launch.
            press(R.id.botonAmistosoMain).findViewById(c[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog second = pick(2);
            // The second gallery has its own title, and no match starts until the second team is
            // chosen.
            assertEquals(menu.getString(R.string.galeriatitulo2), title(second, R.id.title_galeria));
            assertNull(shadowOf(menu).getNextStartedActivity());
            pick(5);
            Intent i = shadowOf(menu).getNextStartedActivity();
            assertEquals(TableroActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(2, i.getIntExtra("PARTIDO", 0));
            assertEquals(c[1], i.getIntExtra("JUGADORES", 0));
            assertEquals(2, i.getIntExtra("EQUIPO1", -1));
            assertEquals(5, i.getIntExtra("EQUIPO2", -1));
        }
    }
}
