/*
 * The player runs right at a steady 2.5 units a second and counts down its jetpack and roll timers
 * in each update; the controller sets these timers, hasBomb and groundContacts.
 */
package com.torlevia.angrysumoninja.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torlevia.angrysumoninja.game.AbstractGameObject;
import com.torlevia.angrysumoninja.game.Assets;

/** The ninja: runs right by itself, and rolls as a sumo ball while timeLeftRolling runs. */
public class Player extends AbstractGameObject {
	public float timeLeftJetpackPowerup, timeLeftRolling;
	public boolean hasBomb, shooting;
	public int groundContacts;

	public Player () {
		dimension.set(0.6f, 0.8f);
	}

	public void setShooting (boolean shooting) {
		this.shooting = shooting;
	}

	@Override
	public void update (float deltaTime) {
		super.update(deltaTime);
		// Sets only the horizontal speed, so gravity and jump impulses still act on the vertical
		// one.
		body.setLinearVelocity(2.5f, body.getLinearVelocity().y);
		timeLeftJetpackPowerup = Math.max(0, timeLeftJetpackPowerup - deltaTime);
		timeLeftRolling = Math.max(0, timeLeftRolling - deltaTime);
		// Two turns a second while rolling, replacing the body angle copied in super.update.
		if (timeLeftRolling > 0) rotation = -stateTime * 720;
	}

	@Override
	public void render (SpriteBatch batch) {
		draw(batch, Assets.instance.player.sprite);
	}
}
