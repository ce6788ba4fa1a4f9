package com.torlevia.angrysumoninja.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torlevia.angrysumoninja.game.AbstractGameObject;
import com.torlevia.angrysumoninja.game.Assets;

/** A thrown star that flies right until it hits an enemy or leaves the view. */
public class Shuriken extends AbstractGameObject {
	public Shuriken () {
		dimension.set(0.3f, 0.3f);
	}

	@Override
	public void render (SpriteBatch batch) {
		rotation = -stateTime * 720;
		draw(batch, Assets.instance.star_weapon.img);
	}
}
