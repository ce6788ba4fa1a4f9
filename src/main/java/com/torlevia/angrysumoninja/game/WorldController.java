/*
 * Drives play on one Box2D world at a time. load replaces the world and level on every new level
 * and every lost life, while score, coins and lives carry over. Contacts are only recorded during
 * the physics step and handled after it, because Box2D locks the world while stepping. Each update
 * then advances the level, runs area queries ahead of the player, clears collected, spent and
 * dying objects, and checks for a lost life.
 */
package com.torlevia.angrysumoninja.game;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.torlevia.angrysumoninja.game.objects.BossEnemy;
import com.torlevia.angrysumoninja.game.objects.Enemy1;
import com.torlevia.angrysumoninja.game.objects.Enemy2;
import com.torlevia.angrysumoninja.game.objects.Explosion;
import com.torlevia.angrysumoninja.game.objects.Goal;
import com.torlevia.angrysumoninja.game.objects.GoldCoin;
import com.torlevia.angrysumoninja.game.objects.Player;
import com.torlevia.angrysumoninja.game.objects.PowerUp;
import com.torlevia.angrysumoninja.game.objects.Rain;
import com.torlevia.angrysumoninja.game.objects.Shuriken;
import com.torlevia.angrysumoninja.game.objects.TextRenderer;
import com.torlevia.angrysumoninja.screens.DirectedGame;
import com.torlevia.angrysumoninja.screens.MenuScreen;
import com.torlevia.angrysumoninja.util.GamePreferences;

/** Runs the game: the Box2D world, the level, the player's actions, scores, lives and the game over. */
public class WorldController extends InputAdapter implements ContactListener {
	/**
	 * Level numbers wrap onto the files through (n - 1) % 2 + 1: levels 1 and 3 load level1.txt,
	 * levels 2 and 4 load level2.txt.
	 */
	private static final int LEVEL_FILES = 2;
	public World b2world;
	public Level level;
	public final CameraHelper cameraHelper = new CameraHelper();
	public final Array<Rain> rain = new Array<>();
	public final Array<TextRenderer> text_renderer = new Array<>();
	public int score, coins, lives = 3, weapon_stars_count, bomb_count;
	public float scoreVisual, coinsVisual, livesVisual, timeLeftGameOverDelay, timeLeftGoalDelay;
	public boolean hasSumoBall, shot_fired, applyGrayscale;
	private boolean lifeLost;
	private final DirectedGame game;
	/**
	 * Fixture pairs stored flat: index 2k holds fixture A and 2k + 1 fixture B of one contact.
	 */
	private final Array<Fixture> contacts = new Array<>();
	private final ObjectFloatMap<AbstractGameObject> dying = new ObjectFloatMap<>();
	private final MovementHandler movementHandler = new MovementHandler();
	private final RayCastCallback rayCastCallback = new RayCastCallback();
	private final BossRayCastHandler bossRayCastHandler = new BossRayCastHandler();
	/**
	 * A query goes on while its callback returns true, and kill always does, so every fixture in
	 * the area is visited. blast kills as a shot, which costs the boss one life; punch kills it
	 * outright.
	 */
	private final QueryCallback blast = f -> kill(f.getBody().getUserData(), false), punch = f -> kill(f.getBody().getUserData(), true);

	public WorldController (DirectedGame game) {
		this.game = game;
		for (int i = 0; i < 60; i++) rain.add(new Rain(MathUtils.random(10f), MathUtils.random(6f)));
		init(GamePreferences.instance.curr_level);
	}

	public void init (int n) {
		score = coins = bomb_count = 0;
		scoreVisual = coinsVisual = 0;
		livesVisual = lives;
		weapon_stars_count = 10;
		hasSumoBall = applyGrayscale = false;
		load(n);
	}

	private void load (int n) {
		if (b2world != null) b2world.dispose();
		b2world = new World(new Vector2(0, -10), false);
		b2world.setContactListener(this);
		level = new Level("levels/level" + ((n - 1) % LEVEL_FILES + 1) + ".txt", b2world);
		cameraHelper.target = level.player;
		lifeLost = false;
		timeLeftGoalDelay = 0;
		dying.clear();
	}

	public boolean isGameOver () {
		return lives < 0;
	}

	public boolean isGoalReached () {
		return timeLeftGoalDelay > 0;
	}

