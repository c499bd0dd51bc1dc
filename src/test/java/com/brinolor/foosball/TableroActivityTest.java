/*
 * Tests the match screen under Robolectric by stepping it by hand instead of in real time. start()
 * launches the screen with the intent extras, fakes the drawing surface and stops the one-second
 * timer. tick() then runs the activity's own timer task once, timeUp() forces the clock to zero,
 * and goal() places the ball in a goal and asks the game to check it. Private fields are read and
 * written by reflection, so renaming timer, secondsLeft, level, tournament, ball, loopThread,
 * updating, homeRod or awayRod breaks these tests.
 */
package com.brinolor.foosball;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolor.foosball.bracket.Bracket;
import com.brinolor.foosball.dialogs.ChampionDialog;
import com.brinolor.foosball.dialogs.ResultDialog;
import com.brinolor.foosball.drawables.FlagResources;
import com.brinolor.foosball.game.TableView;
import com.brinolor.foosball.settings.GamePreferences;
import com.brinolor.foosball.sprites.Ball;
import com.brinolor.foosball.sprites.Rod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Constructor;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class TableroActivityTest {
    private ActivityController<TableroActivity> ctl;
    private TableroActivity act;
    private TableView game;

    private void start(int players, int team1, int team2, int mode) throws Exception {
        // The extras are the player count, the two teams' gallery positions and the match mode,
        // which the tests below use as 1 for a tournament and 2 for a friendly.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TableroActivity.class)
                .putExtra("JUGADORES", players).putExtra("EQUIPO1", team1)
                .putExtra("EQUIPO2", team2).putExtra("PARTIDO", mode);
        ctl = Robolectric.buildActivity(TableroActivity.class, i).setup();
        act = ctl.get();
        ViewGroup board = act.findViewById(R.id.tableroDibujoLayout);
        // The game view is taken to be the board's last child.
        game = (TableView) board.getChildAt(board.getChildCount() - 1);
        ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(game).getFakeSurfaceHolder();
        // The fake holder gets no real surface, so each registered callback is told by hand that
        // the surface was created.
        for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceCreated(h);
        stopTimer();
    }

    // the real 1 s Timer is stopped; tick() runs the activity's own TimerTask instead
    private void stopTimer() throws Exception {
        ((Timer) getField(act, "timer")).cancel();
        // Runs work already posted to the main looper, so tests start from a settled screen.
        idle();
    }

    private void tick() throws Exception {
        // Tries TableroActivity$1, $2 and so on in order and runs the first class that is a
        // TimerTask; if a number is missing before one is found, Class.forName throws and the test
        // fails.
        for (int n = 1; ; n++) {
            Class<?> c = Class.forName(TableroActivity.class.getName() + "$" + n);
            if (TimerTask.class.isAssignableFrom(c)) {
                // An anonymous inner class's constructor takes the enclosing activity, so the task
                // is built with act as its only argument.
                Constructor<?> k = c.getDeclaredConstructors()[0];
                k.setAccessible(true);
                ((TimerTask) k.newInstance(act)).run();
                break;
            }
        }
        // Runs what the task posted to the main looper, so its screen changes are visible to the
        // assertions.
        idle();
    }

    private void timeUp() throws Exception {
        // With no seconds left, the next tick takes the time-up path.
        setField(act, "secondsLeft", 0);
        tick();
    }

    private void goal(boolean home) throws Exception {
        Ball ball = (Ball) getField(game, "ball");
        // The ball is centred horizontally; y 0 is the goal that counts for home and the full
        // height is the goal that counts for away, as the "1 - 0" after goal(true) shows below.
        ball.setX(game.getWidth() / 2);
        ball.setY(home ? 0 : game.getHeight());
        game.checkGoal();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        // Destroys the activity that each test started, so none outlives its test.
        if (ctl != null) ctl.destroy();
    }

    private int icon(int id) {
        // Reads which drawable resource the view's background was created from.
        return shadowOf(act.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void click(android.app.Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    private boolean updating() throws Exception {
        // Whether the game loop thread is currently advancing the game.
        return (Boolean) getField(getField(game, "loopThread"), "updating");
    }

    private void touch(int action, int x, int y) {
        // Down time and event time are 0 and there is no meta state; the view handles the event as
        // a touch at x, y.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void tournamentWonRoundByRoundToChampion() throws Exception {
        // One player on team 3, in tournament mode.
        start(1, 3, 0, 1);
        Bracket bracket = (Bracket) getField(act, "tournament");
        // levels[r-1] is the level expected in round r, and slot[r-1] is where round r's 1-0 win
        // is stored. The slot is checked only from round 2 on, as round 1 writes none, so rounds
        // 2, 3 and 4 land in slots 0, 4 and 6.
        int[] levels = {1, 2, 3, 3}, slot = {0, 0, 4, 6};
        for (int round = 1; round <= 4; round++) {
            assertEquals(levels[round - 1], (int) getField(act, "level"));
            // Each round is won 1-0: a home goal, then the time runs out.
            goal(true);
            timeUp();
            ChampionDialog won = (ChampionDialog) ShadowDialog.getLatestDialog();
            assertTrue(won.isShowing());
            // Only the fourth win shows the champion message.
            assertEquals(round == 4, ((TextView) won.findViewById(R.id.message_campeon)).getText()
                    .toString().equals(act.getString(R.string.campeon)));
            click(won, R.id.confirm_button_campeon);
            if (round > 1) {
                assertEquals(1, bracket.getMatchResults()[slot[round - 1]]);
                assertEquals(0, bracket.getMatchResults()[slot[round - 1] + 1]);
            }
            ResultDialog result = (ResultDialog) ShadowDialog.getLatestDialog();
            assertTrue(result.isShowing());
            // The first bracket row holds the player's match: team 3's flag first, then its score,
            // which stays empty after round 1.
            ViewGroup firstMatch = (ViewGroup) ((ViewGroup) result.findViewById(R.id.bracket_resultado)).getChildAt(0);
            assertEquals((int) FlagResources.flagButtons[3],
                    shadowOf(((ImageView) firstMatch.getChildAt(0)).getDrawable()).getCreatedFromResId());
            assertEquals(round > 1 ? "1" : "", ((TextView) firstMatch.getChildAt(1)).getText().toString());
            if (round == 4) {
                // After the last round only the yes button remains, and pressing it finishes the
                // activity.
                assertEquals(View.GONE, result.findViewById(R.id.no_button_resultado).getVisibility());
                click(result, R.id.yes_button_resultado);
                assertTrue(act.isFinishing());
            } else {
                // No continues the tournament in the same activity, with the next opponent taken
                // from getWinner(round) and a fresh 0 - 0 score.
                click(result, R.id.no_button_resultado);
                stopTimer();
                assertFalse(act.isFinishing());
                ImageView away = act.findViewById(R.id.tableroEquipo2Imagen);
                assertEquals((int) FlagResources.flagButtons[bracket.getWinner(round)],
                        shadowOf(away.getDrawable()).getCreatedFromResId());
                assertEquals("0 - 0", text(R.id.tableroMarcadorTexto));
            }
        }
    }

    @Test
    public void goalsCountAndTieWaitsForGoldenGoalThenLostFirstRoundLeaves() throws Exception {
        start(1, 3, 0, 1);
        goal(true);
        assertEquals("1 - 0", text(R.id.tableroMarcadorTexto));
        goal(false);
        assertEquals("1 - 1", text(R.id.tableroMarcadorTexto));
        timeUp();
        // A tie at time up switches the clock text to GOL and shows no dialog while the game waits
        // for a golden goal.
        assertEquals("GOL", text(R.id.tableroTiempoTexto));
        assertNull(ShadowDialog.getLatestDialog());
        goal(false);
        // The result dialog appears only on the tick after the goal.
        tick();
        ChampionDialog lost = (ChampionDialog) ShadowDialog.getLatestDialog();
        assertTrue(lost.isShowing());
        // The losing dialog has no negative button, and confirming it leaves the activity without
        // opening another dialog.
        assertEquals(View.GONE, lost.findViewById(R.id.cancel_button_campeon).getVisibility());
        click(lost, R.id.confirm_button_campeon);
        assertTrue(act.isFinishing());
        assertSame(lost, ShadowDialog.getLatestDialog());
    }

    @Test
    public void friendlyTakesLevelFromOptionsAndEndsAtTimeUpEvenOnATie() throws Exception {
        // Saved before start() so that the friendly reads difficulty 3 as its level.
        new GamePreferences(RuntimeEnvironment.getApplication()).setDifficulty(3);
        start(2, 3, 5, 2);
        assertEquals(3, (int) getField(act, "level"));
        timeUp();
        ChampionDialog score = (ChampionDialog) ShadowDialog.getLatestDialog();
        // In a friendly, a 0 - 0 at time up ends the match, and the message ends with the score.
        assertTrue(((TextView) score.findViewById(R.id.message_campeon)).getText().toString().endsWith("0 - 0"));
        click(score, R.id.confirm_button_campeon);
        assertTrue(act.isFinishing());
    }

    @Test
    public void pauseButtonAndFocusLossRunAndStopClockAndLoop() throws Exception {
        start(1, 3, 0, 1);
        View pause = act.findViewById(R.id.tableroPausaBoton);
        // The game starts stopped: a tick leaves the clock at 90 and the loop idle.
        tick();
        assertEquals("90", text(R.id.tableroTiempoTexto));
        assertFalse(updating());
        // Each press flips between running and stopped; the button shows the pause icon while
        // running and the play icon while stopped, and ticks count down only while running.
        pause.performClick();
        assertTrue(updating());
        assertEquals(R.drawable.pause, icon(R.id.tableroPausaBoton));
        tick();
        assertEquals("89", text(R.id.tableroTiempoTexto));
        pause.performClick();
        assertFalse(updating());
        assertEquals(R.drawable.play, icon(R.id.tableroPausaBoton));
        tick();
        assertEquals("89", text(R.id.tableroTiempoTexto));
        pause.performClick();
        tick();
        assertEquals("88", text(R.id.tableroTiempoTexto));
        // Losing focus stops the game the same way the pause button does.
        act.onWindowFocusChanged(false);
        assertFalse(updating());
        assertEquals(R.drawable.play, icon(R.id.tableroPausaBoton));
        tick();
        assertEquals("88", text(R.id.tableroTiempoTexto));
        ctl.pause().stop(); // the home button: the screen may turn off until the game is back
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Coming back takes the wake lock again.
        ctl.restart().start().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void soundButtonTogglesFromTheSavedSetting() throws Exception {
        // Music saved as off makes the button start on the silencio icon, and each press flips it.
        new GamePreferences(RuntimeEnvironment.getApplication()).setMusic(false);
        start(1, 3, 0, 1);
        View sound = act.findViewById(R.id.tableroSonidoBoton);
        assertEquals(R.drawable.silencio, icon(R.id.tableroSonidoBoton));
        sound.performClick();
        assertEquals(R.drawable.sonido, icon(R.id.tableroSonidoBoton));
        sound.performClick();
        assertEquals(R.drawable.silencio, icon(R.id.tableroSonidoBoton));
    }

    @Test
    public void twoPlayersEachHalfMovesItsOwnRod() throws Exception {
        start(2, 3, 5, 2);
        Rod home = (Rod) getField(game, "homeRod"), away = (Rod) getField(game, "awayRod");
        // Positions are taken before the touches; bottom is 10 px above the lower edge, in the
        // home half.
        int h = home.getKeeperX(), a = away.getKeeperX(), bottom = game.getHeight() - 10;
        touch(MotionEvent.ACTION_DOWN, 100, bottom);
        touch(MotionEvent.ACTION_MOVE, 120, bottom);
        // A drag from 100 to 120 in the bottom half moves the home keeper by the same 20 px.
        assertEquals(h + 20, home.getKeeperX());
        assertEquals(a, away.getKeeperX());
        touch(MotionEvent.ACTION_DOWN, 200, 10);
        touch(MotionEvent.ACTION_MOVE, 170, 10);
        assertEquals(h + 20, home.getKeeperX());
        // A drag from 200 to 170 in the top half moves only the away keeper, by -30.
        assertEquals(a - 30, away.getKeeperX());
    }

    @Test
    public void onePlayerAnyTouchMovesTheHomeRod() throws Exception {
        start(1, 3, 0, 1);
        Rod home = (Rod) getField(game, "homeRod"), away = (Rod) getField(game, "awayRod");
        int h = home.getKeeperX(), a = away.getKeeperX(), bottom = game.getHeight() - 10;
        touch(MotionEvent.ACTION_DOWN, 100, bottom);
        touch(MotionEvent.ACTION_MOVE, 120, bottom);
        touch(MotionEvent.ACTION_MOVE, 120, 10);
        touch(MotionEvent.ACTION_MOVE, 150, 10);
        // With one player every move drives the home rod: +20, then 0 when the finger crosses to
        // the top half at the same x, then +30, 50 in all.
        assertEquals(h + 50, home.getKeeperX());
        assertEquals(a, away.getKeeperX());
    }
}
