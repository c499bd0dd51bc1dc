/*
 * Runs a two-player real-time foosball match through a RoomManager: onCreate sets up a fullscreen
 * window, a dim wake lock, button clicks and a RoomListener whose callbacks drive the screens.
 * When the room's game starts, each side draws a random roll from 0 to 127 and broadcasts it as
 * 'J'; once both rolls are known, the higher one becomes leader and startGame runs, while a tie
 * makes both sides roll again. initGame starts music and a one-second Timer whose ticks reach the
 * UI thread through a Handler, and when time runs out a dialog closes the activity with RESULT_OK.
 * Board events are broadcast to the peer with letter tags, and peer messages are applied back to
 * the board.
 */
package com.brinolor.foosball;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.games.multiplayer.Invitation;
import com.brinolor.foosball.dialogs.ChampionDialog;
import com.brinolor.foosball.drawables.FlagResources;
import com.brinolor.foosball.messaging.CommandListener;
import com.brinolor.foosball.multiplayer.RoomListener;
import com.brinolor.foosball.multiplayer.RoomManager;
import com.brinolor.foosball.settings.GamePreferences;
import com.brinolor.foosball.game.BossTableView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MultiGameActivity extends Activity implements View.OnClickListener {
	/**
	 * Public and static, so it can be reached from outside this activity; each onCreate replaces
	 * it with a new manager.
	 */
	public static RoomManager multiplayer;
	private boolean soundOn;
	private MediaPlayer music;
	private RelativeLayout boardLayout;
	private TextView scoreText, timeText;
	private ImageView team1Image, team2Image;
	private Button soundButton;
	private int score1,score2,team1Index,team2Index;
	private Handler handler;
	private Timer timer;
	/**
	 * -1 means no roll yet, whether drawn here or received from the peer; both are compared only
	 * once each is at least 0.
	 */
	private int opponentRoll=-1,myRoll=-1;
	/**
	 * Set to 0 when leaving a room and to 20 by resetRound.
	 */
	int stateCode=-1;// room state
	int stepCount=0;// step within the current state
	int currentScreen=-1;// currently shown screen
	
	
	public final int gameDuration = 90;// in seconds
	/**
	 * Volatile because the Timer thread decrements it while the Handler reads it on the UI thread.
	 */
	private volatile int timeLeft;
	/**
	 * Converted to pixels in layoutViews and taken off the screen height to size the board.
	 */
	private final int barHeightDp = 50;
	private final int tickMillis = 1000;
	private BossTableView board;
	/**
	 * Static, and only assigned in initViews, which must run before initGame reads the music
	 * setting.
	 */
	private static GamePreferences preferences;
	private boolean isLeader;

	
	// screens for display
	static final int[] screenIds = new int[] {
        R.id.screen_game, R.id.screen_main, R.id.screen_sign_in,
        R.id.screen_wait
    };
    
    private Random random = new Random();
    
    private PowerManager.WakeLock wakeLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this has to
        // stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);  
        // Acquired here and on restart, released on stop and in onDestroy, so the screen stays
        // dim-lit only while the activity is shown. Not reference counted, so a second release
        // does nothing.
        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "My Tag");  
        this.wakeLock.setReferenceCounted(false);
        this.wakeLock.acquire();
        
		setContentView(R.layout.multigame);
		
        // Routes each button in buttonIds to onClick below.
        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(this);
        }
        
        // A new manager replaces the static one on every onCreate, and the listener below is set
        // on this instance.
        multiplayer = new RoomManager(this, this);
        
        
        // The screen chosen next depends on whether a real-time client exists yet.
        multiplayer.signInSilently();
        showInitialScreen();
        
        // These callbacks come from the room manager and move the activity between its screens and
        // match phases.
        multiplayer.setListener(new RoomListener() {
        	//--------------------------------------------------------------------------------------------
            // evento: tus compañeros se desconnectaron
            @Override
			public void onDisconnected() {
				// Stops both the board loop and the clock, then falls back to main or sign-in
				// depending on the connection.
				stopTimer();
				if(music != null && music.isPlaying())
					music.pause();
				showInitialScreen();
			}

            @Override
			public void onRoomUpdated() {
			}
			
            //--------------------------------------------------------------------------------------------
			@Override
			public void onLeaveRequested() {
				stateCode = 0;//leaving the room
                stopTimer();
                if(music != null && music.isPlaying())
                	music.pause();
                clearKeepScreenOn();				
			}
			
			//--------------------------------------------------------------------------------------------
			@Override
			public void onBusy() {
				keepScreenOn();
                // Clears both rolls so the next leader draw starts fresh, and shows the wait
                // screen while the room forms.
                resetRound();
                showScreen(R.id.screen_wait);
			}
			
			//--------------------------------------------------------------------------------------------
			@Override
			public void onRoomCancelled() {
				// Re-showing the same screen recomputes the invitation popup's visibility.
				showScreen(currentScreen);
			}
			
			//--------------------------------------------------------------------------------------------
			//empezó el juego
			@Override
			public void onGameStarted() {
				rollLeader();
			}
			
			//--------------------------------------------------------------------------------------------
			//mandan invitaciones
			@Override
			public void onInvitationReceived(Invitation invitation) {

				// show the inviter's name in the popup
				TextView inviterName = (TextView) findViewById(R.id.incoming_invitation_text);
				inviterName
						.setText(invitation.getInviter().getDisplayName() + " " + getString(R.string.is_inviting_you));
				// The popup only appears if the current screen is the main one.
				showScreen(currentScreen);
			}
			
			//--------------------------------------------------------------------------------------------
			@Override
			public void onSingleFlag(int im) {
				board.moveAwayRod(im);
			}
			//--------------------------------------------------------------------------------------------
			@Override
			public void onGameAction() {
				if(board != null)
					board.startLoop();
			}
			//--------------------------------------------------------------------------------------------
			@Override
			public void onPairValues(int one, int two) {
				board.nudgeBall(one, two);
			}
			
			//--------------------------------------------------------------------------------------------
			@Override
			public void onQuadValues(int one, int two, int three, int four) {
				if(!isLeader){
					// The leader keeps its own ball position and ignores these; only the follower
					// takes the positions it receives.
					board.positionBall(one, two, three, four);
				}
			}
			
			//--------------------------------------------------------------------------------------------
			//recibir datos de otro pl
			@Override
			public void onSingleValue(int i) {
				
				// If this side has not rolled yet, the value waits here until rollLeader compares
				// it. Example: peer sends 90 and own roll is 40, so startGame runs and this side
				// is not leader. With 57 and 57, both rolls are cleared and this side draws and
				// broadcasts again.
				opponentRoll = i;
				if(myRoll>=0 && opponentRoll>=0){
					Log.d("MULTIGAME FOOSBALL","Evaluate Jefe() my "+ myRoll +" adversario "+opponentRoll);
					if(myRoll!=opponentRoll)
				    {				    	
				    	startGame();
				    	
				    }			
					else
					{
						//volver a tirar
						myRoll=-1;
						opponentRoll=-1;
						rollLeader();
					}
				}
				
			}
		});
	    initViews();
	}
	
	//--------------------------------------------------------------------------------------------
	// flag drawable for a team index
	private int getTeamDrawable(int id){
		// The team index must lie within FlagResources.flagButtons.
		return FlagResources.flagButtons[id];
	}
	
	//--------------------------------------------------------------------------------------------
	// EMPEZAMOS EL JUEGO
	private void startGame() {
		showScreen(R.id.screen_game);
		initGame();
		// Rolls differ whenever this runs, so with equal values seen on both sides exactly one
		// side becomes leader. Example: 90 against 40 makes the 90 side leader.
		isLeader = (myRoll>opponentRoll); 
		board.setJefe(isLeader);
		Log.d("MULTIGAME FOOSBALL","SOYJEFE -------> "+isLeader);
		// Sends 'A' with 0 to the peer once this side has begun its game.
		multiplayer.broadcastPair('A', 0);
	}

	//--------------------------------------------------------------------------------------------
	private void initGame(){
		team1Image.setImageResource(getTeamDrawable(team1Index));
		team2Image.setImageResource(getTeamDrawable(team2Index));
		// Releases any player left from an earlier game before creating a new one;
		// MediaPlayer.create returns null when it fails, hence the checks.
		if (music != null)
			music.release();
		music = MediaPlayer.create(this, R.raw.musica);
		if (music != null)
			music.setLooping(true);
		// Lets the volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The stored preference decides both the button image and whether playback starts.
		soundOn = preferences.isMusic();
		if(soundOn) soundButton.setBackgroundResource(R.drawable.sonido);
		else soundButton.setBackgroundResource(R.drawable.silencio);	
		if(soundOn && music != null)
			music.start();
		score1 = 0;
		score2 = 0;
		timeLeft = gameDuration;
		
		scoreText.setText(score1 + " - " + score2);
		timeText.setText(timeLeft + "");
		
		// A fresh Timer for each game; stopTimer cancels it and clears the field.
		timer = new Timer();
		
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				
				// The first run happens at once because the delay is 0, so 90 shows as 89 right
				// after start and reaches 0 about 89 seconds later. Ticks keep arriving at 0 until
				// the Handler stops the timer.
				if(timeLeft > 0) timeLeft--;
				// Views can only be touched on the UI thread, so the tick is posted to the
				// Handler; arg1 2 means a time update and 1 a score update.
				Message msg = handler.obtainMessage();
				msg.arg1 = 2;
				handler.sendMessage(msg);
			}
		};	
			
		timer.schedule(timerTask, 0, tickMillis);
		
		
	}
	
	//------------------------------------------------------------------------------------------------
	//stop timer
	private void stopTimer() {		
		// Stops the board loop, then cancels and clears the timer, so a second call finds no timer
		// to cancel. Exceptions are swallowed so teardown can go on.
		try {
			board.stopLoop();
			if(timer != null){
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {									
		}
	}
	
	//--------------------------------------------------------------------------------------------
	private void layoutViews() {
		int screenHeight,boardWidth,boardHeight,barHeight;
		// Width and height come in pixels from the default display.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		LayoutParams params;
		
		screenHeight = display.getHeight();
		boardWidth = display.getWidth();
		// Turns 50 dp into pixels; at density 2 this is 100 px.
		barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barHeightDp, getResources().getDisplayMetrics() );
		boardHeight = screenHeight - barHeight;
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = 0;
		// The board sits below a top strip 10% of the width tall. Example: a 1280 by 720 display
		// at density 2 gives barHeight 100, boardHeight 620, topMargin 128 and a board height of
		// 492.
		params.topMargin = (int) (.1 * boardWidth);
		params.width = boardWidth;
		params.height = boardHeight - (int) (.1 * boardWidth);
		boardLayout.addView(board, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = 0;
		params.topMargin = 0;
		params.height = (int) (.08 * boardWidth);
		scoreText.setLayoutParams(params);
		// Pixel height divided by density gives the value passed to setTextSize; 8% of 1280 is 102
		// px, which at density 2 gives 51.
		scoreText.setTextSize(params.height / getResources().getDisplayMetrics().density );
		
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = (int) (.2 * boardWidth);
		params.height = (int) (.08 * boardWidth);
		timeText.setLayoutParams(params);
		timeText.setTextSize( params.height / getResources().getDisplayMetrics().density);
	
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The flags are placed beside scoreText by its id, so scoreText needs an id in the layout.
		params.addRule(RelativeLayout.LEFT_OF,scoreText.getId());
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = (int) (.1 * boardWidth);
		params.height = (int) (.1 * boardWidth);
		team1Image.setLayoutParams(params);
	
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF,scoreText.getId());
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = (int) (.1 * boardWidth);
		params.height = (int) (.1 * boardWidth);
		team2Image.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = (int) (.1 * boardWidth);
		params.height = (int) (.1 * boardWidth);
		soundButton.setLayoutParams(params);
		// Starts with the sound-on image; initGame later sets it from the stored preference.
		soundButton.setBackgroundResource(R.drawable.sonido);
		soundButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The image and playback follow the current state before the flag flips, so each
				// click swaps both together.
				if(soundOn){
					soundButton.setBackgroundResource(R.drawable.silencio);
					if(music != null)
						music.pause();					
				}
				else{
					soundButton.setBackgroundResource(R.drawable.sonido);
					if(music != null)
						music.start();
				}
				soundOn = !soundOn;
			}
			
		});
		
	}
	
	//----------------------------------------------------------------------------------
	// resetear jugada
	void resetRound() {
    	// Puts the room state back to 20 with the step count cleared, and forgets the last room's
    	// leader rolls.
    	stateCode = 20;  stepCount = 0;
    	// Forgets both rolls so that a stale value cannot settle the next leader draw.
    	myRoll = -1;  opponentRoll = -1;
    }
    
	//----------------------------------------------------------------------------------
	// mostrar pantallas
    void showScreen(int screenId ) {
        // show just the requested screen
        for (int id : screenIds) {
            // Exactly one screen from screenIds stays visible, and all the others become GONE.
            findViewById(id).setVisibility(screenId == id ?
                View.VISIBLE : View.GONE);
        }
        currentScreen = screenId;

        // Should we show the invitation popup?
        boolean showInvPopup;
		// A pending invitation id is required before the popup can show.
		if (multiplayer.getInvitationId() == null) {
            // no invitation, so no popup
            showInvPopup = false;
        } else {
            // show only on the main screen
            showInvPopup = (currentScreen == R.id.screen_main);
        }
        findViewById(R.id.invitation_popup).setVisibility(showInvPopup ? View.VISIBLE : View.GONE);
    }
	
    //----------------------------------------------------------------------------------
    void rollLeader() {
		// Draws 0 to 127 and sends it as 'J'. If the peer's roll came first, the comparison
		// happens here; on a tie the recursive call draws a new roll, but opponentRoll is -1 by
		// then, so it only broadcasts and waits.
		myRoll=random.nextInt(128);
    	multiplayer.broadcastPair('J', myRoll);
    	if(myRoll>=0 && opponentRoll>=0){
			Log.d("MULTIGAME FOOSBALL","Evaluate Jefe() my "+ myRoll +" adversario "+opponentRoll);
			if(myRoll!=opponentRoll)
		    {				    	
		    	startGame();
		    	
		    }			
			else
			{
				//volver a tirar
				myRoll=-1;
				opponentRoll=-1;
				rollLeader();
			}
		}
    	
    }
    //----------------------------------------------------------------------------------
    // Show the main screen when connected, else the sign-in screen.
    void showInitialScreen() {
        // A non-null real-time client counts as signed in here.
        if (multiplayer.getRealTimeClient() != null) {
            showScreen(R.id.screen_main);
        }
        else showScreen(R.id.screen_sign_in);
    }
    
  //----------------------------------------------------------------------------------
    // Make sure the device stays awake
    void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Clear the flag that keeps the screen on.
    void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
	
	//--------------------------------------------------------------------------------------------
	//init de los views y todo eso
	protected void initViews() {
		// Must come before the board and the music setting are used.
		preferences = new GamePreferences(this);
		boardLayout = (RelativeLayout) findViewById(R.id.tableroDibujoLayoutmulti);
		scoreText = (TextView) findViewById(R.id.tableroMarcadorTextomulti);
		timeText = (TextView) findViewById(R.id.tableroTiempoTextomulti);
		team1Image = (ImageView) findViewById(R.id.tableroEquipo1Imagenmulti);
		team2Image = (ImageView) findViewById(R.id.tableroEquipo2Imagenmulti);
		soundButton = (Button) findViewById(R.id.tableroSonidoBotonmulti);
		
		// Loads the display font from assets for both counters.
		Typeface face = Typeface.createFromAsset(getAssets(), "pantalla.ttf");
		scoreText.setTypeface(face);
		timeText.setTypeface(face);
		
		// Built while isLeader still holds its default; startGame passes the real value through
		// setJefe.
		board = new BossTableView(this,2,team1Index,team2Index,isLeader);
		// Created in onCreate on the UI thread, so handleMessage runs there and can update views
		// posted from the Timer thread.
		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				if(msg.arg1 == 1){
					scoreText.setText(score1 + " - " + score2);
				}
				else if(msg.arg1 == 2){
					timeText.setText(timeLeft + "");
					
					// At zero the clock and board stop and a final-score dialog appears.
					// setCancelable(false) keeps back presses and outside taps from closing it,
					// and any dismissal returns RESULT_OK and finishes the activity.
					if(timeLeft == 0){
						stopTimer();
						ChampionDialog d = new ChampionDialog(MultiGameActivity.this)
						.setHeading(MultiGameActivity.this.getString(R.string.amistosotitulo))
						.setPositiveText(MultiGameActivity.this.getString(R.string.aceptar))
						.setMessage(MultiGameActivity.this.getString(R.string.terminar) + "\n" + score1 + " - " + score2)
						.showNegativeButton(false);
						d.setCancelable(false);
						
						d.setOnDismissListener(new DialogInterface.OnDismissListener() {									
							@Override
							public void onDismiss(DialogInterface arg0) {
								Intent i = new Intent();
								MultiGameActivity.this.setResult(Activity.RESULT_OK, i);
								MultiGameActivity.this.finish();																											
							}
						});
						// Any exception from showing the dialog is swallowed.
						try {
							d.show();
						} catch (Exception e) {																	
							
						}	
					}	
				}
			
			}
		};	
		// Needs the board and every view found above before it can add and place them.
		layoutViews();	
		
		// A goal arrives as a team id and bumps the matching score. The other board events are
		// broadcast to the peer as 'B', 'V' and 'E'.
		board.setOnJuegoListener(new CommandListener() {
			
			@Override
			public void onSingleValue(int id) {
				if(id == board.homeTeam)
					score1++;
				else if(id == board.awayTeam)
					score2++;
				Message msg = handler.obtainMessage();
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}
			
			@Override
			public void onQuadValues(int one, int two, int three, int four) {
				multiplayer.broadcastQuint('B', one, two, three, four);
				
			}
			
			@Override
			public void onPairValues(int one, int two) {
				multiplayer.broadcastTriple('V', one, two);
			}
			
			@Override
			public void onSingleFlag(int i) {
				multiplayer.broadcastPair('E', i); 
			}
		});
	}
	//--------------------------------------------------------------------------------------------	
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The room manager sees the result first, then the framework handles it.
        multiplayer.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    //--------------------------------------------------------------------------------------------
    
	@Override
	public void onClick(View v) {
        // Each case hands off to the room manager; the wait screen covers the time while external
        // selection screens are open.
        switch (v.getId()) {          
        case R.id.button_invite_players:
            // show list of invitable players
            showScreen(R.id.screen_wait);
            multiplayer.selectOpponents();
            break;
        case R.id.button_see_invitations:
            // show list of pending invitations
            showScreen(R.id.screen_wait);
            multiplayer.showInvitationInbox();
            break;
        case R.id.button_accept_popup_invitation:
            // user wants to accept the invitation shown on the invitation popup
        	multiplayer.acceptPendingInvitation();
            break;
        case R.id.button_quick_game:
            // user wants to play against a random opponent right now
        	Log.d("MULTIGAME FOOSBALL","Quick game clicked");
        	multiplayer.quickMatch();  
            break;
        case R.id.button_sign_in:
            // user wants to sign in
            Log.d("MULTIGAME FOOSBALL", "Sign-in button clicked");
   
                multiplayer.signIn();
         
            break;
            
        case R.id.button_sign_out:
            // user wants to sign out
            Log.d("MULTIGAME FOOSBALL", "Sign-out button clicked");
            multiplayer.signOut();
            // Switches to the sign-in screen straight away instead of waiting for a callback.
            showScreen(R.id.screen_sign_in);
            break;
        }
		
	}
	
	/**
	 * Static, so it is already set when onCreate loops over it.
	 */
	static final int[] buttonIds = new int[] { 
        R.id.button_accept_popup_invitation, R.id.button_invite_players, 
        R.id.button_see_invitations, R.id.button_sign_in,
        R.id.button_sign_out, R.id.button_quick_game
    };

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and frees the player; the wake lock and timer are then released as well.
		if(music != null){
			music.stop();
			music.release();
		}
		// Does nothing when onStop has already released the lock.
		wakeLock.release();
		stopTimer();
	

	}
	//--------------------------------------------------------------------------------------------
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        boolean handled = false;
        // Back only leaves the room from the game screen; everywhere else the default handling
        // runs and can close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exit game screen
            if (currentScreen == R.id.screen_game) {
            	multiplayer.leaveRoom();
                handled = true;
            }
        }
        return handled ? true : super.onKeyDown(keyCode, e);
    }
	//--------------------------------------------------------------------------------------------
	// pausar
@Override
protected void onPause() {
	super.onPause();
	// Invitations are listened for only between onResume and onPause.
	multiplayer.unregisterInvitations();
}
//--------------------------------------------------------------------------------------------
// reanudar
@Override
protected void onResume() {
	super.onResume();
	Log.d("MULTIGAME FOOSBALL", "onResume()");
	multiplayer.registerInvitations();

}
//--------------------------------------------------------------------------------------------
// salirse de juego
@Override
public void onStop() {
    Log.d("MULTIGAME FOOSBALL", "**** got onStop");
    // Leaving the hidden activity always drops the room, and showInitialScreen resets the screen
    // for when it is shown again.
    multiplayer.leaveRoom();
    clearKeepScreenOn();
    showInitialScreen();
    wakeLock.release();
    super.onStop();
}
//--------------------------------------------------------------------------------------------
// volver al juego
@Override
protected void onRestart() {
	super.onRestart();
	// onCreate does not run on restart, so this takes back the lock that onStop released.
	wakeLock.acquire();
}
//--------------------------------------------------------------------------------------------
}
