/*
 * Sets up libGDX once per test JVM without a window: a headless application supplies files and
 * preferences, and mocked GL20 and Graphics let SpriteBatch, shaders and textures be created. The
 * helpers then drive the game as a player would, by touching the current screen and rendering
 * fixed 1/60 s frames.
 */
package com.torlevia.angrysumoninja;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;

import org.mockito.MockSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.torlevia.angrysumoninja.game.WorldController;
import com.torlevia.angrysumoninja.screens.GameScreen;
import com.torlevia.angrysumoninja.util.GamePreferences;

/** Starts the game on the headless backend with a mocked GL20 and an 800x480 screen, and plays it by touches and frames. */
class Headless {
	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Keeps test preferences apart from those of a normal run.
		config.preferencesDirectory = ".prefs-test/";
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// stubOnly stops Mockito recording each call, which would otherwise pile up over thousands
		// of frames.
		Gdx.gl = Gdx.gl20 = gl(withSettings().stubOnly());
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		Gdx.graphics = graphics;
	}

	static GL20 gl (MockSettings settings) {
		GL20 gl = mock(GL20.class, settings);
		// Nonzero handles, so shader and program creation see them as created.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 into the status buffer, so every shader compiles and every program links.
		doAnswer(i -> ((IntBuffer)i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer)i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		return gl;
	}

	/** Starts the game at the given level through the menu's Play entry. */
	static GameMain start (IActivityRequestHandler handler, int level) {
		GamePreferences.instance.curr_level = level;
		// Saved first because create reloads the preferences, which would otherwise replace
		// curr_level.
		GamePreferences.instance.save();
		GameMain game = new GameMain(handler);
		game.create();
		game.render();
		// (360, 110) falls in row 0 of the menu, which is Play.
		touch(game.getScreen(), 360, 110);
		return game;
	}

	static GameScreen play (int level) {
		return (GameScreen)start(mock(IActivityRequestHandler.class), level).getScreen();
	}

	static void touch (Screen screen, int x, int y) {
		InputProcessor input = (InputProcessor)screen;
		input.touchDown(x, y, 0, 0);
		input.touchUp(x, y, 0, 0);
	}

	static void frames (GameScreen screen, int count) {
		for (int i = 0; i < count; i++) screen.render(1 / 60f);
	}

	static void moveTo (GameScreen screen, float x) {
		screen.worldController.level.player.body.setTransform(x, 1.4f, 0);
		// One frame lets update copy the body's new position into the player.
		frames(screen, 1);
	}

	static int count (WorldController c, Class<?> type) {
		int n = 0;
		for (Object o : c.level.objects) if (type.isInstance(o)) n++;
		return n;
	}

	/** Drops the player off the level on its last life and waits out the game-over delay. */
	static void gameOver (GameScreen screen) {
		screen.worldController.lives = 0;
		screen.worldController.level.player.body.setTransform(1, -3, 0);
		// 200 frames are 3.3 s, longer than the 3 s delay that starts when the fall below y -2
		// takes lives to -1.
		frames(screen, 200);
	}
}
