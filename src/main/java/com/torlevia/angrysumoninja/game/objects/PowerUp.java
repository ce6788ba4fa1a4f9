/*
 * A pick-up half a unit square whose kind string decides both its effect in the controller and the
 * image drawn here.
 */
package com.torlevia.angrysumoninja.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torlevia.angrysumoninja.game.AbstractGameObject;
import com.torlevia.angrysumoninja.game.Assets;

/** A pick-up of one kind: "jetpack", "bomb" or "sumoball". */
public class PowerUp extends AbstractGameObject {
	public final String kind;

	public PowerUp (String kind) {
		this.kind = kind;
		dimension.set(0.5f, 0.5f);
	}

	@Override
	public void render (SpriteBatch batch) {
		// Any kind other than "jetpack" or "bomb" draws the sumo ball image.
		draw(batch, kind.equals("jetpack") ? Assets.instance.jetpack.img : kind.equals("bomb") ? Assets.instance.shuriken.img : Assets.instance.sumoroll.btn);
	}
}
