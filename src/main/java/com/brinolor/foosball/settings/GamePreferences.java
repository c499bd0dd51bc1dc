/*
 * Stores the difficulty level and the music switch in a private SharedPreferences file; reads fall
 * back to difficulty 1 and music on when a key was never written.
 */
package com.brinolor.foosball.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePreferences {

	/** The preferences file, shared with GalleryStore. */
	static final String FILE_NAME = "FoosballOpciones";

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	public GamePreferences(Context context) {
		prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	/**
	 * commit() writes synchronously, and both setters reuse the one editor obtained in the
	 * constructor.
	 */
	public void setDifficulty(int dificultad){
		editor.putInt("dificultad", dificultad);
		editor.commit();
	}
	
	public void setMusic(boolean value){
		editor.putBoolean("musica", value);
		editor.commit();
	}
	
	public boolean isMusic(){
		return prefs.getBoolean("musica", true);
	}
	
	
	public int getDifficulty(){
		return prefs.getInt("dificultad", 1);
	}

}
