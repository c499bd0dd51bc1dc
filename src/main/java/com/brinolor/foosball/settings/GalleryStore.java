/*
 * Reads and writes one boolean per gallery team in shared preferences, keyed by the team's
 * position.
 */
package com.brinolor.foosball.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which gallery teams are unlocked, kept in the same preferences file as GamePreferences. The
 * first eight teams are unlocked from the start; the others need a rewarded video.
 */
public class GalleryStore {

	private final int freeTeams = 8;
	private SharedPreferences prefs;

	public GalleryStore(Context context) {
		prefs = context.getSharedPreferences(GamePreferences.FILE_NAME, Context.MODE_PRIVATE);
	}

	public boolean isUnlocked(int position) {
		// A stored value wins over the default, so a free team written as false reads as locked.
		return prefs.getBoolean("equipo" + position, position < freeTeams);
	}

	public void setUnlocked(int position, boolean unlocked) {
		// commit() writes before returning, so the next isUnlocked() call sees the change.
		prefs.edit().putBoolean("equipo" + position, unlocked).commit();
	}
}
