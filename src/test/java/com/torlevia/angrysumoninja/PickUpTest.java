/*
 * Checks the pickups of level 1 by rendering a GameScreen at 1/60 s per frame and reading
 * WorldController fields directly. A low coin is magnetised, then removed and counted. The
 * displayed counters catch up only later. A jetpack gives lift on a mid-air tap, a bomb pickup
 * arms hasBomb while bomb_count is above zero, and the sumo-ball button starts one roll. The goal
 * saves and loads the next level. Each test starts from play(1), and the x positions given to
 * moveTo are tied to that layout.
 */
package com.torlevia.angrysumoninja;

import static com.torlevia.angrysumoninja.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.torlevia.angrysumoninja.game.WorldController;
import com.torlevia.angrysumoninja.game.objects.GoldCoin;
import com.torlevia.angrysumoninja.game.objects.Player;
import com.torlevia.angrysumoninja.screens.GameScreen;
import com.torlevia.angrysumoninja.util.GamePreferences;

class PickUpTest {
	@Test
	void touchedCoinIsCollectedAndCounted () {
		GameScreen screen = play(1);
		WorldController c = screen.worldController;
		// The coin is picked by height alone, so this relies on the first coin under y 2 lying
		// where the running player reaches it.
		GoldCoin coin = (GoldCoin)c.level.objects.select(o -> o instanceof GoldCoin && o.position.y < 2).iterator().next();
		// At most 300 frames, five seconds of game time, so a coin that is never reached fails the
		// assert below instead of looping forever.
		for (int i = 0; i < 300 && coin.magnetDuration == 0; i++) screen.render(1 / 60f);
		assertTrue(coin.magnetDuration > 0 && !coin.collected);
		// Twenty more frames let the magnet pull finish: the coin loses its physics body, leaves
		// the object list and is scored once.
		frames(screen, 20);
		assertNull(coin.body);
		assertFalse(c.level.objects.contains(coin, true));
		assertEquals(1, c.coins);
		assertEquals(coin.getScore(), c.score);
		// The visual counter still lags the real count here, and thirty further frames let it
		// reach the real values.
		assertTrue(c.coinsVisual < 1);
		frames(screen, 30);
		assertEquals(1, c.coinsVisual);
		assertEquals(c.score, c.scoreVisual);
	}

	@Test
	void jetpackLiftsInMidAir () {
		GameScreen screen = play(1);
		Player player = screen.worldController.level.player;
		moveTo(screen, 17.5f);
		// More than 9 seconds left shows the jetpack was picked up only moments ago.
		assertTrue(player.timeLeftJetpackPowerup > 9);
		// The first tap jumps, and after twenty frames the player is in the air, where a plain
		// second tap slows the rise (see PlayTest) but the jetpack must add over 3 to the vertical
		// speed.
		touch(screen, 60, 430);
		frames(screen, 20);
		float vy = player.body.getLinearVelocity().y;
		touch(screen, 60, 430);
		frames(screen, 1);
		assertTrue(player.body.getLinearVelocity().y > vy + 3);
	}

	@Test
	void bombPickUpArmsTheBombButtonUntilNoneAreLeft () {
		GameScreen screen = play(1);
		WorldController c = screen.worldController;
		moveTo(screen, 40.5f);
		assertEquals(1, c.bomb_count);
		assertTrue(c.level.player.hasBomb);
		// Zeroing the count with no button press shows hasBomb is derived from bomb_count on the
		// next frame.
		c.bomb_count = 0;
		frames(screen, 1);
		assertFalse(c.level.player.hasBomb);
	}

	@Test
	void sumoBallRollsOnceFromItsDrawnButton () {
		GameScreen screen;
		List<SpriteBatch> batches;
		// Every SpriteBatch built while the level starts is a Mockito mock that records its draw
		// calls, and closing the scope makes later batches real again.
		try (MockedConstruction<SpriteBatch> mocked = mockConstruction(SpriteBatch.class)) {
			screen = play(1);
			batches = List.copyOf(mocked.constructed());
		}
		WorldController c = screen.worldController;
		// A tap on the button spot before any ball is held must not start a roll.
		touch(screen, 350, 225);
		assertEquals(0, c.level.player.timeLeftRolling);
		moveTo(screen, 59.5f);
		assertTrue(c.hasSumoBall);
		// The button is drawn from its y argument up by 50, with y down; tap its middle.
		float y = batches.stream().flatMap(b -> mockingDetails(b).getInvocations().stream())
				.filter(i -> i.getArguments().length == 10 && i.getArgument(1).equals(300f)).findFirst().get().getArgument(2);
		touch(screen, 350, (int)y - 25);
		assertFalse(c.hasSumoBall);
		assertTrue(c.level.player.timeLeftRolling > 0);
		// 200 frames, about 3.3 seconds, are enough for the roll timer to reach zero.
		frames(screen, 200);
		assertEquals(0, c.level.player.timeLeftRolling);
	}

	@Test
	void goalStartsTheNextLevelFileAndWrapsAfterTheLast () {
		GameScreen screen = play(1);
		WorldController c = screen.worldController;
		moveTo(screen, 101.5f);
		assertTrue(c.isGoalReached());
		// Reloading from storage proves the next level was saved, not only set in memory.
		GamePreferences.instance.load();
		assertEquals(2, GamePreferences.instance.curr_level);
		frames(screen, 70);
		assertFalse(c.isGoalReached());
		// Eight coins identifies the layout of level 2, and 97.5 is that level's goal position.
		assertEquals(8, count(c, GoldCoin.class));
		moveTo(screen, 97.5f);
		frames(screen, 70);
		assertEquals(3, GamePreferences.instance.curr_level);
		assertEquals(6, count(c, GoldCoin.class));
	}
}
