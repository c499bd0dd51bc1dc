/*
 * Points a screen's hardware volume keys at the music stream.
 */
package com.brinolor.foosball.sound;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Sound setup for screens without their own player.
 */
public class SoundManager {

	/**
	 * Lets the volume keys of the given screen control the music stream, as the match screens do.
	 */
	public static void init(Context context) {
		// Only an Activity has setVolumeControlStream, so any other context is left unchanged.
		if (context instanceof Activity) {
			((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}
}
