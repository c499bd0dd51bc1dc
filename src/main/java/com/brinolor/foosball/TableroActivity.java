package com.brinolor.foosball;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinolor.foosball.ads.AdManager;
import com.brinolor.foosball.bracket.Bracket;
import com.brinolor.foosball.dialogs.ChampionDialog;
import com.brinolor.foosball.dialogs.ResultDialog;
import com.brinolor.foosball.drawables.FlagResources;
import com.brinolor.foosball.game.TableView;
import com.brinolor.foosball.messaging.IntListener;
import com.brinolor.foosball.settings.GamePreferences;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class will be used to display the ongoing game and
 * other features of the game (score, sound, etc.).
 * It also serves as a container for the tournament bracket
 * @see TableView
 */
public class TableroActivity extends Activity
{
    private int team1;                      /** Home team ID */
    private int team2;                      /** Away team ID */
    private int matchType;                  /** Match type: 1 = Tournament, 2 = Friendly */
    private int level;                      /** Difficulty level */
    private static Bracket tournament;      /** The tournament bracket itself */
    private int score1;                     /** Score for home team */
    private int score2;                     /** Score for away team */
    /**
     * Static, like tournament, so it outlives this activity instance. onDestroy resets both unless
     * keepTournament was set.
     */
    private static int round;               /** Current round of the tournament */
    private volatile int secondsLeft;       /** Seconds left to finish the match */
    public final int matchSeconds = 90;     /** Constant holding match's total duration */
    private final int toolbarOffsetDp = 50; /** Dps subtracted from the screen height for the play area */
    private TextView scoreText;             /** Text showing score */
    private Button pauseButton;             /** Button used to pause/resume the game */
    private Button soundButton;             /** Button used to turn sound on/off */
    private TextView timeText;              /** Text showing remaining time */
    private ImageView team1Image;           /** Image of Home Team */
    private ImageView team2Image;           /** Image of Away Team */
    private Timer timer;                    /** The timer that will keep track of time */
    private volatile boolean paused;        /** Whether the game has been paused */
    private boolean soundOn;                /** Whether music will be played */
    private int players;                    /** Number of players in the game (1 or 2) */
    private GamePreferences settings;       /** Application settings */
    private boolean keepTournament = false; /** Set to true inside dialogs when the player wants to keep the tournament active */
    private Handler handler;                /** The handler will receive messages to update score and time */
    private RelativeLayout board;           /** Layout that will contain both score and game */
    private TableView game;                 /** The Table will hold the image to be actually displayed on the screen */
    private PowerManager.WakeLock wakeLock; /** This will keep the screen on while the game is on */
    private MediaPlayer player;             /** Plays the soundtrack for the game */
    private boolean lastRoundLost;          /** Whether the team lost in the last round */
    private final int tickMillis = 1000;    /** Progress the timer 1 tick every certain number of milliseconds */

    /**
     * Simply maps button order from menu into drawable file names.
     * @param buttonID The button ID from menu
     * @return The ID for mapped drawable file
     */
    private int teamImage(int buttonID)
    {
        // buttonID indexes the flag array directly; a value outside its bounds throws.
        return FlagResources.flagButtons[buttonID];
    }

    /**
     * Stops the game properly.
     */
    private void stopGame()
    {
        try
        {
            // Exceptions are swallowed so that this can be called from onDestroy and dialog
            // callbacks without crashing. Nulling the timer makes a second call skip the cancel.
            game.stopLoop();
            if(timer!=null)
            {
                timer.cancel();
                timer = null;
            }
        }
        catch(Exception e)
        {}
    }

    /**
     *  This procedure will prepare everything and
     *  set the match up to start as soon as the player kicks the ball.
     */
    private void startRound()
    {

        team1Image.setImageResource(teamImage(team1));
        team2Image.setImageResource(teamImage(team2));

        // The Toast is created SHORT, but setDuration below makes it LONG.
        Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.mensaje),Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

        if (player != null) //-- Release the previous round's player
        {
            player.release();
        }
        // create can return null, so every later use of player checks for null first.
        player = MediaPlayer.create(this, R.raw.musica);

