/*
 * Plays foosball locally on a SurfaceView, with one or two players. Creating the surface records
 * its size, scales the shared bitmaps once, starts a TableLoop that only draws, and builds the
 * rods and ball for the level. setLoopUpdating then switches simulation on. With playerMode 1 the
 * away rod follows the ball; with 2 the away rod is driven by touches in the top half of the
 * screen and the home rod by the rest. Goals are reported through the IntListener and followed by
 * a timed pause.
 */
package com.brinolor.foosball.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brinolor.foosball.R;
import com.brinolor.foosball.messaging.IntListener;
import com.brinolor.foosball.sprites.Ball;
import com.brinolor.foosball.sprites.Point;
import com.brinolor.foosball.sprites.Rod;

public class TableView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Static and built only while null, so every instance reuses the size of the first surface.
	 */
	private static Bitmap boardBitmap;
	private static Bitmap boardOverlayBitmap;
	private static Bitmap goalBitmap;

	private TableLoop loopThread;
	private Rod homeRod;
	private Rod awayRod;
	private Ball ball;
	private boolean goalScored;
	private long goalTime;
	private IntListener goalListener;
	/**
	 * Last X per screen half, so each touch becomes an offset for that half's rod.
	 */
	private int topTouchX;
	private int bottomTouchX;
	private Context context;
	private int playerMode;
	int height;
	int width;

	private int homeFlag;
	private int awayFlag;
	/**
	 * Passed to both Rod constructors by resetBoard.
	 */
	private int level;

	public final int homeTeam = 1;
	public final int awayTeam = 2;
	private final int goalPauseMs = 3000;

	public TableView(Context context, int gameType, int homeFlag, int awayFlag, int level) {
		super(context);
		setFocusable(true);
		getHolder().addCallback(this);
		this.context = context;
		this.homeFlag = homeFlag;
		this.awayFlag = awayFlag;
		playerMode = gameType;
		this.level = level;
	}

	protected Bitmap scaleBitmap(Bitmap image, int newWidth, int newHeight) {
		int width = image.getWidth();
		int height = image.getHeight();

		Matrix m = new Matrix();
		m.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(image, 0, 0, width, height, m,
				false);
	}

	/**
	 * Frames where lockCanvas returns null are skipped. The goal image, half the width wide, is
	 * centred at 40% of the height over the overlay.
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
						canvas.drawBitmap(goalBitmap,
								getWidth() / 4,
								(float) (getHeight() * .4), null);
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
	 * Rebuilds both rods and the ball. The ball starts 5 px up-left of centre and its size is 3%
	 * of the width, so width and height must already be set.
	 */
	public void resetBoard(int homeFlag, int awayFlag, int gameType,
			int level) {
		this.homeFlag = homeFlag;
		this.awayFlag = awayFlag;
		this.playerMode = gameType;
		this.level = level;

		goalScored = false;
		homeRod = new Rod(context, width, height, homeTeam, homeFlag,
				level, height);
		awayRod = new Rod(context, width, height, awayTeam, awayFlag,
				level, height);
		ball = new Ball(context,
				new Point((width / 2) - 5, (height / 2) - 5), (int)(getWidth()*0.03), (int)(getWidth()*0.03), height);
	}

	/**
	 * loopThread exists only after surfaceCreated, so this is called after that point.
	 */
	public void setLoopUpdating(boolean updating) {
		loopThread.setUpdating(updating);
	}

	/**
	 * In play, the order is collisions, rod updates, wall bounces, then with one player the away
	 * rod tracking the ball, followed by the move and the goal check. During the goalPauseMs pause
	 * the ball keeps moving but bounces between the posts; afterwards it is recentred.
	 */
	public void update() {

		
		if (goalScored) {
			if (Math.abs(SystemClock.elapsedRealtime() - goalTime) < goalPauseMs) {
				// update ball, but don't allow it to leave the goal area
				clampBallToGoal();
				ball.move(0, 0);
			} else {
				ball.setX(getWidth() / 2);
				ball.setY(getHeight() / 2);
				goalScored = false;
			}
		} else {
			homeRod.checkCollision(ball);
			awayRod.checkCollision(ball);
			homeRod.update();
			awayRod.update();
			bounceOffWalls();
			if (playerMode == 1) {
				awayRod.trackBall(ball, getWidth(), getHeight());
			}
			ball.move(0, 0);
			checkGoal();
		}

	}

	/**
	 * The mouth spans 26% to 74% of the width. The top 5% awards home and the bottom 5% awards
	 * away; the listener may be null.
	 */
	public void checkGoal() {
		if (ball.getX() <= getWidth() * .74 && ball.getX() >= getWidth() * .26) {
			if (ball.getY() <= getHeight() * .05) {
				goalScored = true;
				goalTime = SystemClock.elapsedRealtime();
				if (goalListener != null) {
					goalListener.onValue(homeTeam);
				}
			}
			if (ball.getY() >= getHeight() * .95) {
				goalScored = true;
				goalTime = SystemClock.elapsedRealtime();
				if (goalListener != null) {
					goalListener.onValue(awayTeam);
				}
			}
		}
	}

	/**
	 * A flip happens only while the ball heads into the wall, so a ball in the margin is not
	 * flipped twice. Only one axis changes per call.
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
	 * Bounces only in X, off the posts at 26% and 74% of the width; on width 800 that is 208 and
	 * 592 px.
	 */
	public void clampBallToGoal() {
		int xv = ball.getVelocityX();
		if (ball.getX() < getWidth() * .26 && xv <= 0) {
			ball.flipX();
		} else if (ball.getX() > getWidth() * .74 && xv >= 0) {
			ball.flipX();
		}
	}

	/**
	 * Only clears running and does not join, so a pass may still be in progress when this returns.
	 */
	public void stopLoop() {
		if (loopThread != null) {
			loopThread.setRunning(false);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touches = event.getPointerCount();
		for (int i = 0; i < touches; ++i) {
			int touchX = (int) event.getX(i);
			int touchY = (int) event.getY(i);
			// Down events store the starting X and move events go on to shift a rod. Any other
			// action skips that pointer.
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				// With one player every touch drives the home rod, so its down is kept as the
				// bottom half's X.
				if (playerMode == 2 && touchY < getHeight() / 2) {
					topTouchX = touchX;
				} else {
					bottomTouchX = touchX;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				continue;
			}
			// The pointer's current Y picks the rod, so a finger that crosses the middle gets its
			// offset from the other half's stored X.
			if (playerMode == 2) {
				if (touchY < getHeight() / 2) {
					int offset = touchX - topTouchX;
					if (awayRod != null) {
						awayRod.moveRods(offset);
					}
					topTouchX = touchX;

				} else {
					int offset = touchX - bottomTouchX;
					if (homeRod != null) {
						homeRod.moveRods(offset);
					}
					bottomTouchX = touchX;
				}

			} else {
				int offset = touchX - bottomTouchX;
				if (homeRod != null) {
					homeRod.moveRods(offset);
				}
				bottomTouchX = touchX;
			}

		}
		return true;
	}

	/**
	 * checkGoal null-checks this listener, so setting it is optional.
	 */
	public void setOnJuegoListener(IntListener listener) {
		this.goalListener = listener;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Size is read first because scaling and resetBoard use it. Frames drawn before resetBoard
	 * skip the rods and ball, which are still null.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		width = getWidth();
		height = getHeight();

		if (boardBitmap == null) {
			boardBitmap = scaleBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.tablero),
					width, height);
		}
		if (boardOverlayBitmap == null) {
			boardOverlayBitmap = scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(),
							R.drawable.tablero_up), width,
					height);
		}
		if (goalBitmap == null) {
			goalBitmap = scaleBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.gol),
					getWidth() / 2, getHeight() / 5);
		}

		loopThread = new TableLoop(this, false);
		loopThread.start();
		resetBoard(homeFlag, awayFlag, playerMode, level);
	}

	/**
	 * Stops the loop and joins it, retrying after each interrupt, so no frame is drawn once this
	 * returns.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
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
