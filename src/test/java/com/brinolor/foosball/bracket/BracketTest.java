/*
 * Unit tests of Bracket: the seeding for every chosen team, which team getWinner() returns for
 * each round from the result slots, and how setResult() fills the slots round by round while
 * simulating the other matches.
 */
package com.brinolor.foosball.bracket;

import static org.junit.Assert.*;

import com.brinolor.foosball.drawables.FlagResources;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BracketTest {
    private static final List<Integer> FLAGS = Arrays.asList(FlagResources.flagButtons);

    private static int seed(Bracket b, int i) {
        // Maps a seed's flag resource back to its team position, or to -1 if it is not a known
        // flag.
        return FLAGS.indexOf(b.getFlags()[i]);
    }

    @Test
    public void seedsAndByesAreAllDifferentAndCoverEveryTeam() {
        for (int team = 0; team < FlagResources.teamCount; team++) {
            Bracket b = new Bracket(team);
            Set<Integer> teams = new HashSet<>();
            for (int i = 0; i < 8; i++) teams.add(seed(b, i));
            for (int bye : b.getByes()) teams.add(bye);
            assertEquals(team, seed(b, 0));
            // 8 seeds plus 29 byes give 37 teams, all distinct and all real positions.
            assertEquals(29, b.getByes().length);
            assertEquals(37, teams.size());
            assertFalse(teams.contains(-1));
        }
    }

    @Test
    public void winnerOfEachRoundComesFromItsSlots() {
        Bracket b = new Bracket(0);
        int[] m = b.getMatchResults();
        // With no results yet, the round 1 opponent is already fixed as seed 1.
        assertEquals(seed(b, 1), b.getWinner(1));
        // Slots 2 and 3 decide round 2: 3-1 gives seed 2 and 0-2 gives seed 3.
        m[2] = 3; m[3] = 1;
        assertEquals(seed(b, 2), b.getWinner(2));
        m[2] = 0; m[3] = 2;
        assertEquals(seed(b, 3), b.getWinner(2));
        // Round 3 reads slots 8-9 first. 2-1 picks the winner of slots 10-11, where 1-0 gives seed
        // 4 and 0-1 gives seed 5. 1-2 picks the winner of slots 12-13, where 4-0 gives seed 6 and
        // 0-4 gives seed 7.
        m[8] = 2; m[9] = 1; m[10] = 1; m[11] = 0; m[12] = 0; m[13] = 4;
        assertEquals(seed(b, 4), b.getWinner(3));
        m[10] = 0; m[11] = 1;
        assertEquals(seed(b, 5), b.getWinner(3));
        m[8] = 1; m[9] = 2; m[12] = 4; m[13] = 0;
        assertEquals(seed(b, 6), b.getWinner(3));
        m[12] = 0; m[13] = 4;
        assertEquals(seed(b, 7), b.getWinner(3));
        // Rounds outside 1 to 3 give -1.
        assertEquals(-1, b.getWinner(0));
        assertEquals(-1, b.getWinner(4));
    }

    private static void assertPlayed(int[] m, int... slots) {
        for (int s = 0; s < slots.length; s += 2) {
            int home = m[slots[s]], away = m[slots[s + 1]];
            // A simulated match has scores from 0 to 4 and is never a draw.
            assertTrue(home >= 0 && home <= 4 && away >= 0 && away <= 4 && home != away);
        }
    }

    @Test
    public void setResultStoresEachRoundAndSimulatesTheOtherMatches() {
        Bracket b = new Bracket(0);
        int[] m = b.getMatchResults();
        b.setResult(1, 3, 2);
        assertArrayEquals(new int[] {3, 2}, Arrays.copyOfRange(m, 0, 2));
        // Round 1's result goes to slots 0-1 and the other three first-round matches are
        // simulated, while the later rounds stay -1.
        assertPlayed(m, 2, 3, 10, 11, 12, 13);
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, -1}, Arrays.copyOfRange(m, 4, 10));
        b.setResult(2, 1, 0);
        assertArrayEquals(new int[] {1, 0}, Arrays.copyOfRange(m, 4, 6));
        // Round 2 fills slots 4-5 and simulates the other semifinal in 8-9, leaving the final at
        // -1.
        assertPlayed(m, 8, 9);
        assertArrayEquals(new int[] {-1, -1}, Arrays.copyOfRange(m, 6, 8));
        b.setResult(3, 4, 2);
        // The final goes to slots 6-7, and the player's earlier results are unchanged.
        assertEquals("3 2 1 0 4 2", m[0] + " " + m[1] + " " + m[4] + " " + m[5] + " " + m[6] + " " + m[7]);
    }
}
