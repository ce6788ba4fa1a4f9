/*
 * A drop without a body that moves 0.5 units left and 6 down each second; the controller moves it
 * back to the top once it passes y 0.
 */
package com.torlevia.angrysumoninja.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torlevia.angrysumoninja.game.AbstractGameObject;
import com.torlevia.angrysumoninja.game.Assets;

/** One rain drop falling through the world view. */
public class Rain extends AbstractGameObject {
	public Rain (float x, float y) {
		dimension.set(0.02f, 0.25f);
		position.set(x, y);
	}

	@Override
	public void update (float deltaTime) {
		// Does not call super.update, so stateTime stays 0.
		position.add(-0.5f * deltaTime, -6 * deltaTime);
	}

	@Override
	public void render (SpriteBatch batch) {
		draw(batch, Assets.instance.bg.img);
	}
}
