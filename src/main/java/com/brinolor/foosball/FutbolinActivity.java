/*
 * Runs the main menu: it sets up a fullscreen window that holds a screen wake lock, sizes a
 * background GIF and three menu buttons from the display size, and wires four buttons. Tournament
 * goes straight to one team pick and then TableroActivity. Friendly first asks for one or two
 * players, then picks two teams before launching the same activity. Settings opens an options
 * dialog and multiplayer starts MultiGameActivity. Mode, player count and teams live in fields
 * shared by the chained dialog listeners, so each must be set before the dialog that reads it is
 * dismissed.
 */
package com.brinolor.foosball;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.felipecsl.gifimageview.library.GifImageView;
import com.brinolor.foosball.ads.AdManager;
import com.brinolor.foosball.dialogs.ChampionDialog;
import com.brinolor.foosball.dialogs.GalleryDialog;
import com.brinolor.foosball.dialogs.OptionsDialog;
import com.brinolor.foosball.sound.SoundManager;

import org.apache.commons.io.IOUtils;

public class FutbolinActivity extends Activity{

	/**
	 * Created once in onCreate; acquires follow onCreate and onRestart, releases follow onStop and
	 * onDestroy.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * matchMode is 1 from tournamentButton and 2 from friendlyButton. It is set before the team dialogs,
	 * whose listeners read it on dismissal.
	 */
	private int playerCount, matchMode, team1, team2;
	private GifImageView backgroundGif;
	
