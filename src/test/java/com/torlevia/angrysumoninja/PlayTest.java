/*
 * Covers the main play flow from GameMain and GameScreen with a mocked platform handler: the menu
 * opening the saved level, drawing through a mocked GL, running, camera and jump rules, losing a
 * life by falling, game over with saved scores, and the two buttons shown after game over.
 */
package com.torlevia.angrysumoninja;

import static com.torlevia.angrysumoninja.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.nio.Buffer;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.torlevia.angrysumoninja.game.WorldController;
import com.torlevia.angrysumoninja.game.objects.*;
import com.torlevia.angrysumoninja.screens.GameScreen;
import com.torlevia.angrysumoninja.screens.MenuScreen;
import com.torlevia.angrysumoninja.util.GamePreferences;

class PlayTest {
	@Test
	void menuPlayOpensTheCurrentLevel () {
		GameMain game = new GameMain(mock(IActivityRequestHandler.class));
		// Saved before create so the menu starts from level 2.
		GamePreferences.instance.curr_level = 2;
		GamePreferences.instance.save();
		game.create();
		// The first tap at y 300 must leave the menu in place, and the tap at y 110 then opens the
		// game, recognised as level 2 by its eight coins.
		touch(game.getScreen(), 360, 300);
		assertInstanceOf(MenuScreen.class, game.getScreen());
		touch(game.getScreen(), 360, 110);
		assertEquals(8, count(((GameScreen)game.getScreen()).worldController, GoldCoin.class));
	}

	@Test
	void levelIsDrawnWithHudAndOutlines () {
		GameScreen screen = play(1);
		// Level 1 must hold at least one object of each of these types, so every kind is drawn
		// below.
		for (Class<?> type : new Class<?>[] {GoldCoin.class, Enemy1.class, Enemy2.class, BossEnemy.class, Goal.class, PowerUp.class})
			assertTrue(count(screen.worldController, type) > 0);
		// Replacing both GL handles with a mock makes this render record its GL calls: indexed
		// draws come from sprites, and GL_LINES draws come from outlines.
		GL20 gl = gl(withSettings());
		Gdx.gl = Gdx.gl20 = gl;
		screen.render(1 / 60f);
		verify(gl, atLeastOnce()).glDrawElements(anyInt(), anyInt(), anyInt(), any(Buffer.class));
		verify(gl, atLeastOnce()).glDrawArrays(eq(GL20.GL_LINES), anyInt(), anyInt());
	}

	@Test
	void playerRunsRightCameraFollowsAndJumpsOnlyFromTheGround () {
		GameScreen screen = play(1);
		Player player = screen.worldController.level.player;
		// Thirty frames let the player reach running speed, then sixty frames, one second, must
		// move it 2.5 units, within 0.1.
		frames(screen, 30);
		float x = player.position.x;
		frames(screen, 60);
		assertEquals(x + 2.5f, player.position.x, 0.1f);
		OrthographicCamera camera = new OrthographicCamera();
		screen.worldController.cameraHelper.applyTo(camera);
		// The camera leads the player by two units on x.
		assertEquals(player.position.x + 2, camera.position.x, 0.01f);
		touch(screen, 60, 430);
		frames(screen, 5);
		float vy = player.body.getLinearVelocity().y;
		// Five frames after a ground tap the player rises faster than 3 units per second.
		assertTrue(vy > 3);
		// A second tap in mid-air gives no new jump, so one frame later the upward speed has only
		// dropped.
		touch(screen, 60, 430);
		frames(screen, 1);
		assertTrue(player.body.getLinearVelocity().y < vy);
	}

	@Test
	void fallingCostsALifeAndRestartsTheLevelKeepingTheScore () {
		GameScreen screen = play(1);
		WorldController c = screen.worldController;
		c.score = 1000;
		// Up to 900 frames, fifteen seconds, with no input until the player falls and one of three
		// lives is lost.
		for (int i = 0; i < 900 && c.lives == 3; i++) screen.render(1 / 60f);
		assertEquals(2, c.lives);
		// The displayed lives still lag at 3, the set score survives, and the player is back near
		// the level start.
		assertTrue(c.livesVisual > 2);
		assertTrue(c.score >= 1000);
		assertTrue(c.level.player.position.x < 2);
	}

	@Test
	void gameOverGreysTheWorldAndKeepsScoresAcrossRuns () {
		GamePreferences prefs = GamePreferences.instance;
		// The best score is cleared and saved first, so a higher one from an earlier run cannot
		// hide the 300 below.
		prefs.highscore1 = 0;
		prefs.save();
		GameScreen screen = play(1);
		WorldController c = screen.worldController;
		c.score = 300;
		gameOver(screen);
		assertTrue(c.isGameOver() && c.applyGrayscale);
		assertEquals(0, c.timeLeftGameOverDelay);
		// The tap at (350, 327) is the play-again button, so a second game ends with 100.
		touch(screen, 350, 327);
		c.score = 100;
		gameOver(screen);
		// Clearing the fields in memory and loading again shows both values came from storage: 100
		// as last score, while 300 stays the best.
		prefs.lastscore = prefs.highscore1 = 0;
		prefs.load();
		assertEquals(100, prefs.lastscore);
		assertEquals(300, prefs.highscore1);
	}

	@Test
	void playAgainStartsANewGameAndMenuGoesBack () {
		GameMain game = start(mock(IActivityRequestHandler.class), 1);
		GameScreen screen = (GameScreen)game.getScreen();
		WorldController c = screen.worldController;
		c.score = 50;
		gameOver(screen);
		// Read before play again, which must add one game.
		int played = GamePreferences.instance.total_games_played;
		touch(screen, 350, 327);
		assertFalse(c.isGameOver() || c.applyGrayscale);
		assertEquals(3, c.lives);
		assertEquals(0, c.score);
		assertEquals(played + 1, GamePreferences.instance.total_games_played);
		gameOver(screen);
		// The tap at (510, 327) is the menu button.
		touch(screen, 510, 327);
		assertInstanceOf(MenuScreen.class, game.getScreen());
	}
}
