/*
 * Box2D area-query callback that makes a boss attack. For each fixture whose user data equals
 * "boss", it casts the body's user data to BossEnemy and calls attack only when that enemy reports
 * it is ready for a new attack. Non-boss fixtures are ignored.
 */
package com.torlevia.angrysumoninja.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.torlevia.angrysumoninja.game.objects.BossEnemy;

public class BossRayCastHandler implements QueryCallback {
	
	public BossRayCastHandler() {
		
	}
	@Override
	public boolean reportFixture(Fixture fixture) {
		Body hitBody = fixture.getBody();
		if (fixture.getUserData().equals("boss")) {
			BossEnemy e = (BossEnemy) hitBody.getUserData();
			if (e.isReadyForNewAttack()) {
				e.attack();
			}
		}
		// Returning true goes on to every fixture in the box.
		return true;
	}
}