	/**
	 * Shows the first team gallery and, when the result is 1, stores the chosen position in team1.
	 * Tournament mode (1) launches the board at once. Friendly mode (2) chains to pickSecondTeam.
	 * Any other mode or result stops here, so backing out of the gallery ends the flow.
	 */
	private void pickFirstTeam(){
		final GalleryDialog dialog = new GalleryDialog(this)
		.setTitle(getString(R.string.galeriatitulo))
			.setConfirmText(getString(R.string.aceptar))
			.setCancelText(getString(R.string.desbloquearvideo));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog2) {
				if(dialog.getResult()==1){
					team1 = dialog.getPosition();
					if(matchMode==1){
						Intent i  = new Intent(FutbolinActivity.this,TableroActivity.class);
						Bundle bundle = new Bundle();
						// Tournament always sends 1 player and no EQUIPO2 key, whatever
						// playerCount holds.
						bundle.putInt("JUGADORES", 1);
						bundle.putInt("EQUIPO1", team1);
						bundle.putInt("PARTIDO", matchMode);
						i.putExtras(bundle);
						startActivity(i);
					}else{
						if(matchMode==2){
							pickSecondTeam();
						}
					}
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * Depends on team1 from pickFirstTeam and on playerCount from the friendly dialog, both read
	 * when this dialog is dismissed; an int field never set is still 0.
	 */
	private void pickSecondTeam(){
		final GalleryDialog dialog = new GalleryDialog(this)
		.setTitle(getString(R.string.galeriatitulo2))
			.setConfirmText(getString(R.string.aceptar))
			.setCancelText(getString(R.string.desbloquearvideo));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog2) {
				if(dialog.getResult()==1){
					team2 = dialog.getPosition();
					Intent i  = new Intent(FutbolinActivity.this,TableroActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("JUGADORES", playerCount);
					bundle.putInt("EQUIPO1", team1);
					bundle.putInt("EQUIPO2", team2);
					bundle.putInt("PARTIDO", matchMode);
					i.putExtras(bundle);
					startActivity(i);
				}
				
			}
		});
		dialog.show();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because the framework rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired without a timeout here and on restart; onStop and onDestroy release it. Not
		// reference counted, so a second release does nothing.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "My Tag"); 
		wakeLock.setReferenceCounted(false);
        wakeLock.acquire(); 

		setContentView(R.layout.main);
		
		SoundManager.init(this);
		Button tournamentButton = (Button) findViewById(R.id.botonCampeonatoMain);
		Button friendlyButton = (Button) findViewById(R.id.botonAmistosoMain);
		Button settingsButton = (Button) findViewById(R.id.botonOpcionMain);
		Button multiplayerButton = (Button) findViewById(R.id.botonMultiplayerMain);
		
		AdManager.showBanner(this, "YOUR_AD_UNIT_ID", (RelativeLayout)findViewById(R.id.mainAdView), RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP);
		
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		backgroundGif = (GifImageView) findViewById(R.id.fondof);
		try{
			// If reading the asset or any step below throws, the empty catch skips the rest of the
			// block, so the view keeps its layout size.
			byte[] bytes = IOUtils.toByteArray(getAssets().open("fondof.gif"));
			backgroundGif.setBytes(bytes);
			backgroundGif.a();
			RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams)backgroundGif.getLayoutParams();
			// Scales the frame from a 544x713 reference layout in integer arithmetic before the
			// float conversion; for a 1080x1920 display, width is 360*1080/544 = 714, height
			// 532*1920/713 = 1432, left margin 93*1080/544 = 184 and top margin 91*1920/713 = 245.
			float width = 360*display.getWidth()/544;
			float height = 532*display.getHeight()/713;
			float leftMargin = 93*display.getWidth()/544;
			float topMargin = 91*display.getHeight()/713;
			parm.width=(int) width;
			parm.height=(int) height;
			parm.leftMargin = (int)leftMargin;
			parm.topMargin = (int)topMargin; 
			backgroundGif.setLayoutParams(parm);
		}catch(Exception e){}
		
		
		int screenWidth = display.getWidth(); // deprecated
		
		
		RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) tournamentButton.getLayoutParams();
		// Each of the three menu buttons gets 45% of the display width, so a 1080-wide screen
		// gives (int)(0.45*1080) = 486.
		parms.width = (int)(0.45*screenWidth);
		
		RelativeLayout.LayoutParams parms2 = (RelativeLayout.LayoutParams) friendlyButton.getLayoutParams();
		parms2.width = (int)(0.45*screenWidth);
		
		RelativeLayout.LayoutParams parms3 = (RelativeLayout.LayoutParams) settingsButton.getLayoutParams();
		parms3.width = (int)(0.45*screenWidth);
		
		
		tournamentButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Must be set before pickFirstTeam, whose dismiss listener branches on it.
				matchMode=1;
				pickFirstTeam();
			}
		});

		friendlyButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Set now so that pickFirstTeam, reached only after the player-count dialog,
				// chains to the second team pick.
				matchMode=2;
				final ChampionDialog dialog = new ChampionDialog(FutbolinActivity.this)
						.setHeading(getString(R.string.amistosotitulo))
						.setMessage(getString(R.string.amistosotexto))
						.showNegativeButton(true)
						.setShowTrophy(false)
						.setNegativeText(getString(R.string.amistosounjugador))
						.setPositiveText(getString(R.string.amistosodosjugadores));
				dialog.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog2) {
						// Choice 1 stores 2 players and choice 2 stores 1; any other value ends
						// the flow without a team pick.
						if(dialog.getChoice()==1){
							playerCount=2;
							pickFirstTeam();
						}else if(dialog.getChoice()==2){
							playerCount=1;
							pickFirstTeam();
						}
						
					}
				});
				dialog.show();
			}
		});
		
		settingsButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OptionsDialog dialog = new OptionsDialog(FutbolinActivity.this)
				.setTitle(getString(R.string.opciones))
				.setConfirmText(getString(R.string.guardar))
				.setCancelText(getString(R.string.cancelar))
				.setCancelVisible(true);
				// Any exception from show is swallowed, so a failure leaves the menu as it was.
				try{
					dialog.show();
				}catch(Exception e){
					
				}
			}
		});
		
		multiplayerButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FutbolinActivity.this,MultiGameActivity.class);
				startActivity(i);				
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Lets the screen dim and turn off normally while the menu is hidden; ON_AFTER_RELEASE
		// resets the user-activity timer on release.
		wakeLock.release();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onCreate does not run again when the user returns from another activity, so the lock is
		// taken again here.
		wakeLock.acquire();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wakeLock.release();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Fires on every focus gain, including after a dialog closes and on return from another
		// activity, not only on first display.
		if(hasFocus){
			AdManager.showPeriodicAd(this);
		}
	}
	
}