	public void update (float deltaTime) {
		// The shown counters ease toward the real ones: lives fall by one a second, score rises
		// 250 a second and coins 5 a second, so +100 takes 0.4 s to show.
		livesVisual = Math.max(lives, livesVisual - deltaTime);
		scoreVisual = Math.min(score, scoreVisual + 250 * deltaTime);
		coinsVisual = Math.min(coins, coinsVisual + 5 * deltaTime);
		for (int i = text_renderer.size - 1; i >= 0; i--) {
			text_renderer.get(i).update(deltaTime);
			if (text_renderer.get(i).timeLeft < 0) text_renderer.removeIndex(i);
		}
		// During the game-over delay the world stays frozen and only the delay counts down.
		if (isGameOver()) {
			timeLeftGameOverDelay -= deltaTime;
			return;
		}
		if (isGoalReached()) {
			// curr_level was already raised when the goal was touched, so this loads the next
			// level.
			if ((timeLeftGoalDelay -= deltaTime) <= 0) {
				level.dispose();
				load(GamePreferences.instance.curr_level);
			}
			return;
		}
		// Capping the step at 0.05 s keeps one long frame from moving bodies far enough to pass
		// through each other.
		b2world.step(Math.min(deltaTime, 0.05f), 8, 3);
		for (int i = 0; i < contacts.size; i += 2) {
			// Each pair is handled both ways, so touch only has to test its first fixture.
			touch(contacts.get(i), contacts.get(i + 1));
			touch(contacts.get(i + 1), contacts.get(i));
		}
		contacts.clear();
		level.update(deltaTime);
		Player p = level.player;
		p.hasBomb = bomb_count > 0;
		Vector2 pos = p.position;
		// The movement query spans 7 units ahead of the player and heights 0 to 6; the next two
		// share a box 0.3 to 1.5 units ahead and 0.4 above and below the centre.
		b2world.QueryAABB(movementHandler, pos.x, 0, pos.x + 7, 6);
		b2world.QueryAABB(rayCastCallback, pos.x + 0.3f, pos.y - 0.4f, pos.x + 1.5f, pos.y + 0.4f);
		b2world.QueryAABB(bossRayCastHandler, pos.x + 0.3f, pos.y - 0.4f, pos.x + 1.5f, pos.y + 0.4f);
		// Backwards, because remove deletes from level.objects.
		for (int i = level.objects.size - 1; i >= 0; i--) {
			AbstractGameObject o = level.objects.get(i);
			if (o instanceof GoldCoin c && c.collected) {
				coins++;
				score += c.getScore();
				remove(o);
			} else if (dying.containsKey(o) && dying.getAndIncrement(o, 0, -deltaTime) < 0 || o instanceof Shuriken && o.position.x > pos.x + 8
					|| o instanceof Explosion e && e.toDispose) {
				// getAndIncrement returns the old time and then subtracts deltaTime, so a killed
				// object goes on the first frame its time was already below 0, just over 0.4 s
				// after kill. A star goes once it is more than 8 units ahead.
				remove(o);
			} else if (o instanceof Explosion) {
				b2world.QueryAABB(blast, o.position.x - 0.5f, o.position.y - 0.5f, o.position.x + 0.5f, o.position.y + 0.5f);
			}
		}
		for (Rain r : rain) {
			r.update(deltaTime);
			if (r.position.y < 0) r.position.set(pos.x + MathUtils.random(-3f, 9f), 6);
		}
		// Left to the end of the frame because load disposes the world whose fixtures the contact
		// loop uses; a fall below y -2 also costs a life.
		if (lifeLost || pos.y < -2) loseLife();
	}

	private void loseLife () {
		// Starting from 3, the level restarts three times, and the fourth loss takes lives to -1,
		// which is game over.
		if (--lives >= 0) {
			level.dispose();
			load(GamePreferences.instance.curr_level);
			return;
		}
		applyGrayscale = true;
		timeLeftGameOverDelay = 3;
		GamePreferences prefs = GamePreferences.instance;
		prefs.lastscore = score;
		prefs.highscore1 = Math.max(score, prefs.highscore1);
		prefs.save();
		game.handler.submitScore(score);
		game.handler.showInterstitial();
	}

	private void touch (Fixture f, Fixture other) {
		Object o = other.getBody().getUserData();
		// A star touching an alive or attacking enemy kills it as a shot and is removed; as a
		// sensor it passes through anything else.
		if ("shuriken".equals(f.getUserData()) && state(o) > 1) {
			kill(o, false);
			remove((AbstractGameObject) f.getBody().getUserData());
		}
		if (!"player".equals(f.getUserData())) return;
		if (o instanceof GoldCoin c && c.magnetDuration == 0) c.magnetDuration = 0.2f;
		if (o instanceof PowerUp u) {
			if (u.kind.equals("jetpack")) level.player.timeLeftJetpackPowerup = 10;
			if (u.kind.equals("bomb")) bomb_count++;
			if (u.kind.equals("sumoball")) hasSumoBall = true;
			remove(u);
		}
		// The guard keeps a second goal contact during the delay from raising the level twice.
		if (o instanceof Goal && !isGoalReached()) {
			timeLeftGoalDelay = 1;
			game.handler.unlockAchievement("level_" + GamePreferences.instance.curr_level);
			GamePreferences.instance.curr_level++;
			GamePreferences.instance.save();
		}
		// An attacking enemy is punched dead while the player rolls; otherwise the life is lost at
		// the end of the frame.
		if (state(o) == 3) {
			if (level.player.timeLeftRolling > 0) kill(o, true);
			else lifeLost = true;
		}
	}

