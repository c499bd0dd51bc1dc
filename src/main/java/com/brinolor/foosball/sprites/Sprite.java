/*
 * Base class for on-screen objects: it holds a bitmap, a centre position and a size, and draws the
 * bitmap so that its centre sits on the position.
 */
package com.brinolor.foosball.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * 
 * Sprite class
 *
 */
public abstract class Sprite {

    protected Bitmap bitmap;
    /**
     * Kept as passed, not copied, so setX and setY also change the caller's Point.
     */
    protected Point position;
    protected int width, height;


    public Sprite(Point position, int width, int height) {
        this.position = position;
        this.width = width;
        this.height = height;
    }

    protected Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null)
            return null;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Example: a 200x100 source scaled to 50x25 gets factors 0.25 and 0.25; a null source
        // returns null.
        matrix.postScale((float) width / originalWidth,
                (float) height / originalHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, originalWidth,
                originalHeight, matrix, false);
    }

    public void draw(Canvas canvas) {
        try {
        	// The top-left corner is the centre minus half the size; any exception, including one
        	// from a null bitmap, is caught so that one failed draw does not stop the frame.
        	if(!bitmap.isRecycled()){
			canvas.drawBitmap(bitmap, getX()-width / 2, getY() - height /2, null);
        	}	
		} catch (Exception e) {
			// drawing errors are ignored
		}
    }

    // Setters and getters
    public void setX(int x) {
        position.setX(x);
    }

    public void setY(int y) {
        position.setY(y);
    }

    public int getX() {
        return position.getX();
    }

    public int getY() {
        return position.getY();
    }

    public int getWidth() {
        return width;
    }

}
