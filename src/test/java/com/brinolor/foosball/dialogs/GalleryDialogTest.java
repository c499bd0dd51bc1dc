/*
 * Checks the full unlock path of a locked gallery team. Its tile is faded and the video button
 * replaces confirm. Neither the button nor waiting unlocks it; only AdManager.grantReward() does.
 * After that a match starts with that team.
 */
package com.brinolor.foosball.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.brinolor.foosball.FutbolinActivity;
import com.brinolor.foosball.R;
import com.brinolor.foosball.ads.AdManager;
import com.brinolor.foosball.settings.GalleryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryDialogTest {

    @Test
    public void lockedTeamUnlocksOnlyAfterTheRewardedVideo() {
        FutbolinActivity menu = Robolectric.setupActivity(FutbolinActivity.class);
        menu.findViewById(R.id.botonCampeonatoMain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GalleryDialog gallery = (GalleryDialog) ShadowDialog.getLatestDialog();
        View confirm = gallery.findViewById(R.id.confirm_button_galeria);
        View video = gallery.findViewById(R.id.cancel_button_galeria);
        GalleryStore store = new GalleryStore(menu);
        // Positions 7 and 8 sit on either side of the eight free teams.
        assertTrue(store.isUnlocked(7));
        assertFalse(store.isUnlocked(8));
        GridView grid = gallery.findViewById(R.id.content_galeria);
        // Tiles are built straight from the adapter so their alpha can be read.
        assertTrue(grid.getAdapter().getView(9, null, grid).getAlpha() < 1);
        assertEquals(1, grid.getAdapter().getView(7, null, grid).getAlpha(), 0);
        // Selecting locked team 9 swaps the confirm button for the video button.
        grid.performItemClick(null, 9, 9);
        assertEquals(View.GONE, confirm.getVisibility());
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        // Pressing the video button and waiting a second keeps the gallery open and the team
        // locked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(gallery.isShowing());
        assertFalse(store.isUnlocked(9));
        assertEquals(View.GONE, confirm.getVisibility());
        // The reward unlocks the team, redraws its tile at full alpha and swaps the buttons back.
        AdManager.grantReward();
        assertTrue(store.isUnlocked(9));
        assertEquals(1, grid.getAdapter().getView(9, null, grid).getAlpha(), 0);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(gallery.isShowing());
        // Confirming closes the gallery and starts the match with team 9 as EQUIPO1.
        assertEquals(9, shadowOf(menu).getNextStartedActivity().getIntExtra("EQUIPO1", -1));
    }
}