	/** 0: not an enemy, 1: shot or punched, 2: alive, 3: attacking. */
	private static int state (Object o) {
		if (o instanceof Enemy1 e) return e.shot ? 1 : e.is_attacking ? 3 : 2;
		if (o instanceof Enemy2 e) return e.shot ? 1 : e.is_attacking ? 3 : 2;
		if (o instanceof BossEnemy e) return e.isShot() ? 1 : e.isAttacking() ? 3 : 2;
		return 0;
	}

	private boolean kill (Object o, boolean punched) {
		// Returns at once for non-enemies and the already shot. A shot boss loses one life and
		// dies only when its lives reach 0, so a boss with 5 lives falls to the fifth hit; a punch
		// ignores lives.
		if (state(o) < 2 || !punched && o instanceof BossEnemy b && --b.lives > 0) return true;
		int points = 0;
		if (o instanceof Enemy1 e) {
			if (punched) e.punched(); else e.setShot();
			points = e.getScore();
		}
		if (o instanceof Enemy2 e) {
			if (punched) e.punched(); else e.setShot();
			points = e.getScore();
		}
		if (o instanceof BossEnemy e) {
			if (punched) e.punched(); else e.setShot();
			points = e.getScore();
		}
		// The body stays in the world for the 0.4 s dying window before update removes it.
		dying.put((AbstractGameObject)o, 0.4f);
		score += points;
		text_renderer.add(new TextRenderer("+" + points));
		return true;
	}

	private void remove (AbstractGameObject o) {
		if (o == null) return;
		// body is set to null so a second remove of the same object does not destroy it again.
		if (o.body != null) b2world.destroyBody(o.body);
		o.body = null;
		level.objects.removeValue(o, true);
		dying.remove(o, 0);
	}

	public void spawnStarWeapon () {
		Vector2 pos = level.player.position;
		Shuriken s = level.add(new Shuriken(), BodyType.DynamicBody, pos.x + 0.5f, pos.y, "shuriken", true);
		s.body.setGravityScale(0);
		s.body.setBullet(true);
		// Bullet mode gives continuous collision to the fast star; with the player running at 2.5
		// it pulls ahead 5.5 units a second, so it is dropped after about 1.5 s.
		s.body.setLinearVelocity(8, 0);
	}

	public void setPummeling () {
		Vector2 pos = level.player.position;
		// The punch box reaches 1.2 units ahead, shorter than the 1.5 of the shot queries.
		b2world.QueryAABB(punch, pos.x + 0.3f, pos.y - 0.4f, pos.x + 1.2f, pos.y + 0.4f);
	}

	public void spawnBomb () {
		level.objects.add(new Explosion(level.player.position.x, level.player.position.y));
	}

	public void makePlayerJump () {
		Player p = level.player;
		// The impulse is mass times 6, so upward speed grows by 6 units a second; the jetpack
		// allows it in mid-air.
		if (p.groundContacts > 0 || p.timeLeftJetpackPowerup > 0) p.body.applyLinearImpulse(0, p.body.getMass() * 6, p.position.x, p.position.y, true);
	}

	public void sumoRoll () {
		if (!hasSumoBall) return;
		hasSumoBall = false;
		level.player.timeLeftRolling = 3;
	}

	public void backToMenu () {
		game.setScreen(new MenuScreen(game));
	}

	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		shot_fired = false;
		level.player.setShooting(false);
		return false;
	}

	@Override
	public void beginContact (Contact contact) {
		contacts.add(contact.getFixtureA(), contact.getFixtureB());
		ground(contact, 1);
	}

	@Override
	public void endContact (Contact contact) {
		ground(contact, -1);
	}

	private void ground (Contact contact, int change) {
		String pair = contact.getFixtureA().getUserData() + " " + contact.getFixtureB().getUserData();
		// A counter rather than a flag, because stepping from one ground body onto the next begins
		// the second contact before the first one ends.
		if (pair.equals("player ground") || pair.equals("ground player")) level.player.groundContacts += change;
	}

	@Override
	public void preSolve (Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve (Contact contact, ContactImpulse impulse) {
	}
}
