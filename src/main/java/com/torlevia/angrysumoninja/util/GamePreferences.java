/*
 * Keeps four numbers in the "angrysumoninja" preferences. load reads them, with curr_level
 * defaulting to 1 and the rest to 0, and save writes all four and flushes them at once.
 */
package com.torlevia.angrysumoninja.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** The level reached, the scores and the games played, kept in libGDX preferences. */
public class GamePreferences {
	public static final GamePreferences instance = new GamePreferences();
	public int curr_level, lastscore, highscore1, total_games_played;

	private Preferences prefs () {
		return Gdx.app.getPreferences("angrysumoninja");
	}

	public void load () {
		Preferences prefs = prefs();
		curr_level = prefs.getInteger("curr_level", 1);
		lastscore = prefs.getInteger("lastscore");
		highscore1 = prefs.getInteger("highscore1");
		total_games_played = prefs.getInteger("total_games_played");
	}

	public void save () {
		prefs().putInteger("curr_level", curr_level).putInteger("lastscore", lastscore).putInteger("highscore1", highscore1)
				.putInteger("total_games_played", total_games_played).flush();
	}

	public void incrementTotalGames (int total) {
		// Sets the given total rather than adding to it.
		total_games_played = total;
		save();
	}
}
