/*
 * Plays level 1 headless through the same touches and frames a player would use, teleporting the
 * player to fixed x positions near the level's first enemies and the boss. Each test gets a fresh
 * game from the field initialiser. A touch at (750, 430) fires, and one at (640, 420) drops a
 * bomb.
 */
package com.torlevia.angrysumoninja;

import static com.torlevia.angrysumoninja.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.torlevia.angrysumoninja.game.AbstractGameObject;
import com.torlevia.angrysumoninja.game.WorldController;
import com.torlevia.angrysumoninja.game.objects.*;
import com.torlevia.angrysumoninja.screens.GameScreen;

class CombatTest {
	GameScreen screen = play(1);
	WorldController c = screen.worldController;

	<T extends AbstractGameObject> T first (Class<T> type) {
		// For objects read from the file, the first match follows the file's row and column order.
		return type.cast(c.level.objects.select(type::isInstance).iterator().next());
	}

	@Test
	void shurikenFliesRightOncePerTouchAndKillsWithAScoreAndADyingWindow () {
		Enemy1 enemy = first(Enemy1.class);
		moveTo(screen, 45.5f);
		screen.touchDown(750, 430, 0, 0);
		// A second press without a release throws nothing, so only one star is spent.
		screen.touchDown(750, 430, 0, 0);
		assertEquals(9, c.weapon_stars_count);
		Shuriken shuriken = first(Shuriken.class);
		frames(screen, 5);
		assertTrue(shuriken.position.x > 46.5f);
		screen.touchUp(750, 430, 0, 0);
		touch(screen, 750, 430);
		assertEquals(8, c.weapon_stars_count);
		// The star hits within 20 frames; the body stays for the 0.4 s dying window, and 30 more
		// frames, 0.5 s, get past it.
		frames(screen, 20);
		assertTrue(enemy.shot);
		assertEquals(100, c.score);
		assertEquals("+100", c.text_renderer.first().text);
		assertNotNull(enemy.body);
		assertNotNull(enemy.anim);
		frames(screen, 30);
		assertNull(enemy.body);
		assertFalse(c.level.objects.contains(enemy, true));
	}

	@Test
	void bossLosesALifeAShurikenAndIsShotAtNone () {
		BossEnemy boss = first(BossEnemy.class);
		// Each shot takes one of the boss's five lives, and only the fifth marks it shot, worth
		// 200.
		for (int i = 4; i >= 0; i--) {
			assertFalse(boss.isShot());
			moveTo(screen, 81.9f);
			touch(screen, 750, 430);
			frames(screen, 3);
			assertEquals(i, boss.lives);
		}
		assertTrue(boss.isShot());
		assertEquals(200, c.score);
	}

	@Test
	void fireWithoutShurikenPummelsAnEnemyInReach () {
		c.weapon_stars_count = 0;
		// With no stars, fire pummels instead: far from enemies it scores nothing, while at 47.3
		// the enemy is in reach.
		touch(screen, 750, 430);
		assertEquals(0, c.score);
		Enemy1 enemy = first(Enemy1.class);
		moveTo(screen, 47.3f);
		touch(screen, 750, 430);
		assertTrue(enemy.shot);
		assertEquals(100, c.score);
		assertEquals(0, count(c, Shuriken.class));
	}

	@Test
	void bombExplosionDriftsRightAndKillsWhatItPasses () {
		Enemy1 enemy = first(Enemy1.class);
		moveTo(screen, 45.5f);
		c.bomb_count = 1;
		frames(screen, 1);
		touch(screen, 640, 420);
		assertEquals(0, c.bomb_count);
		Explosion explosion = first(Explosion.class);
		frames(screen, 40);
		assertTrue(explosion.position.x > 48);
		assertTrue(enemy.shot);
		assertEquals(3, c.lives);
		frames(screen, 60);
		assertFalse(c.level.objects.contains(explosion, true));
	}

	@Test
	void enemiesAheadMoveAttackAndCostALifeUnlessRolling () {
		Enemy1 enemy = first(Enemy1.class);
		assertFalse(enemy.canMove());
		moveTo(screen, 42.5f);
		assertTrue(enemy.canMove());
		// Allows up to two seconds for the enemy to start attacking, then up to one more second
		// for the contact to cost a life.
		for (int i = 0; i < 120 && !enemy.is_attacking; i++) screen.render(1 / 60f);
		assertTrue(enemy.is_attacking && enemy.position.x < 48.5f);
		for (int i = 0; i < 60 && c.lives == 3; i++) screen.render(1 / 60f);
		assertEquals(2, c.lives);

		c.hasSumoBall = true;
		Enemy2 enemy2 = first(Enemy2.class);
		moveTo(screen, 67.5f);
		c.sumoRoll();
		for (int i = 0; i < 120 && !enemy2.shot; i++) screen.render(1 / 60f);
		assertTrue(enemy2.shot);
		assertEquals(2, c.lives);
		assertEquals(125, c.score);

		BossEnemy boss = first(BossEnemy.class);
		moveTo(screen, 81.9f);
		assertTrue(boss.isAttacking());
	}
}
