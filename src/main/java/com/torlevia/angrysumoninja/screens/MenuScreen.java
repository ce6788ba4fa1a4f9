/*
 * Lists five entries on a y-down 800x480 camera, the last of which toggles sign-in, and maps a
 * touch to a row 60 units tall, with the first row starting at y 90. Play opens a new GameScreen,
 * and every other entry calls the platform handler. The batch exists only between show and hide.
 */
package com.torlevia.angrysumoninja.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.torlevia.angrysumoninja.game.Assets;

/** The menu: one entry a row, touched to choose it. */
public class MenuScreen extends InputAdapter implements Screen {
	private final DirectedGame game;
	private final OrthographicCamera camera = new OrthographicCamera();
	private SpriteBatch batch;
	private boolean signedIn;

	public MenuScreen (DirectedGame game) {
		this.game = game;
		camera.setToOrtho(true, 800, 480);
	}

	public String[] items () {
		return new String[] {"Play", "Scores", "Achievements", "Rate", signedIn ? "Sign out" : "Sign in"};
	}

	@Override
	public boolean touchDown (int screenX, int screenY, int pointer, int button) {
		Vector3 touch = camera.unproject(new Vector3(screenX, screenY, 0));
		// E.g. y 110 gives (110 - 90) / 60 = 0, which is Play, and y 200 gives row 1, which is
		// Scores.
		int i = (int)((touch.y - 90) / 60);
		// The y < 90 check is needed because the int cast truncates toward zero: y 60 gives -0.5,
		// which would otherwise become row 0.
		if (touch.y < 90 || i >= items().length) return false;
		switch (i) {
		case 0 -> game.setScreen(new GameScreen(game));
		case 1 -> game.handler.showScores();
		case 2 -> game.handler.getAchievements();
		case 3 -> game.handler.rateGame();
		default -> {
			if (signedIn) game.handler.signOut();
			else game.handler.signIn();
			// Read back from the handler rather than flipped, so a failed sign-in leaves the label
			// as it was.
			signedIn = game.handler.isSignedIn();
		}
		}
		return true;
	}

	@Override
	public void show () {
		batch = new SpriteBatch();
		game.handler.showAds(true);
		signedIn = game.handler.isSignedIn();
	}

	@Override
	public void render (float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		String[] items = items();
		// Each label starts 10 units into its touch row.
		for (int i = 0; i < items.length; i++) Assets.instance.fonts.stardazzy_rotated.draw(batch, items[i], 340, 100 + i * 60);
		batch.end();
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void hide () {
		batch.dispose();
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
