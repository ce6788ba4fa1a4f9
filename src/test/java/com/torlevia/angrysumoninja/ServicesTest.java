/*
 * Verifies, through a Mockito mock of IActivityRequestHandler, which platform calls the menu and
 * game make. JUnit builds a new test instance per method, so each test starts with a fresh mock.
 */
package com.torlevia.angrysumoninja;

import static com.torlevia.angrysumoninja.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.Test;

import com.torlevia.angrysumoninja.screens.GameScreen;
import com.torlevia.angrysumoninja.screens.MenuScreen;

class ServicesTest {
	IActivityRequestHandler handler = mock(IActivityRequestHandler.class);

	@Test
	void menuEntriesCallTheServicesAndSignInToggles () {
		// Consecutive isSignedIn calls return false, true, then false for good. The fifth menu
		// label is taken from them, so it toggles between Sign in and Sign out.
		when(handler.isSignedIn()).thenReturn(false, true, false);
		GameMain game = new GameMain(handler);
		game.create();
		MenuScreen menu = (MenuScreen)game.getScreen();
		assertEquals("Sign in", menu.items()[4]);
		touch(menu, 360, 170);
		touch(menu, 360, 230);
		touch(menu, 360, 290);
		// The four taps on rows y 170 to 350 together make each service call once, but which row
		// makes which call is not checked.
		touch(menu, 360, 350);
		assertEquals("Sign out", menu.items()[4]);
		touch(menu, 360, 350);
		assertEquals("Sign in", menu.items()[4]);
		verify(handler).showScores();
		verify(handler).getAchievements();
		verify(handler).rateGame();
		verify(handler).signIn();
		verify(handler).signOut();
	}

	@Test
	void adsShowOnTheMenuHideInTheGameAndAnInterstitialFollowsGameOver () {
		GameScreen screen = (GameScreen)start(handler, 1).getScreen();
		// Exactly one show and one hide are made while reaching the game, and the interstitial
		// comes only after game over.
		verify(handler).showAds(true);
		verify(handler).showAds(false);
		verify(handler, never()).showInterstitial();
		gameOver(screen);
		verify(handler).showInterstitial();
	}

	@Test
	void gameOverSubmitsTheScoreAndTheGoalUnlocksTheLevel () {
		GameScreen screen = (GameScreen)start(handler, 1).getScreen();
		// Placing the body at the goal makes two frames enough to unlock level_1, and seventy more
		// let the next level load before the score is submitted.
		screen.worldController.level.player.body.setTransform(101.5f, 1.4f, 0);
		frames(screen, 2);
		verify(handler).unlockAchievement("level_1");
		frames(screen, 70);
		screen.worldController.score = 321;
		gameOver(screen);
		verify(handler).submitScore(321);
	}
}
