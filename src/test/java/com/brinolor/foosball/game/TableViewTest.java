/*
 * Checks TableView's goal detection and wall bounces on a fixed 600 x 1000 board by setting the
 * ball's position and velocity directly and then calling the table's step methods. setUp lays the
 * view out, assigns width and height, resets the board, and reads the private ball by reflection
 * so that each test can place it. Goals are seen through the listener, which receives the team
 * that scored.
 */
package com.brinolor.foosball.game;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

import com.brinolor.foosball.sprites.Ball;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableViewTest {
    private TableView table;
    private Ball ball;

    // a 600 x 1000 table: goal mouth x 156..444, goal lines y 50 and 950, side bands x 18 and 582
    @Before
    public void setUp() throws Exception {
        table = new TableView(RuntimeEnvironment.getApplication(), 1, 0, 1, 1);
        table.layout(0, 0, 600, 1000);
        // The fields are assigned as well as the layout, so the table's own size matches the 600 x
        // 1000 that the expected coordinates rely on.
        table.width = 600;
        table.height = 1000;
        table.resetBoard(0, 1, 1, 1);
        // The private ball is read by reflection, because the tests move it with its own setters
        // instead of playing it there.
        ball = getField(table, "ball");
    }

    @Test
    public void goalCountsOnlyInsideTheMouthForTheAttackingTeam() {
        List<Integer> goals = new ArrayList<>();
        // Every goal adds the reported team number to the list, so the list records both how many
        // goals there were and who scored each one.
        table.setOnJuegoListener(goals::add);
        // y 55 moving up by 100 crosses the top goal line at 50 during update, which counts as one
        // goal for team 1.
        place(300, 55, 0, -100);
        table.update();
        assertEquals(List.of(1), goals);
        // Per goal line, the mouth edges 156 and 444 count but 155 and 445 do not, and a ball one
        // pixel short of the line (y 51 or 949) does not.
        int[][] spots = {{156, 50}, {155, 50}, {444, 0}, {445, 0}, {300, 51},
                {444, 950}, {445, 950}, {156, 1000}, {155, 1000}, {300, 949}};
        for (int[] s : spots) {
            place(s[0], s[1], 0, 0);
            table.checkGoal();
        }
        // The 1 from update, then two counted spots on the top line (team 1) and two on the bottom
        // line (team 2).
        assertEquals(List.of(1, 1, 1, 2, 2), goals);
    }

    private void place(int x, int y, int vx, int vy) {
        ball.setX(x);
        ball.setY(y);
        ball.setVelocityX(vx);
        ball.setVelocityY(vy);
    }

    private int[] afterBounce(int x, int y, int vx, int vy) {
        place(x, y, vx, vy);
        table.bounceOffWalls();
        return new int[] {ball.getVelocityX(), ball.getVelocityY()};
    }

    @Test
    public void wallsTurnTheBallOnlyWhenItMovesIntoThem() {
        // Left of the band at 18, the x velocity comes back as +8 whichever way the ball was
        // moving, and at x 590 it comes back as -8.
        assertArrayEquals(new int[] {8, 0}, afterBounce(10, 500, -50, 0));
        assertArrayEquals(new int[] {8, 0}, afterBounce(10, 500, 50, 0));
        assertArrayEquals(new int[] {-8, 0}, afterBounce(590, 500, 50, 0));
        assertArrayEquals(new int[] {-8, 0}, afterBounce(590, 500, -50, 0));
        // The same holds for y: at 40 it becomes +8, and at 960 it becomes -8.
        assertArrayEquals(new int[] {0, 8}, afterBounce(300, 40, 0, -50));
        assertArrayEquals(new int[] {0, 8}, afterBounce(300, 40, 0, 50));
        assertArrayEquals(new int[] {0, -8}, afterBounce(300, 960, 0, 50));
        assertArrayEquals(new int[] {0, -8}, afterBounce(300, 960, 0, -50));
        // Away from every wall, 50, 50 still comes back as 8, 8, so each axis is also held to 8 in
        // size.
        assertArrayEquals(new int[] {8, 8}, afterBounce(300, 500, 50, 50));
    }
}
