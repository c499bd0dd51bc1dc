/*
 * Checks Rod's collision, ball tracking and keeper limits on a 600 x 900 field, where the keeper
 * starts at x 300 and moves 5 per step. A collision sends the ball up for team 1 and down for team
 * 2, with a ball at x 140 going left and one at 160 going right. Tracking moves the keeper one
 * step towards the ball, and a fresh rod is built for each case so the steps don't add up. Every
 * move is checked against the 120..480 range.
 */
package com.brinolor.foosball.sprites;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RodTest {

    // field 600 x 900, step 5; keeper at x 300, bounds 120..480
    private static Rod rod(int team) {
        return new Rod(RuntimeEnvironment.getApplication(), 600, 900, team, 0, 3, 900);
    }

    private static Ball ball(int x, int y) {
        return new Ball(RuntimeEnvironment.getApplication(), new Point(x, y), 18, 18, 1000);
    }

    private static int[] hit(int team, int x, int y) {
        Ball b = ball(x, y);
        rod(team).checkCollision(b);
        return new int[] {Integer.signum(b.getVelocityX()), Integer.signum(b.getVelocityY())};
    }

    @Test
    public void collisionSendsTheBallAwayFromTheTeamsGoalAndToTheHitSide() {
        assertArrayEquals(new int[] {-1, -1}, hit(1, 140, 300));
        assertArrayEquals(new int[] {1, -1}, hit(1, 160, 300));
        assertArrayEquals(new int[] {-1, 1}, hit(2, 140, 600));
        assertArrayEquals(new int[] {1, 1}, hit(2, 160, 600));
    }

    @Test
    public void computerFollowsTheBallWithTheRowOfItsZone() {
        // {ball x, ball y, expected move}: forwards, midfield band (kicker 3), defence, keeper
        int[][] cases = {{145, 700, -5}, {105, 500, 5}, {300, 300, 5}, {295, 100, -5}};
        for (int[] c : cases) {
            Rod ai = rod(2);
            ai.trackBall(ball(c[0], c[1]), 600, 900);
            assertEquals("ball at " + c[0] + "," + c[1], 300 + c[2], ai.getKeeperX());
        }
    }

    @Test
    public void keeperStaysBetweenOneAndFourFifths() {
        Rod r = rod(1);
        assertTrue(r.canMove(180));
        assertFalse(r.canMove(181));
        assertTrue(r.canMove(-180));
        assertFalse(r.canMove(-181));
        // 300 + 181 would pass 480, so the whole move is refused rather than clamped, and the
        // keeper stays at 300.
        r.moveRods(181);
        assertEquals(300, r.getKeeperX());
        r.moveRods(180);
        assertEquals(480, r.getKeeperX());
        r.moveRods(1);
        assertEquals(480, r.getKeeperX());
        // From 480, a move of -360 lands exactly on the lower limit of 120.
        r.moveRods(-360);
        assertEquals(120, r.getKeeperX());
    }
}
