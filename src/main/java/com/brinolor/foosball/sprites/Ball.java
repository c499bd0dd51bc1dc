package com.brinolor.foosball.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinolor.foosball.R;

/**
 * 
 * Ball class
 * 
 */
public class Ball extends Sprite {
	// Ball bitmap
	private static Bitmap ballBitmap;

	/**
	 * 1.6% of field height, truncated; e.g. height 1080 gives 17. A height below 63 gives 0, and
	 * getPercentX/Y then divide by zero.
	 */
	public int maxSpeed; // Max ball speed (horizontal or vertical, pixels/frame)
	public int curve; // Initial horizontal speed

	// velocidades en X y en Y
	private int velocityX, velocityY;

	// Instantiate a new game ball
	public Ball(Context context, Point position, int width, int height, int fieldHeight) {
		super(position, width, height);

		// Static cache: scaled once at the first ball's size, then reused by every later ball
		// whatever its size.
		if (ballBitmap == null) {
			Bitmap nonscaleBitmap =  BitmapFactory.decodeResource(context.getResources(), R.drawable.balon);

			ballBitmap = scaleBitmap(nonscaleBitmap, width, height);
		}
		super.bitmap = ballBitmap;

		maxSpeed = (int) (fieldHeight * 0.016);
		
		curve = 0;

		velocityX = curve;
		velocityY = maxSpeed;
		System.out.println("" + maxSpeed);
	}

	// Change the horizontal (X) direction
	public void flipX() {
		velocityX = -velocityX;
	}

	/**
	 * Bounce at a specified horizontal/vertical (unit vector) bounce direction
	 * 
	 * @param x
	 *            : Amount of bounce deviation from a frontal bounce, in the
	 *            range -1 to 1.
	 * @param y
	 *            : vertical direction of the bounce
	 * @param team
	 *            : team of the player that hit the ball
	 */
	public void bounce(float x, float y, int team) {
		
		// Near-sideways bounces are forced to a fixed slant so the ball keeps moving vertically.
		// Team 2 sends it down (+y), team 1 up. x == 0 goes left.
		if(Math.abs(y) < 0.2) { // change 0.2 to the ideal bounce degree.
			if(team==2){
				y=0.2f;
			}else{
				y=-0.2f;
			}	
			if(x>0){
				x=0.8f;
			}else{
				x=-0.8f;
			}
		}
		// Truncates toward zero; e.g. maxSpeed 17, x 0.5 gives 8.
		velocityX = (int) (maxSpeed * x);
		velocityY = (int) (maxSpeed * y);
	}

	// Set new ball horizontal speed
	public void setVelocityX(int percentSpeed) {
		// Integer maths: maxSpeed 17 at 50% gives 8.
		velocityX = maxSpeed * percentSpeed / 100;
	}

	// Called with new ball location updates
	public void move(int fieldTop, int fieldBottom) {
		position.setX(position.getX()+velocityX); // move the ball horizontally
		position.setY(position.getY()+velocityY); // move the ball vertically
	}

	// Change the vertical (Y) direction
	public void flipY() {
		velocityY = -velocityY;
	}

	// Set new ball vertical speed
	public void setVelocityY(int percentSpeed) {
		velocityY = maxSpeed * percentSpeed / 100;
	}

	public int getVelocityX() {
		return velocityX;
	}

	public int getVelocityY() {
		return velocityY;
	}

	public int getPercentX() {
		return velocityX * 100 / maxSpeed;
	}

	public int getPercentY() {
		return velocityY * 100 / maxSpeed;
	}
}
