/*
 * Runs the online game under Robolectric with MultiGameActivity on one side and, on the other, a
 * RoomManager hosted by a plain Activity whose listener Rec logs each callback as a short token.
 * Tests sign both sides in by feeding sign-in results straight to onActivityResult, form a room by
 * quick match or invitation, and settle the roll that decides which side leads. They then check
 * screens, board messages, music, the wake lock and error dialogs. After each click or broadcast,
 * idle() runs the queued main-looper work before anything is asserted, and @After leaves the room
 * and destroys the activity so that no room outlives its test.
 */
package com.brinolor.foosball.multiplayer;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brinolor.foosball.MultiGameActivity;
import com.brinolor.foosball.R;
import com.brinolor.foosball.dialogs.ChampionDialog;
import com.brinolor.foosball.game.BossTableView;
import com.brinolor.foosball.messaging.CommandListener;
import com.brinolor.foosball.sprites.Ball;
import com.brinolor.foosball.sprites.Rod;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.internal.a_2;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/** The online game: sign-in, matches between the activity and a second RoomManager, errors. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /** The other device: records what its RoomManager reports. */
    static class Rec implements RoomListener {
        /**
         * Each token is followed by a space, which is why expected logs end with one.
         */
        final StringBuilder log = new StringBuilder();
        /**
         * j holds the last single value received, which is the activity's roll, and stays -1 until
         * a roll arrives; rolls counts the rolls so that a re-roll after a tie can be seen.
         */
        int j = -1, rolls;
        /**
         * Keeps the last invitation so a test can read who sent it.
         */
        Invitation inv;
        void add(String s) { log.append(s).append(' '); }
        public void onSingleValue(int v) { j = v; rolls++; add("J" + v); }
        public void onPairValues(int x, int y) { add("V" + x + "," + y); }
        public void onQuadValues(int x, int y, int xh, int yh) { add("B" + x + "," + y + "," + xh + "," + yh); }
        public void onSingleFlag(int v) { add("E" + v); }
        public void onDisconnected() { add("disc"); }
        public void onInvitationReceived(Invitation i) { inv = i; add("inv"); }
        public void onBusy() { add("busy"); }
        public void onRoomCancelled() { add("cancel"); }
        public void onGameAction() { add("A"); }
        public void onLeaveRequested() { add("leave"); }
        public void onGameStarted() { add("start"); }
        public void onRoomUpdated() { add("upd"); }
    }

    /**
     * JUnit makes a new OnlineTest per test method, so these fields and rec start fresh in each
     * test.
     */
    private ActivityController<MultiGameActivity> controller;
    private MultiGameActivity a;
    private Activity otherActivity;
    private RoomManager rm;
    private final Rec rec = new Rec();

    @After
    public void leaveEverything() {
        // The other side leaves its room first, and then the activity is taken through pause, stop
        // and destroy before the looper is drained.
        if (rm != null) rm.leaveRoom();
        if (controller != null) controller.pause().stop().destroy();
        idle();
    }

    /**
     * Runs only the tasks already due on the main looper; delayed tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent account(String name) {
        // The sign-in results in these tests carry the player name under "account".
        return new Intent().putExtra("account", name);
    }

    private static Intent picked(String player) {
        // A picker result naming a single player to invite.
        return new Intent().putStringArrayListExtra("players", new ArrayList<>(Arrays.asList(player)));
    }

    /** A new MultiGameActivity, the previous one destroyed. */
    private void open() {
        // Only one MultiGameActivity is alive at a time, so a newer activity never shares the
        // stage with an older one.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MultiGameActivity.class).setup();
        a = controller.get();
    }

    private void signedIn(String me) {
        open();
        // 9001 is the request code that the sign-in button starts, as the first test checks, so an
        // OK result here signs in without any clicks.
        a.onActivityResult(9001, Activity.RESULT_OK, account(me));
    }

    /** The activity signed in as me, and the other device's RoomManager signed in as other. */
    private void players(String me, String other) {
        signedIn(me);
        otherActivity = Robolectric.setupActivity(Activity.class);
        // The plain activity is passed as both constructor arguments, and it receives the
        // waiting-room starts for the other side.
        rm = new RoomManager(otherActivity, otherActivity);
        rm.setListener(rec);
        rm.onActivityResult(9001, Activity.RESULT_OK, account(other));
    }

    private void assertShown(int screen) {
        // Exactly one of the four screens is VISIBLE and the other three are GONE.
        for (int id : new int[] {R.id.screen_game, R.id.screen_main, R.id.screen_sign_in, R.id.screen_wait}) {
            assertEquals("screen " + id, id == screen ? View.VISIBLE : View.GONE, a.findViewById(id).getVisibility());
        }
    }

    private static void assertWaitingRoom(Activity host) {
        // getNextStartedActivityForResult takes the start out of the queue, so each call checks a
        // newly started waiting room with request code 10002.
        assertEquals(10002, shadowOf(host).getNextStartedActivityForResult().requestCode);
    }

    /** The other side answers the activity's roll with a lower or a higher one. */
    private void answerRoll(boolean activityLeads) {
        // A roll of 0 has no lower answer and 127 has no higher answer, because a 'J' byte is
        // signed (200 arrives as -56). Echoing the same value is a tie, which makes the activity
        // roll again and changes rec.j.
        while (rec.j == (activityLeads ? 0 : 127)) { // no room to answer: tie, the activity rolls again
            rm.broadcastPair('J', rec.j);
            idle();
        }
        // A lower answer lets the activity lead, and a higher one gives the lead to the other
        // side.
        rm.broadcastPair('J', activityLeads ? rec.j - 1 : rec.j + 1);
        idle();
        assertShown(R.id.screen_game);
    }

    /** The activity's board, its surface created (the loop thread stopped again at once). */
    private BossTableView board() {
        ViewGroup layout = a.findViewById(R.id.tableroDibujoLayoutmulti);
        // The board is the last child added to this layout.
        BossTableView board = (BossTableView) layout.getChildAt(layout.getChildCount() - 1);
        // The surface is created with Robolectric's fake holder and the loop is stopped at once,
        // so the test drives update() itself.
        board.surfaceCreated(shadowOf(board).getFakeSurfaceHolder());
        board.stopLoop();
        return board;
    }

    private static Ball ball(BossTableView board) throws Exception {
        return (Ball) getField(board, "ball");
    }

    /** A finger put down at the left edge, then moved to x. */
    private static void drag(View v, int x, int y) {
        // Both events use time 0; the down is at x 0, so the move is a drag of x pixels.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    @Test
    public void signInShowsMainScreenAndSignOutForgetsTheAccount() {
        // No account is stored yet, so the sign-in screen is shown.
        open();
        assertShown(R.id.screen_sign_in);
        a.findViewById(R.id.button_sign_in).performClick();
        IntentForResult signInScreen = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9001, signInScreen.requestCode);
        // receiveResult delivers the result through the activity's onActivityResult, the same path
        // as a real sign-in screen.
        shadowOf(a).receiveResult(signInScreen.intent, Activity.RESULT_OK, account("signA"));
        assertShown(R.id.screen_main);

        open();
        assertShown(R.id.screen_main); // silent sign-in with the stored account
        a.findViewById(R.id.button_sign_out).performClick();
        assertShown(R.id.screen_sign_in);

        // After signing out, a new activity no longer signs in silently.
        open();
        assertShown(R.id.screen_sign_in);
    }

    @Test
    public void quickGameRollsLeaderExchangesBoardMessagesAndEndsWithScore() throws Exception {
        players("quickA", "quickB");
        a.findViewById(R.id.button_quick_game).performClick();
        assertShown(R.id.screen_wait);
        // Once both sides are quick-matching, each one starts a waiting room.
        rm.quickMatch();
        assertWaitingRoom(a);
        assertWaitingRoom(otherActivity);

        // Leaving the waiting room with OK makes the activity send its roll, which is the first J
        // in rec.
        a.onActivityResult(10002, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, rec.rolls);
        rm.broadcastPair('J', rec.j); // a tie: the activity rolls again, no game yet
        idle();
        assertEquals(2, rec.rolls);
        assertShown(R.id.screen_wait);
        answerRoll(false);
        // When the roll is settled, the activity sends 'A', which rec logs as "A".
        assertTrue(rec.log.toString().endsWith("A "));

        // 320 x 388 board, not leading: it takes the leader's ball, velocity and rod, mirrored
        BossTableView board = board();
        // broadcastPair, broadcastTriple and broadcastQuint take a tag and then one, two or four
        // values, which match the J or E, V and B tokens.
        rm.broadcastQuint('B', 41, 40, 62, 0);
        rm.broadcastTriple('V', 50, -100);
        rm.broadcastPair('E', 30);
        idle();
        Ball ball = ball(board);
        assertEquals(186, ball.getX());
        // y at 40 % mirrors to 60 % of 388, which is 232.
        assertEquals(232, ball.getY());
        // The leader's velocity percentages 50, -100 arrive with their signs flipped.
        assertEquals(-50, ball.getPercentX());
        assertEquals(100, ball.getPercentY());
        // A keeper at 30 % mirrors to 70 % of 320, which is 224.
        assertEquals(224, ((Rod) getField(board, "awayRod")).getKeeperX());

        rec.log.setLength(0);
        // The keeper starts at 160 of 320, so the down reports E50; the 40-pixel move takes it to
        // 200, which is 62 % (E62), and update then sends the ball as B.
        drag(board, 40, 10);
        board.update();
        idle();
        assertEquals("E50 E62 B57,61,18,34 ", rec.log.toString());

        ((Timer) getField(a, "timer")).cancel();
        // With the match timer cancelled, the end of the match is driven by hand: no time left,
        // and a handler message with what 0 and arg1 2.
        setField(a, "timeLeft", 0);
        Handler handler = (Handler) getField(a, "handler");
        handler.sendMessage(handler.obtainMessage(0, 2, 0));
        idle();
        Dialog score = ShadowDialog.getLatestDialog();
        assertTrue(score instanceof ChampionDialog);
        // The score dialog can't be cancelled, so only its confirm button ends the game, finishing
        // the activity with RESULT_OK.
        assertFalse(shadowOf(score).isCancelable());
        score.findViewById(R.id.confirm_button_campeon).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void invitationsBothWaysAndBackLeavesTheRoom() throws Exception {
        // ShadowMediaPlayer can only play a data source that has info registered for it: here 100
        // ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.brinolor.foosball/" + R.raw.musica),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        players("invA", "invB");
        // The other side returns a picker result naming invA with request code 10000, which
        // invites the activity.
        rm.onActivityResult(10000, Activity.RESULT_OK, picked("invA"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.invitation_popup).getVisibility());
        // The popup shows the inviter's name followed by the invitation text.
        assertEquals("invB " + a.getString(R.string.is_inviting_you),
                ((android.widget.TextView) a.findViewById(R.id.incoming_invitation_text)).getText().toString());
        a.findViewById(R.id.button_accept_popup_invitation).performClick();
        assertWaitingRoom(a);
        assertWaitingRoom(otherActivity);

        a.onActivityResult(10002, Activity.RESULT_OK, null);
        idle();
        answerRoll(true); // leading: ignores the other's ball, sends its own velocity
        MediaPlayer music = (MediaPlayer) getField(a, "music");
        assertTrue(music.isPlaying()); // music is on in the options
        BossTableView board = board();
        int x = ball(board).getX();
        // The leading board keeps its own ball and ignores an incoming B.
        rm.broadcastQuint('B', 41, 40, 62, 0);
        idle();
        assertEquals(x, ball(board).getX());
        rec.log.setLength(0);
        board.update();
        idle();
        // The leader's update sends its velocity percentages first (0, 100 here) and then its
        // ball.
        assertTrue(rec.log.toString(), rec.log.toString().startsWith("V0,100 B"));

        rec.log.setLength(0);
        // The activity handles back itself, which returns true, and leaving the room sends the
        // other side a room update rather than a disconnect.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertShown(R.id.screen_main);
        assertNull(getField(a, "timer")); // the match clock stops with the room
        assertFalse(music.isPlaying());
        assertEquals("upd ", rec.log.toString());
        // Only the other side itself is left in its room.
        assertEquals(1, rm.participants.size());
        rm.leaveRoom();

        a.findViewById(R.id.button_invite_players).performClick();
        assertShown(R.id.screen_wait);
        IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10000, picker.requestCode);
        // This time the activity invites invB, and rec records invA as the inviter.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, picked("invB"));
        assertEquals("invA", rec.inv.getInviter().getDisplayName());
        rm.acceptPendingInvitation();
        // Accepting puts both players in the room, and both sides start a waiting room.
        assertEquals(2, rm.participants.size());
        assertWaitingRoom(a);
        assertWaitingRoom(otherActivity);
    }

    @Test
    public void invitationsShowAfterAPauseAndGoOnceAcceptedFromTheInbox() {
        players("pauseA", "pauseB");
        controller.pause().resume(); // e.g. a waiting room or the inbox was on top
        rm.onActivityResult(10000, Activity.RESULT_OK, picked("pauseA"));
        // An invitation that arrives after a pause and resume still shows the popup.
        assertEquals(View.VISIBLE, a.findViewById(R.id.invitation_popup).getVisibility());

        a.findViewById(R.id.button_see_invitations).performClick();
        IntentForResult inbox = shadowOf(a).getNextStartedActivityForResult();
        // The inbox intent carries the pending invitations, and returning one of them as
        // "invitation" accepts it.
        ArrayList<Invitation> pending = inbox.intent.getParcelableArrayListExtra("invitations");
        controller.pause(); // the inbox is on top while its result comes
        shadowOf(a).receiveResult(inbox.intent, Activity.RESULT_OK, new Intent().putExtra("invitation", pending.get(0)));
        controller.resume();
        idle();
        a.onActivityResult(10002, Activity.RESULT_CANCELED, null); // leaves the waiting room
        idle();
        assertShown(R.id.screen_main);
        // The accepted invitation is gone, so the popup stays hidden after returning to the main
        // screen.
        assertEquals(View.GONE, a.findViewById(R.id.invitation_popup).getVisibility());
    }

    @Test
    public void theScreenIsKeptOnOnlyWhileTheActivityIsShown() {
        open();
        // Opening the activity takes the wake lock; stopping releases it, and resuming takes it
        // again.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        controller.pause().stop();
        assertFalse(lock.isHeld());
        controller.restart().start().resume();
        assertTrue(lock.isHeld());
    }

    /** The games service, the game started from an invitation's notification. */
    @Implements(GamesClient.class)
    public static class StartedFromInvitation {
        /**
         * Static because Robolectric creates the shadow instance; the test sets it before the
         * sign-in below reads it.
         */
        static Bundle hint;
        @Implementation
        protected Task<Bundle> a() {
            return new Task<Bundle>(hint, null);
        }
    }

    @Test
    @Config(shadows = StartedFromInvitation.class, instrumentedPackages = "com.google.android.gms.games")
    public void anInvitationInTheActivationHintIsAccepted() {
        players("hintA", "hintB");
        rm.onActivityResult(10000, Activity.RESULT_OK, picked("hintA"));
        StartedFromInvitation.hint = new Bundle();
        StartedFromInvitation.hint.putParcelable("invitation", new a_2("hintA").getInbox().get(0));
        // Signing in again with the hint set puts the activity into the other side's room, with
        // two participants and a waiting room started.
        a.onActivityResult(9001, Activity.RESULT_OK, account("hintA"));
        assertEquals(2, rm.participants.size());
        assertWaitingRoom(a);
    }

    @Test
    public void aSecondGameWaitsForTheNewRoomsRoll() {
        players("againA", "againB");
        a.findViewById(R.id.button_quick_game).performClick();
        rm.quickMatch();
        a.onActivityResult(10002, Activity.RESULT_OK, null);
        idle();
        answerRoll(true);
        rm.leaveRoom();
        idle();
        // A third manager on the same host, signed in as againC, quick-matches after the peer has
        // left the running room.
        RoomManager third = new RoomManager(otherActivity, otherActivity); // quick game after the peer left
        third.onActivityResult(9001, Activity.RESULT_OK, account("againC"));
        third.quickMatch();
        assertNull(third.participants); // a room of its own, not the running one
        // The activity's manager, reached through the static multiplayer field, stays in its room
        // with only itself.
        assertEquals(1, MultiGameActivity.multiplayer.participants.size());
        third.leaveRoom();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        a.findViewById(R.id.button_invite_players).performClick();
        // The activity invites againB again, and the other side accepts, which forms a new room.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked("againB"));
        rm.acceptPendingInvitation();
        a.onActivityResult(10002, Activity.RESULT_OK, null);
        idle();
        // The roll from the previous room is not counted, so the activity keeps waiting on this
        // screen.
        assertShown(R.id.screen_wait); // no roll from the other side in this room yet
    }

    @Test
    public void boardsMirrorBallVelocityAndRod() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        final BossTableView sender = new BossTableView(host, 2, 0, 0, true);
        final BossTableView receiver = new BossTableView(host, 2, 0, 0, false);
        for (BossTableView b : new BossTableView[] {sender, receiver}) {
            b.layout(0, 0, 800, 1000);
            b.surfaceCreated(shadowOf(b).getFakeSurfaceHolder());
            b.stopLoop();
        }
        final StringBuilder sent = new StringBuilder();
        // The listener forwards the sender's outgoing messages straight into the receiver's
        // matching methods, without any room in between.
        sender.setOnJuegoListener(new CommandListener() {
            public void onSingleValue(int team) { }
            public void onPairValues(int x, int y) { receiver.nudgeBall(x, y); }
            public void onQuadValues(int x, int y, int xh, int yh) {
                sent.append(x + "," + y + "," + xh + "," + yh);
                receiver.positionBall(x, y, xh, yh);
            }
            public void onSingleFlag(int keeper) { receiver.moveAwayRod(keeper); }
        });
        Ball ball = ball(sender); // max speed 16 px
        ball.setX(337);
        ball.setY(408);
        ball.setVelocityX(-25);
        ball.setVelocityY(-50);
        sender.update(); // moves to 333, 400
        // 333 of 800 is 41 % and 400 of 1000 is 40 %, which are the first two values sent.
        assertEquals("41,40,62,0", sent.toString());
        Ball mirrored = ball(receiver);
        assertEquals(467, mirrored.getX());
        // 40 % mirrors to 60 % of 1000, which is 600.
        assertEquals(600, mirrored.getY());
        // The sender's step of -4, -8 arrives with its signs flipped.
        assertEquals(4, mirrored.getVelocityX());
        assertEquals(8, mirrored.getVelocityY());

        drag(sender, 100, 100); // home keeper 400 -> 500: 62 %
        // 62 % mirrors to 38 % of 800, which is 304.
        assertEquals(304, ((Rod) getField(receiver, "awayRod")).getKeeperX());
    }

    @Test
    public void roomMessagesDecodeByTagAndShortOnesAreDropped() {
        // Only message decoding is used here, so no host activity is passed.
        rm = new RoomManager(RuntimeEnvironment.getApplication(), null);
        rm.setListener(rec);
        // The tag picks how many bytes must follow. Bytes are read as signed (200 becomes -56),
        // and bytes beyond those needed are ignored ('V' 7, -8, 0, 0). Empty, null, short or
        // unknown-tag messages produce no callback.
        byte[][] messages = {{'J', (byte) 200}, {'A'}, {'B', 1, -2, 3, -4}, {'E', -5}, {'V', 7, -8, 0, 0},
                {}, null, {'J'}, {'B', 1, 2, 3}, {'E'}, {'V', 1}, {'Z', 1}};
        for (byte[] m : messages) rm.messageListener.onRealTimeMessageReceived(new RealTimeMessage(m));
        assertEquals("J-56 A B1,-2,3,-4 E-5 V7,-8 ", rec.log.toString());
    }

    @Test
    public void anInvitationWhoseRoomIsGoneIsWithdrawnAndAcceptingItShowsTheGameProblem() {
        players("goneA", "goneB");
        rm.onActivityResult(10000, Activity.RESULT_OK, picked("goneA"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.invitation_popup).getVisibility());
        // Withdrawing the invite by cancelling its waiting room hides the activity's popup once
        // the looper runs.
        rm.onActivityResult(10002, Activity.RESULT_CANCELED, null); // the inviter leaves its waiting room
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.invitation_popup).getVisibility());

        rm.onActivityResult(10000, Activity.RESULT_OK, picked("goneA"));
        rm.onActivityResult(10002, Activity.RESULT_CANCELED, null);
        // Without idling, the withdrawal has not arrived yet, so the accept goes to a room that is
        // gone and ends in the game-problem alert on the main screen.
        a.findViewById(R.id.button_accept_popup_invitation).performClick(); // before the withdrawal came
        idle();
        assertEquals(a.getString(R.string.game_problem), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertShown(R.id.screen_main);
    }

    /** The games service, offline: the opponent picker can't be had. */
    @Implements(RealTimeMultiplayerClient.class)
    public static class OfflineService {
        @Implementation
        protected Task<Intent> getSelectOpponentsIntent(int min, int max) {
            // Fetching the opponent picker fails with an ApiException carrying status 26506.
            return new Task<Intent>(null, new ApiException(26506));
        }
    }

    @Test
    @Config(shadows = OfflineService.class, instrumentedPackages = "com.google.android.gms.games")
    public void aFailedCallShowsItsStatusLine() {
        signedIn("netA");
        a.findViewById(R.id.button_invite_players).performClick();
        idle();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The alert includes the failing call's status code and ends with the network error text
        // on a line of its own.
        assertTrue(message, message.contains("(status 26506)"));
        assertTrue(message, message.endsWith("\n" + a.getString(R.string.network_error_operation_failed)));
    }
}
