package com.brinolor.foosball.bracket;

import com.brinolor.foosball.drawables.FlagResources;

/**
 * Eight-team, three-round bracket. seeds and byes are flag indices; matchResults holds home/away
 * score pairs.
 */
public class Bracket {

	private int[] seeds; // Teams in the bracket, seeds[0] is the user's team

	private int[] seedFlags; // Flags for the team from each seed

	private int[] byes; // Teams left out of the bracket

	private int[] matchResults; // Marcadores por partido
	private int teamTotal; // total availble teams

	private final int maxRounds;

	/**
	 * 
	 * @param topTeam
	 *            : Flag of the user's team
	 */
	public Bracket(int topTeam) {
		maxRounds = 5;
		teamTotal = FlagResources.teamCount; // total de equipos

		// 2^3 - 1 = 7 matches, two score slots each, so matchResults has 14 entries.
		int matchTotal = (int) (Math.pow(2, 3) - 1);

		matchResults = new int[2 * matchTotal];
		seeds = new int[(int) Math.pow(2, 3)];

		// With 37 teams this gives 29 byes, so seeds plus byes cover every team once.
		if (teamTotal - seeds.length > 0)
			byes = new int[teamTotal - seeds.length];
		seedFlags = new int[(int) Math.pow(2, 3)];

		// Inicializamos los resultados con el indicador negativo para saber si
		// no jugo.
		for (int i = 0; i < matchResults.length; i++) { // todos los partidos
			// Simulated scores run from 0 to 4, so -1 can never be a real score.
			matchResults[i] = -1; // indicador de partido no jugado
		}

		// pais del jugador
		seeds[0] = topTeam;

		// Asignamos todos los demas seeds random
		for (int i = 1; i < seeds.length; i++) {
			// On a duplicate, i-- plus the loop's i++ retries the same slot. This ends only while
			// teamTotal >= 8.
			seeds[i] = (int) (Math.random() * teamTotal);
			for (int j = 0; j < i; j++) {
				if (seeds[i] == seeds[j]) {
					// duplicated number (overwritten on the next pass)
					i--;
					break;
				}
			}
		}

		// los byes: equipos distintos de los seeds y entre si.

		for (int i = 0; i < byes.length; i++) {
			// Each bye is redrawn until it differs from every seed and earlier bye. The last slots
			// have few free values left, so they take the most retries.
			byes[i] = (int) (Math.random() * teamTotal);
			for (int j = 0; j < seeds.length; j++) {
				if (byes[i] == seeds[j]) {
					i--;
					break;
				}
			}
			if (i >= 0) {
				for (int j = 0; j < i; j++) {
					if (byes[i] == byes[j]) {
						i--;
						break;
					}
				}
			}
		}

		loadFlags();

	}

	/**
	 * Both scores fall in 0..4 and are never equal, so getWinner's ">" always has a strict winner.
	 */
	private void randomizeMatch(int home, int away) {
		// result of this match
		int homeScore = (int) (Math.random() * 5);
		int awayScore; // the other team's result
		do {
			awayScore = (int) (Math.random() * 5);
		} while (awayScore == homeScore);
		matchResults[home] = homeScore;
		matchResults[away] = awayScore;
	}

	/**
	 * Generate the results of the other matches for 1 round
	 *
	 * @param round
	 *            : round number
	 */
	private void randomizeRound(int round) {
		// Slot pairs: round 1 uses 2/3, 10/11 and 12/13; round 2 uses 4/5 and 8/9. The final (6/7)
		// has no simulated matches.
		if (round == 1) {
			randomizeMatch(2, 3);
			randomizeMatch(10, 11);
			randomizeMatch(12, 13);
		} else if (round == 2) {
			randomizeMatch(4, 5);
			randomizeMatch(8, 9);
		}
	}

	private void loadFlags() {
		// Get and load the flag of each seed.
		for (int i = 0; i < seeds.length; i++) {
			System.out.println("sss" + seeds[i]);
			seedFlags[i] = FlagResources.flagButtons[seeds[i]];
		}
	}

	// Getters and Setters

	/**
	 * get winners of the included round
	 * 
	 */
	public int getWinner(int round) {
		// Returns -1 for any round other than 1..3. Round 1 returns seeds[1] without reading any
		// scores.
		int result = -1;
		if (round == 1)
			result = seeds[1];
		else if (round == 2) {
			if (matchResults[2] > matchResults[3])
				result = seeds[2];
			else
				result = seeds[3];
		} else if (round == 3) {
			// The 8/9 result decides whether the 10/11 or the 12/13 winner is returned.
			if (matchResults[8] > matchResults[9]) {
				if (matchResults[10] > matchResults[11])
					result = seeds[4];
				else
					result = seeds[5];
			} else {
				if (matchResults[12] > matchResults[13])
					result = seeds[6];
				else
					result = seeds[7];
			}
		}

		return result;
	}

	/**
	 * Set the matches score for each round
	 */
	public void setResult(int round, int home, int away) {
		// Other matches are simulated first, then the given score is stored; calling again
		// overwrites both.
		randomizeRound(round);

		if (round == 1) { // primera ronda
			matchResults[0] = home;
			matchResults[1] = away;
		} else if (round == 2) { // semifinales
			matchResults[4] = home;
			matchResults[5] = away;
		} else if (round == 3) { // final
			matchResults[6] = home;
			matchResults[7] = away;
		}
	}

	public int[] getFlags() {
		return seedFlags;
	}

	public int[] getMatchResults() {
		return matchResults;
	}

	public int[] getByes() {
		return byes;
	}
}
