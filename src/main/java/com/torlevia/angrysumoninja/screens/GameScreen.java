/*
 * Each GameScreen builds its own controller and renderer. A frame first updates the controller,
 * then clears to sky blue and draws, so the picture always shows the state just computed. Touches
 * reach the renderer first, and the controller only when the renderer does not handle them.
 */
package com.torlevia.angrysumoninja.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.torlevia.angrysumoninja.game.WorldController;
import com.torlevia.angrysumoninja.game.WorldRenderer;

/** Plays the game: touches go to the renderer's buttons first, then to the controller. */
public class GameScreen extends InputMultiplexer implements Screen {
	private final DirectedGame game;
	public final WorldController worldController;
	public final WorldRenderer worldRenderer;

	public GameScreen (DirectedGame game) {
		this.game = game;
		worldController = new WorldController(game);
		worldRenderer = new WorldRenderer(worldController, game);
		// Order matters, because the multiplexer stops at the first processor that returns true.
		setProcessors(worldRenderer, worldController);
	}

	@Override
	public void show () {
		game.handler.showAds(false);
	}

	@Override
	public void render (float delta) {
		worldController.update(delta);
		Gdx.gl.glClearColor(0.3f, 0.5f, 0.8f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldRenderer.render();
	}

	@Override
	public void resize (int width, int height) {
		worldRenderer.resize(width, height);
	}

	@Override
	public void hide () {
		// libGDX's Game calls hide on the old screen when setScreen switches, so leaving play
		// frees the renderer and the physics world.
		worldRenderer.dispose();
		worldController.b2world.dispose();
	}

	@Override
	public void pause () {
	}

	@Override
	public void resume () {
	}

	@Override
	public void dispose () {
	}
}
