/*
 * Turns a character grid into Box2D bodies and game objects on the given world. Each horizontal
 * run of '#' becomes one ground rectangle and one static body. Each other known character becomes
 * an object centred in its cell, with a body of its own size. The player is then kept out of
 * objects, so update advances it before everything else and render draws it last, and only while
 * the goal is not reached.
 */
package com.torlevia.angrysumoninja.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.torlevia.angrysumoninja.game.objects.BossEnemy;
import com.torlevia.angrysumoninja.game.objects.Enemy1;
import com.torlevia.angrysumoninja.game.objects.Enemy2;
import com.torlevia.angrysumoninja.game.objects.Goal;
import com.torlevia.angrysumoninja.game.objects.GoldCoin;
import com.torlevia.angrysumoninja.game.objects.Player;
import com.torlevia.angrysumoninja.game.objects.PowerUp;

/**
 * A level read from a text file, one character a 1x1 cell, the last line at y 0: '#' ground, 'P' the player, 'o' a coin,
 * '1' and '2' the enemies, 'B' the boss, 'G' the goal, 'J' jetpack, 'b' bomb and 'S' sumo ball pick-ups.
 */
public class Level {
	private final World world;
	public Player player;
	public Goal goal;
	public final Array<AbstractGameObject> objects = new Array<>();
	private final Array<Rectangle> ground = new Array<>();

	public Level (String filename, World world) {
		this.world = world;
		String[] rows = Gdx.files.internal(filename).readString().split("\n");
		for (int r = 0; r < rows.length; r++) {
			int y = rows.length - 1 - r, start = -1;
			// The appended space closes a ground run that reaches the end of the line; without it
			// a row ending in '#' would add no ground. E.g. "##o" closes at x 2, giving a
			// rectangle at x 0 of width 2 and a body centred at x 1.
			String row = rows[r] + " ";
			for (int x = 0; x < row.length(); x++) {
				char c = row.charAt(x);
				if (c == '#') {
					if (start < 0) start = x;
					continue;
				}
				// Runs on the first non-'#' cell after a run, and that cell's own character is
				// still handled below, so an object may sit right after ground.
				if (start >= 0) {
					ground.add(new Rectangle(start, y, x - start, 1));
					body(null, BodyType.StaticBody, (start + x) / 2f, y + 0.5f, x - start, 1, "ground", false);
					start = -1;
				}
				String data = switch (c) {
				case 'P' -> "player";
				case 'o' -> "coin";
				case '1' -> "enemy1";
				case '2' -> "enemy2";
				case 'B' -> "boss";
				case 'G' -> "goal";
				case 'J' -> "jetpack";
				case 'b' -> "bomb";
				case 'S' -> "sumoball";
				default -> null;
				};
				if (data == null) continue;
				AbstractGameObject o = switch (data) {
				case "player" -> player = new Player();
				case "coin" -> new GoldCoin();
				case "enemy1" -> new Enemy1();
				case "enemy2" -> new Enemy2();
				case "boss" -> new BossEnemy();
				case "goal" -> goal = new Goal();
				default -> new PowerUp(data);
				};
				// The player and both enemy kinds get dynamic bodies that move and fall. Static
				// objects other than the boss are sensors, so coins, the goal and pick-ups report
				// contacts without blocking, while the boss stays solid.
				boolean moving = o instanceof Player || o instanceof Enemy1 || o instanceof Enemy2;
				// x + 0.5 centres the object in its cell, and y plus half its height puts its
				// bottom on the cell's bottom edge.
				add(o, moving ? BodyType.DynamicBody : BodyType.StaticBody, x + 0.5f, y + o.dimension.y / 2, data, !moving && !(o instanceof BossEnemy));
			}
		}
		// The file must contain a 'P', since update and render use player directly.
		objects.removeValue(player, true);
	}

	/**
	 * Returns the object with its own type, so a caller can reach the new body at once, as when a
	 * thrown star is given its speed.
	 */
	public <T extends AbstractGameObject> T add (T o, BodyType type, float x, float y, String data, boolean sensor) {
		body(o, type, x, y, o.dimension.x, o.dimension.y, data, sensor);
		o.position.set(x, y);
		objects.add(o);
		return o;
	}

	private void body (AbstractGameObject o, BodyType type, float x, float y, float w, float h, String data, boolean sensor) {
		BodyDef def = new BodyDef();
		def.type = type;
		// Fixed rotation keeps every body's angle at 0, so the rotation copied in update stays 0
		// unless a subclass sets it.
		def.fixedRotation = true;
		def.position.set(x, y);
		Body body = world.createBody(def);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(w / 2, h / 2);
		Fixture fixture = body.createFixture(shape, 1);
		// Box2D copies the shape into the fixture, so the shape can be released right away.
		shape.dispose();
		fixture.setFriction(0);
		fixture.setSensor(sensor);
		// The fixture's string is what the controller's contact code compares, such as "player",
		// "ground" or "shuriken"; the body's user data is the object itself, or null for ground.
		fixture.setUserData(data);
		body.setUserData(o);
		if (o != null) o.body = body;
	}

	public void update (float deltaTime) {
		player.update(deltaTime);
		for (AbstractGameObject o : objects) o.update(deltaTime);
	}

	public void render (SpriteBatch batch, boolean goalReached) {
		batch.setColor(0.5f, 0.35f, 0.2f, 1);
		for (Rectangle r : ground) batch.draw(Assets.instance.ground.img, r.x, r.y, r.width, r.height);
		// Resets the ground's brown tint so objects are drawn untinted.
		batch.setColor(1, 1, 1, 1);
		for (AbstractGameObject o : objects) o.render(batch);
		if (!goalReached) player.render(batch);
	}

	public void dispose () {
		// The level file must contain a 'G' for this to work.
		goal.trailParticles.dispose();
	}
}
