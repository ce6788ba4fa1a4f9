package com.torlevia.angrysumoninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for the platform services (ads, sign-in, leaderboard, achievements, rating), which are not rebuilt here:
 * it logs each call and keeps the signed-in state, the best submitted score and the unlocked achievement ids.
 */
public class DesktopActivityRequestHandler implements IActivityRequestHandler {
	private boolean signedIn;
	private long bestScore;
	private final Array<String> achievements = new Array<>();

	private void log (String call) {
		Gdx.app.log("Services", call);
	}

	public void showAds (boolean show) {
		log("showAds " + show);
	}

	public void showInterstitial () {
		log("showInterstitial");
	}

	public void signIn () {
		signedIn = true;
		log("signIn");
	}

	public void signOut () {
		signedIn = false;
		log("signOut");
	}

	public void rateGame () {
		log("rateGame");
	}

	public void submitScore (long score) {
		bestScore = Math.max(bestScore, score);
		log("submitScore " + score);
	}

	public void showScores () {
		log("showScores, best " + bestScore);
	}

	public boolean isSignedIn () {
		log("isSignedIn " + signedIn);
		return signedIn;
	}

	public void getAchievements () {
		log("getAchievements " + achievements);
	}

	public void unlockAchievement (String id) {
		if (!achievements.contains(id, false)) achievements.add(id);
		log("unlockAchievement " + id);
	}
}
