/*
 * Draws and runs a foosball table on a SurfaceView for a game whose state is exchanged through a
 * CommandListener. When the surface is created, the view records its size and scales the shared
 * bitmaps once. It then starts a BossTableLoop that only draws until startLoop turns updating on,
 * and builds the rods and ball. With bossMode set, update also runs collisions and wall bounces
 * and reports changed ball percentages. In every mode it moves the ball, checks goals and sends
 * the ball position. Incoming values go through moveAwayRod, positionBall and nudgeBall, each of
 * which mirrors what it receives.
 */
package com.brinolor.foosball.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brinolor.foosball.R;
import com.brinolor.foosball.messaging.CommandListener;
import com.brinolor.foosball.sprites.Ball;
import com.brinolor.foosball.sprites.Point;
import com.brinolor.foosball.sprites.Rod;

public class BossTableView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Static and built only while null, so every later instance reuses the scale taken from the
	 * first surface created.
	 */
	private static Bitmap boardBitmap;
	private static Bitmap boardOverlayBitmap;
	private static Bitmap goalBitmap;

	private BossTableLoop loopThread;
	private Rod homeRod;
	private Rod awayRod;
	private Ball ball;
	/**
	 * Set by checkGoal and cleared by update once goalPauseMs has passed since goalTime; while
	 * set, drawFrame adds the overlay and goal image.
	 */
	private boolean goalScored;
	private long goalTime;
	private CommandListener gameListener;
	/**
	 * Last X seen for the touch, so each event can be turned into a relative offset for the rod.
	 */
	private int bottomTouchX;
	private Context context;
	private boolean bossMode;
	private int playerMode;
	
	/**
	 * Set only in surfaceCreated; the rod, ball and percentage conversions all scale by these.
	 */
	int height;
	int width;

	private int homeFlag;
	private int awayFlag;

	public final int homeTeam = 1;
	public final int awayTeam = 2;
	private final int goalPauseMs = 3000;
	/**
	 * Last percentages passed to onPairValues, kept so a value is sent only when it changes.
	 */
	int lastBallX = 0;
	int lastBallY = 0;

	public BossTableView(Context context,int playerMode,  int homeFlag, int awayFlag, boolean bossMode) {
		super(context);
		setFocusable(true);
		getHolder().addCallback(this);

		this.context = context;
		
		this.homeFlag = homeFlag;
		this.awayFlag = awayFlag;		
		this.playerMode = playerMode;
		this.bossMode = bossMode;
	}

	/**
	 * Scales each axis by new over old size; for example, 400 to 800 px gives a factor of 2.0.
	 */
	protected Bitmap scaleBitmap(Bitmap image, int newWidth, int newHeight) {
		int width = image.getWidth();
		int height = image.getHeight();

		Matrix m = new Matrix();
		m.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(image, 0, 0, width, height, m, false);
	}

	/**
	 * When lockCanvas returns null the frame is skipped, and the canvas is posted in finally only
	 * if it was locked. The goal image is half the view wide and drawn at a quarter of the width,
	 * so it sits centred, at 40% of the height.
	 */
	public void drawFrame() {
		Canvas canvas = null;
		SurfaceHolder holder = getHolder();
		try {
			canvas = holder.lockCanvas();
			synchronized (holder) {
				if (canvas != null) {
					canvas.drawBitmap(boardBitmap, 0, 0, null);

					if (homeRod != null) {
						homeRod.draw(canvas);
					}
					if (awayRod != null) {
						awayRod.draw(canvas);
					}
					if (ball != null) {
						ball.draw(canvas);
					}
					if (goalScored) {
						canvas.drawBitmap(boardOverlayBitmap, 0, 0, null);
						canvas.drawBitmap(goalBitmap, getWidth() / 4, (float) (getHeight() * .4), null);
					}
				}
			}
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * The percentage is mirrored and then scaled: 30 with width 800 becomes 70, so the rod moves
	 * to 560 px.
	 */
	public void moveAwayRod(int newPosition) {
		newPosition = 100 - newPosition;
		int nuevaPos = (newPosition * width) / 100;
		awayRod.moveTo(nuevaPos);
	}

	public void nudgeBall(int xVel, int yVel) {
		
		// Both velocity components are negated, matching the mirrored coordinates used by
		// positionBall.
		ball.setVelocityX(-xVel);
		ball.setVelocityY(-yVel);
	}

	/**
	 * Replaces both rods and the ball, passing level 1 to each Rod. The ball starts 5 px up-left
	 * of centre and is 3% of the width wide. It needs width and height, so it is called after
	 * surfaceCreated stores them.
	 */
	public void resetBoard(int homeFlag, int awayFlag, int gameType) {
		this.homeFlag = homeFlag;
		this.awayFlag = awayFlag;
		this.playerMode = gameType;

		goalScored = false;
		homeRod = new Rod(context, width, height, homeTeam, homeFlag, 1, height);
		awayRod = new Rod(context, width, height, awayTeam, awayFlag, 1, height);
		ball = new Ball(context, new Point((width / 2) - 5, (height / 2) - 5), (int)(getWidth()*0.03), (int)(getWidth()*0.03), height);
	}

	public void positionBall(int xpos, int ypos, int xAdj, int yAdj) {
		// Whole percent plus hundredths of a percent, in hundredths: 41 and 62 give 4162.
		xpos = xpos * 100 + xAdj;
		ypos = ypos * 100 + yAdj;

		// The position is mirrored before scaling. With width 800, 4162 puts the ball at
		// 5838*800/10000 = 467.
		ball.setX(((10000 - xpos) * width) / 10000);
		ball.setY(((10000 - ypos) * height) / 10000);

	}

	/**
	 * During the goal pause the ball only moves; after goalPauseMs it is recentred and play
	 * resumes. The position sent at the end is encoded as whole percent and hundredths: x 467 on
	 * width 800 gives 58 and 4670000/800 = 5837, which becomes 37.
	 */
	public void update() {

		
		if (goalScored) {
			Log.d("Juego View", "GOL -------> ");
			if (Math.abs(SystemClock.elapsedRealtime() - goalTime) < goalPauseMs) {
				ball.move(0, 0);
			} else {
				ball.setX(getWidth() / 2);
				ball.setY(getHeight() / 2);
				goalScored = false;
			}
		} else {
			Log.d("Juego View", "Moviendo -------> "+ bossMode);
			if(bossMode) {
				// Collisions are tested before the rods update, and walls last, all before the
				// ball moves.
				homeRod.checkCollision(ball);
				awayRod.checkCollision(ball);
				homeRod.update();
				awayRod.update();
				bounceOffWalls();
				
				// Percentages are integers, so movement inside one percent sends nothing.
				if(lastBallX != ball.getPercentX() || lastBallY != ball.getPercentY()) {
					lastBallX = ball.getPercentX();
					lastBallY = ball.getPercentY();
					
					gameListener.onPairValues(lastBallX, lastBallY);					
				}				
			}
				// Runs whether or not bossMode is set.
				ball.move(0, 0);
				checkGoal();			
			
			// ball position as whole percent plus hundredths of a percent
			gameListener.onQuadValues(ball.getX()*100/width, ball.getY()*100/height, ((ball.getX()*10000/width)%100), ((ball.getY()*10000/height)%100));
		}

	}

	/**
	 * The goal mouth spans 26% to 74% of the width. A ball in the top 5% scores for home and one
	 * in the bottom 5% for away; the listener is null-checked here.
	 */
	public void checkGoal() {
		if (ball.getX() <= getWidth() * .74 && ball.getX() >= getWidth() * .26) {
			if (ball.getY() <= getHeight() * .05) {
				goalScored = true;
				goalTime = SystemClock.elapsedRealtime();
				if (gameListener != null) {
					gameListener.onSingleValue(homeTeam);
				}
			}
			if (ball.getY() >= getHeight() * .95) {
				goalScored = true;
				goalTime = SystemClock.elapsedRealtime();
				if (gameListener != null) {
					gameListener.onSingleValue(awayTeam);
				}
			}
		}
	}

	/**
	 * A flip happens only while the ball still heads into the wall, so a ball left inside the
	 * margin is not flipped back on the next pass. Because of else-if, only one axis flips per
	 * call.
	 */
	public void bounceOffWalls() {
		int xv = ball.getVelocityX();
		int yv = ball.getVelocityY();
		if (ball.getX() < getWidth() * .03 && xv <= 0) {
			ball.flipX();
		} else if (ball.getX() > getWidth() * .97 && xv >= 0) {
			ball.flipX();
		} else if (ball.getY() < getHeight() * .05 && yv <= 0) {
			ball.flipY();
		} else if (ball.getY() > getHeight() * .95 && yv >= 0) {
			ball.flipY();
		}
	}

	/**
	 * Clears running, then joins and retries after each interrupt until the thread ends, so no
	 * drawFrame runs after this returns.
	 */
	public void stopLoop() {
		Log.d("Juego View", "FINALIZAR -------> ");
		if (loopThread != null) {
			boolean retry = true;
			loopThread.setRunning(false);
			while (retry) {
				try {
					loopThread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * The loop has drawn since surfaceCreated; this only enables update, and does nothing before
	 * the surface exists.
	 */
	public void startLoop() {
		if (loopThread != null) {
			loopThread.setUpdating(true);
			Log.d("Juego View", "ARRANACANDO -------> ");
		}
	}

	/**
	 * Each down or move shifts the home rod by the X change since the last event. The keeper X is
	 * then sent as a percentage: 200 on width 800 sends 25.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touches = event.getPointerCount();
		for (int i = 0; i < touches; ++i) {
			int touchX = (int) event.getX(i);
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				bottomTouchX = touchX;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				continue;
			}
			// On a down the stored X was just set, so the offset is 0. Every touch here moves the
			// home rod, including top-half touches.
			int offset = touchX - bottomTouchX;
			if (homeRod != null) {
				homeRod.moveRods(offset);
				gameListener.onSingleFlag(homeRod.getKeeperX() * 100 / width);
			}
			bottomTouchX = touchX;

		}
		return true;
	}

	public void setJefe(boolean soyJefe) {
		bossMode = soyJefe;
	}

	/**
	 * update and onTouchEvent call this listener without checking for null, so it is set before
	 * startLoop or the first touch.
	 */
	public void setOnJuegoListener(CommandListener listener) {
		this.gameListener = listener;
	}

	/**
	 * The size is read only in surfaceCreated, so changes here are ignored.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {

	}

	/**
	 * Size comes first because scaling and resetBoard use it. The loop starts without updating,
	 * and its early frames skip the not-yet-built rods and ball.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		width = getWidth();
		height = getHeight();

		if (boardBitmap == null) {
			boardBitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tablero), width, height);
		}
		if (boardOverlayBitmap == null) {
			boardOverlayBitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tablero_up), width, height);
		}
		if (goalBitmap == null) {
			goalBitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.gol), getWidth() / 2, getHeight() / 5);
		}

		loopThread = new BossTableLoop(this, false);
		loopThread.start();
		resetBoard(homeFlag, awayFlag, playerMode);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Blocks until the loop thread has finished.
		stopLoop();
	}

}
