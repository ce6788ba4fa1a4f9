/*
 * Hooks the game calls on its host platform: banner and interstitial ads, sign-in state, rating,
 * score submission and leaderboards, and achievements.
 */
package com.torlevia.angrysumoninja;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
	public void showInterstitial();
	public void signIn();
	public void signOut();
	public void rateGame();
	public void submitScore(long score);
    public void showScores();
	public boolean isSignedIn();
	public void getAchievements();
	public void unlockAchievement(String id);
}
