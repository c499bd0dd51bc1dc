/*
 * Draws one foosball figure that swaps between an idle and a kick bitmap. Decoded, scaled bitmaps
 * are cached in static arrays per team index and side, so every Kicker with the same flag and side
 * shares one bitmap. setKicking(true) shows the kick image, and update(), called each frame,
 * switches back to idle once more than 200 ms have passed.
 */
package com.brinolor.foosball.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.brinolor.foosball.drawables.FlagResources;

/**
 * 
 * Kicker class
 *
 */
public class Kicker extends Sprite {

    // Lists of Rod frames
    // Idle state
    private static Bitmap[] idleFrames = new Bitmap[FlagResources.teamCount];
    // Kick state
    private static Bitmap[] kickFrames = new Bitmap[FlagResources.teamCount];

    /**
     * Caches for the second side, filled from flagFrames2 and kickFrames2 when team is 2.
     */
    private static Bitmap[] idleFrames2 = new Bitmap[FlagResources.teamCount];
    private static Bitmap[] kickFrames2 = new Bitmap[FlagResources.teamCount];

    /**
     * Milliseconds to kick (animate)
     */
    private final int kickDuration = 200;
    protected Bitmap idleBitmap;
    protected Bitmap kickBitmap;
    private boolean kicking;
    private long kickStart;

    /**
     * Instantiate a new game player
     *
     */
    public Kicker(Context context, Point position, int width, int height, int flag, int team) {
        super(position, width, height);

        // Must run after super(), since scaling uses the width and height it sets; a flag outside
        // 0 to teamCount - 1 throws on these arrays.
        loadBitmaps(context, flag, team);

        // A team other than 1 or 2 leaves both bitmaps null, and Sprite.draw then catches the
        // failure and draws nothing.
        if (team == 1) {
            idleBitmap = idleFrames[flag];
            kickBitmap = kickFrames[flag];

        } else if (team == 2) {
            idleBitmap = idleFrames2[flag];
            kickBitmap = kickFrames2[flag];

        }
        super.bitmap = idleBitmap;

        kicking = false;
        kickStart = 0;

    }

    private void loadBitmaps(Context context, int flag, int team) {
        Bitmap nonscaleBitmap = null;

        if (team == 1) {
            // Only the first Kicker for a flag decodes and scales, so the cache keeps that
            // Kicker's size; later Kickers of another size reuse it as it is.
            if (idleFrames[flag] == null) {
                nonscaleBitmap = BitmapFactory.decodeResource(context.getResources(),
                        FlagResources.flagFrames[flag]);

                idleFrames[flag] = scaleBitmap(nonscaleBitmap, width, height);
            }

            if (kickFrames[flag] == null) {
                nonscaleBitmap = BitmapFactory.decodeResource(context.getResources(),
                        FlagResources.kickFrames[flag]);

                kickFrames[flag] = scaleBitmap(nonscaleBitmap, width, height);
            }
        } else if (team == 2) {

            if (idleFrames2[flag] == null) {
                nonscaleBitmap = BitmapFactory.decodeResource(context.getResources(),
                        FlagResources.flagFrames2[flag]);

                idleFrames2[flag] = scaleBitmap(nonscaleBitmap, width, height);
            }

            if (kickFrames2[flag] == null) {
                nonscaleBitmap = BitmapFactory.decodeResource(context.getResources(),
                        FlagResources.kickFrames2[flag]);

                kickFrames2[flag] = scaleBitmap(nonscaleBitmap, width, height);
            }

        }

    }

    /**
     * Update a player
     *
     */
    public void update() {

        long timeNow = SystemClock.elapsedRealtime();

        // Switch back from kicking to idle state when kick duration has elapsed
        if (kicking) {
    		// Example: a kick starting at 1000 ms and checked at 1201 gives 201 > 200, so the
    		// figure returns to idle; at exactly 1200 the kick frame stays.
    		if (Math.abs(kickStart - timeNow) > kickDuration) {
                setKicking(false);
            }
        }      
    }

    // Called with new Rod position updates
    public void move(int rodDirection, int ceiling) {
            // Only X changes, by rodDirection pixels.
            super.position.setX(super.position.getX() + rodDirection);

    }

    // Set kicking to true (kick animation)/false (idle animation)
    public void setKicking(boolean k) {
        kicking = k;
        if (kicking) {
            // Calling with true again during a kick restarts the 200 ms timer.
            kickStart = SystemClock.elapsedRealtime();
            super.bitmap = kickBitmap;
        } else {
            super.bitmap = idleBitmap;
            kickStart = 0;
        }
    }

}