        if(player!=null)
        {
            player.setLooping(true);
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Each round starts paused: the clock does not count down and the music does not start
        // until the pause button is pressed.
        paused = true;

        soundOn = settings.isMusic();

        if(soundOn)
        {
            soundButton.setBackgroundResource(R.drawable.sonido);
        }
        else
        {
            soundButton.setBackgroundResource(R.drawable.silencio);
        }

        score1 = 0;
        score2 = 0;

        secondsLeft = matchSeconds;
        scoreText.setText(score1+" - "+score2);
        timeText.setText(secondsLeft+"");
        // A new Timer is created per round. stopGame cancels and clears it, and the tournament
        // branch of the handler does the same when a round is decided.
        timer = new Timer();
        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                // The task runs on the Timer's own thread. It counts down only while unpaused and
                // never below zero, but it posts a time message on every tick. At zero the handler
                // therefore re-runs its end-of-match check each second until the timer is
                // cancelled.
                if (secondsLeft > 0)
                {
                    if(!paused)
                    {
                        secondsLeft--;
                    }
                }
                Message m = handler.obtainMessage();
                m.arg1 = 2;
                handler.sendMessage(m);
            }
        };
        // A delay of 0 shows the full 90 seconds immediately, then one update per second.
        timer.schedule(task, 0, tickMillis); //-- Update the timer on screen every second
    }

    /**
     * Arrange the visual elements on the screen
     * so that they support any type of screen size.
     */
    private void layoutViews()
    {
        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        int height = d.getHeight();
        int width = d.getWidth();

        // Converts the dp offset to pixels. Example: at density 2.0, 50 dp is 100 px, so a 720 px
        // tall display leaves 620 px.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toolbarOffsetDp, getResources().getDisplayMetrics());
        height -= offset;

        RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        boardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        boardParams.leftMargin = 0;
        // The board starts below a strip 10% of the screen width tall, which holds the score,
        // clock, flags and buttons. Example: width 1280 gives a 128 px top margin and a board
        // height of 620 - 128 = 492 px.
        boardParams.topMargin = (int) (width * .1);
        boardParams.width = width;
        boardParams.height = height - (int) (width * .1);
        board.addView(game, boardParams);

        RelativeLayout.LayoutParams scoreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        scoreParams.leftMargin = 0;
        scoreParams.topMargin = 0;
        // The bar is 8% of the width, e.g. 102 px at width 1280.
        scoreParams.height = (int) (width * .08);
        scoreText.setLayoutParams(scoreParams);
        // setTextSize takes scaled pixels, so the pixel height is divided by density. Example: 102
        // / 2.0 gives about 51.
        scoreText.setTextSize(scoreParams.height / this.getResources().getDisplayMetrics().density);

        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        timeParams.leftMargin = 0;
        timeParams.topMargin = 0;
        timeParams.width = (int) (width * .2);
        timeParams.height = (int) (width * .08);
        timeText.setLayoutParams(timeParams);
        timeText.setTextSize(timeParams.height / this.getResources().getDisplayMetrics().density);

        RelativeLayout.LayoutParams team1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The flags are placed on either side of the score text by id, so scoreText must have an
        // id in the layout.
        team1Params.addRule(RelativeLayout.LEFT_OF, scoreText.getId());
        team1Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        team1Params.leftMargin = 0;
        team1Params.topMargin = 0;
        team1Params.width = (int) (width * .1);
        team1Params.height = (int) (width * .1);
        team1Image.setLayoutParams(team1Params);


        RelativeLayout.LayoutParams team2Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        team2Params.addRule(RelativeLayout.RIGHT_OF, scoreText.getId());
        team2Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        team2Params.leftMargin = 0;
        team2Params.topMargin = 0;
        team2Params.width = (int)(width*.1);
        team2Params.height = (int)(width*.1);
        team2Image.setLayoutParams(team2Params);

        RelativeLayout.LayoutParams pauseParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pauseParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pauseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pauseParams.leftMargin = 0;
        pauseParams.topMargin = 0;
        pauseParams.width = (int) (width * .1);
        pauseParams.height = (int) (width * .1);
        pauseButton.setLayoutParams(pauseParams);
        pauseButton.setBackgroundResource(R.drawable.play);

        RelativeLayout.LayoutParams soundParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The sound button sits right of the pause button, so pauseButton must keep an id.
        soundParams.addRule(RelativeLayout.RIGHT_OF, pauseButton.getId());
        soundParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        soundParams.leftMargin = 0;
        soundParams.topMargin = 0;
        soundParams.width = (int) (width * .1);
        soundParams.height = (int) (width * .1);
        soundButton.setLayoutParams(soundParams);

        pauseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (paused)
                {
                    game.setLoopUpdating(true);
                    pauseButton.setBackgroundResource(R.drawable.pause);
                    // Music resumes only if sound is on. Together with the sound button, the music
                    // plays only while the game is unpaused and sound is on.
                    if (player != null && soundOn)
                    {
                        player.start();
                    }
                }
                else
                {
                    game.setLoopUpdating(false);
                    pauseButton.setBackgroundResource(R.drawable.play);
                    if (player != null)
                    {
                        player.pause();
                    }
                }
                paused = !paused;
            }
        });

        soundButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (soundOn)
                {
                    soundButton.setBackgroundResource(R.drawable.silencio);
                    if (player != null)
                    {
                        player.pause();
                    }
                }
                else
                {
                    soundButton.setBackgroundResource(R.drawable.sonido);
                    // Turning sound on while paused only changes the icon; the music starts with
                    // the next unpause.
                    if (player != null && !paused)
                    {
                        player.start();
                    }
                }
                soundOn = !soundOn;
            }
        });
    }

    /**
     * Tournament difficulty by round: round 1 gives level 1, round 2 gives level 2, rounds
     * 3 and 4 give level 3. Any other round leaves level as it is.
     */
    private void setTournamentLevel(int forRound)
    {
        if (forRound <= 1)
        {
            level = 1;
        }
        else if (forRound <= 2)
        {
            level = 2;
        }
        else if (forRound <= 4)
        {
            level = 3;
        }
    }

    /**
     * Whenever a player loses any of the quarterfinals the player is popped up a dialog,
     * giving he an option to continue with the tournament anyways.
     * If player continues, the next round starts and this procedure works again,
     * until that player loses or wins all four quarterfinals.
     * When the tournament ends, a final dialog appears to confirm whether player wants to go to menu,
     * option that all dialogs in this procedure have in common.
     */
    private void endMatch()
    {
        // A loss in round 1 leaves at once without showing the result dialog.
        if( round==1 && lastRoundLost) //-- Lost the very first round
        {
            stopGame();
            Intent i = new Intent();
            setResult(RESULT_OK, i);
            finish();
        }
        else
        {
            final ResultDialog dialog = new ResultDialog(this,tournament); //-- Show a dialog in case player wants to continue and play the next one
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog1)
                {
                    // Choice 1 leaves for the menu; choice 2 continues to the next round.
                    if (dialog.getChoice() == 1) //-- If player chose to return to menù
                    {
                        stopGame();
                        Intent i = new Intent();
                        setResult(RESULT_OK, i);
                        finish();
                    }
                    else if (dialog.getChoice() == 2) //-- If player clicked yes
                    {
                        // Must be set before the activity finishes. Otherwise onDestroy clears the
                        // static round and bracket.
                        keepTournament = true;
                        // The opponent is looked up with the round that just ended. round is only
                        // incremented after the board reset and startRound, so reordering these
                        // lines changes which winner is fetched.
                        team2 = tournament.getWinner(round);
                        setTournamentLevel(round + 1); //-- Next round's level
                        game.resetBoard(team1, team2, players, level);
                        startRound();
                        round++;
                    }
                }
            });
            dialog.refreshScores();
            // After the final, or after a loss, continuing makes no sense, so only the menu choice
            // is left.
            if (round == 4 || lastRoundLost)
            {
                dialog.removeNoButton(); //-- There is nothing to do but go to menù
            }
            // An empty first label is passed along with the abandon and continue texts.
            dialog.setLabels("", getString(R.string.abandonar), getString(R.string.continuar));
            try
            {
                dialog.show();
            }
            catch (Exception e)
            {
                //-- The dialog will simply not be shown if the context in which we were calling it was destroyed (screen locked or anything similar)
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //-- Maximize screen space being used, hide toolbar
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE restarts the screen timeout when the lock is released in onStop or
        // onDestroy, instead of dimming immediately.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "My Tag"); //-- Keep the screen on
        wakeLock.setReferenceCounted(false); //-- A release while not held does nothing
        wakeLock.acquire();

        //-- Read actual configurations
        Bundle b = getIntent().getExtras();
        players = b.getInt("JUGADORES");
        team1 = b.getInt("EQUIPO1");
        matchType = b.getInt("PARTIDO");
        tournament = new Bracket(team1);
        // round is reset here and incremented below, so every new activity starts at round 1. With
        // round 0 the opponent comes from the bracket's byes.
        round = 0;

        // matchType 2 is a friendly with a chosen opponent; 1 is a tournament.
        if (matchType == 2) //-- Is the match friendly?
        {
            team2 = b.getInt("EQUIPO2");
        }
        else if (matchType == 1)  //-- Is the match a part of a tournament?
        {
            if (round == 0)
            {
                team2 = tournament.getByes()[0]; //-- First round
            }
            else
            {
                team2 = tournament.getWinner(round); //-- Any other round but first
            }
        }

        round++;

        setContentView(R.layout.tablero); //-- Set board's style and resources
        board = (RelativeLayout) findViewById(R.id.tableroDibujoLayout); //-- Get references to visual elements on screen
        scoreText = (TextView) findViewById(R.id.tableroMarcadorTexto);
        timeText = (TextView) findViewById(R.id.tableroTiempoTexto);
        team1Image = (ImageView) findViewById(R.id.tableroEquipo1Imagen);
        team2Image = (ImageView) findViewById(R.id.tableroEquipo2Imagen);
        soundButton = (Button) findViewById(R.id.tableroSonidoBoton);
        pauseButton = (Button) findViewById(R.id.tableroPausaBoton);

        AdManager.showBanner(this, "ca-app-pub-0000000000000000/0000000000", (RelativeLayout) findViewById(R.id.tableroAdView), RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);

        Typeface fontType = Typeface.createFromAsset(getAssets(), "pantalla.ttf"); //-- Set the font used for score and time
        scoreText.setTypeface(fontType);
        timeText.setTypeface(fontType);

        settings = new GamePreferences(this);

        if (matchType == 2) //-- For friendlies level is taken from the settings
        {
            level = settings.getDifficulty();
        }
        else if (matchType == 1) //-- For tournament the level increases with the round, rounds three and four have the hardest level
        {
            setTournamentLevel(round);
        }

        game = new TableView(this, players, team1, team2, level);

        // Created on the main thread with no Looper argument, so messages are handled on the UI
        // thread. This is what makes it valid to touch the TextViews from the Timer and game
        // callbacks.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // arg1 is the message kind: 1 is sent by the goal listener, 2 by the timer task.
                // Any other value is ignored.
                if (msg.arg1 == 1) //-- Score-related message
                {
                    scoreText.setText(score1 + " - " + score2);
                }
                else if (msg.arg1 == 2) //-- Time-related message
                {
                    timeText.setText(secondsLeft + "");
                    if (secondsLeft == 0) //-- Time's up
                    {
                        if (matchType == 2) //-- Friendly match
                        {
                            // In a friendly, time up always ends the match, ties included, and
                            // dismissing the dialog closes the activity.
                            stopGame(); //-- Stop game, showing a dialog with result to player and give option to go back to main menù
                            ChampionDialog dialog = new ChampionDialog(TableroActivity.this);
                            dialog.setHeading(getString(R.string.amistosotitulo)).setPositiveText(getString(R.string.aceptar)).setMessage(getString(R.string.terminar) + "\n" + score1 + " - " + score2).showNeutralButton(false).showNegativeButton(false);
                            dialog.setOnDismissListener(new OnDismissListener()
                            {
                                @Override
                                public void onDismiss(DialogInterface dialog)
                                {
                                    Intent i = new Intent();
                                    setResult(RESULT_OK, i);
                                    finish();
                                }

                            });
                            try
                            {
                                dialog.show();
                            }
                            catch (Exception e)
                            {
                                //-- The dialog will simply not be shown if the context in which we were calling it was destroyed (screen locked or anything similar)
                            }
                        }
                        else if (matchType == 1) //-- Tournament match played to choose a champion?
                        {
                            // On a tie the timer keeps ticking and the game loop keeps running.
                            // Each tick writes "0" and then "GOL", so the first goal that breaks
                            // the tie ends the round on the next tick.
                            if (score1 - score2 != 0) //-- It was not a tie?
                            {
                                // Only the loop and the timer are stopped; game.stopLoop is not
                                // called, which keeps the board usable if the tournament
                                // continues.
                                game.setLoopUpdating(false); //-- Stop looping game
                                if (timer != null) //-- Stop timer
                                {
                                    timer.cancel();
                                    timer = null;
                                }
                                if (score1 > score2) //-- Did this player's team won the match?
                                {
                                    lastRoundLost = false;
                                }
                                else
                                {
                                    lastRoundLost = true;
                                }
                                final ChampionDialog dialog = new ChampionDialog(TableroActivity.this);
                                dialog.setHeading(getString(R.string.jugarCampeonato)).setMessage(
                                        getString(R.string.ronda) + " " + round + "\n" + getString(R.string.terminar) + "\n" + score1 + " - " + score2).setPositiveText(getString(R.string.continuar)).setNegativeText(getString(R.string.abandonar)).showNegativeButton(true).showNeutralButton(false);
                                dialog.setOnDismissListener(new OnDismissListener()
                                {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface)
                                    {
                                        // Outside the final, choice 2 goes straight back to the
                                        // menu without recording the result.
                                        if (dialog.getChoice() == 2)
                                        {
                                            if (round != 4) //-- Not final?
                                            {
                                                stopGame(); //-- Return to menù
                                                Intent i = new Intent();
                                                setResult(RESULT_OK, i);
                                                finish();
                                            }
                                            else
                                            {
                                                // The bracket index is zero-based: round 4 stores
                                                // its score at index 3.
                                                tournament.setResult(round - 1, score1, score2); //-- Was the final; set its result and advance to next step
                                                endMatch();
                                            }
                                        }
                                        else if (dialog.getChoice() == 1)
                                        {
                                            // A first-round result is not stored here; every later
                                            // round is recorded at index round - 1 before
                                            // endMatch.
                                            if (round != 1) //-- Not first round?
                                            {
                                                tournament.setResult(round - 1, score1, score2); //-- Record the result of this round
                                            }
                                            endMatch(); //-- Offer him option to exit from this match and continue with championship
                                        }
                                    }
                                });
                                // Winning round 4 turns the dialog into the champion message, with
                                // the neutral button shown.
                                if (!lastRoundLost && round == 4) //-- He won the final game
                                {
                                    dialog.setMessage(getString(R.string.campeon)).setPositiveText(getString(R.string.aceptar)).showNeutralButton(true).showNegativeButton(false);
                                }
                                else if (lastRoundLost) //-- Simply hide abandon button
                                {
                                    dialog.showNegativeButton(false);
                                }
                                try
                                {
                                    dialog.show();
                                }
                                catch (Exception e)
                                {
                                    //-- The dialog will simply not be shown if the context in which we were calling it was destroyed (screen locked or anything similar)
                                }
                            }
                            else
                            {
                                timeText.setText("GOL");
                            }
                        }

                    }
                }
            }
        };

        layoutViews();
        startRound();

        game.setOnJuegoListener(new IntListener()
        {
            @Override
            public void onValue(int value)
            {
                // 1 means a home goal and 2 an away goal. Any other value changes no score but
                // still triggers a score refresh.
                if (value == game.homeTeam) //-- Did home team score?
                {
                    score1++;
                }
                else if (value == game.awayTeam)
                {
                    score2++;
                }
                Message m = handler.obtainMessage(); //-- Notify handler about the new score
                m.arg1 = 1;
                handler.sendMessage(m);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (player != null) //-- Stop sound player
        {
            player.stop();
            player.release();
        }
        // Does nothing once onStop has released the lock; it runs even when the activity closes
        // from a dialog.
        wakeLock.release(); //-- Release the wake lock
        if (!keepTournament)
        {
            round = 0; //-- Reset round counter if we are not keeping tournament in progress
            tournament = null;
        }
        stopGame(); //-- Stop any running process and/or threads
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        wakeLock.release(); //-- Let the screen turn off while the game is not shown
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        wakeLock.acquire(); //-- Keep the screen on again
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Losing focus forces a pause, but regaining it does not resume; the player has to press
        // play again.
        if (!hasFocus) //-- Pause game
        {
            paused = true;
            game.setLoopUpdating(false);
            pauseButton.setBackgroundResource(R.drawable.play);
            if (player != null)
            {
                player.pause();
            }
        }
    }
}
