/*
 * Box2D area-query callback that wakes enemies found in the queried box. Fixtures tagged "enemy2"
 * or "enemy1" have their body's user data cast to the matching enemy type, and a stopped enemy
 * gets its move flag set to true. This handler only ever switches movement on, never off, and any
 * other fixture is passed over.
 */
package com.torlevia.angrysumoninja.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.torlevia.angrysumoninja.game.objects.Enemy1;
import com.torlevia.angrysumoninja.game.objects.Enemy2;

public class MovementHandler implements QueryCallback {
	
	public MovementHandler() {
		
	}
	@Override
	public boolean reportFixture(Fixture fixture) {
		Body hitBody = fixture.getBody();
		if (fixture.getUserData().equals("enemy2")) {
			Enemy2 enemy = (Enemy2) hitBody.getUserData();
			// The check skips the setter when the enemy can already move, so repeated queries over
			// the same enemy change nothing.
			if (!enemy.canMove()) {
				enemy.setCanMove(true);
			}
		} else if (fixture.getUserData().equals("enemy1")) {
			Enemy1 enemy = (Enemy1) hitBody.getUserData();
			if (!enemy.canMove()) {
				enemy.setCanMove(true);
			}
		}
		// Returning true goes on to every fixture in the box.
		return true;
	}
}
