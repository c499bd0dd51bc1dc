/*
 * Checks the velocity that Ball.bounce gives for a direction and a team. When the y part is 0.15
 * or less in size, the result is forced to 80 sideways in the sign of x (-80 when x is 0) and 20
 * along y: +20 for team 2 and -20 for team 1. When y is 0.2 or more in size, both parts are simply
 * scaled by 100, for example 0.6, -0.5 gives 60, -50.
 */
package com.brinolor.foosball.sprites;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BallTest {

    private static int[] bounce(float x, float y, int team) {
        Ball b = new Ball(RuntimeEnvironment.getApplication(), new Point(0, 0), 18, 18, 6250);
        b.bounce(x, y, team);
        return new int[] {b.getVelocityX(), b.getVelocityY()};
    }

    @Test
    public void nearSidewaysBounceIsForcedToASlantTowardsTheOpponent() {
        assertArrayEquals(new int[] {80, 20}, bounce(0.5f, 0.1f, 2));
        assertArrayEquals(new int[] {-80, 20}, bounce(-0.9f, -0.1f, 2));
        assertArrayEquals(new int[] {80, -20}, bounce(0.3f, 0.15f, 1));
        assertArrayEquals(new int[] {-80, -20}, bounce(0f, 0f, 1));
        assertArrayEquals(new int[] {60, -50}, bounce(0.6f, -0.5f, 1));
        assertArrayEquals(new int[] {-30, 20}, bounce(-0.3f, 0.2f, 1));
    }
}
