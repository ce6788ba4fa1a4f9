/*
 * Holds the drawing state every game object shares: a centre position, size, scale, rotation in
 * degrees and an animation clock. A subclass's update advances the clock and, when a Box2D body is
 * attached, copies the body's position and angle into that state. Its render then calls draw,
 * which turns the centre into the corner the batch expects.
 */
package com.torlevia.angrysumoninja.game;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/** Base of every game object: position is its centre, taken from its body when it has one. */
public abstract class AbstractGameObject {
	public Vector2 position = new Vector2(), dimension = new Vector2(1, 1), origin = new Vector2(), scale = new Vector2(1, 1);
	public float rotation, stateTime;
	public Rectangle bounds = new Rectangle();
	public Animation<TextureRegion> animation;
	public Body body;

	public void setAnimation (Animation animation) {
		this.animation = animation;
		stateTime = 0;
	}

	public void update (float deltaTime) {
		stateTime += deltaTime;
		if (body != null) {
			position.set(body.getPosition());
			// Box2D reports the angle in radians, while SpriteBatch.draw rotates in degrees.
			rotation = body.getAngle() * MathUtils.radiansToDegrees;
		}
	}

	public abstract void render (SpriteBatch batch);

	protected void draw (SpriteBatch batch, TextureRegion reg) {
		// The corner is the centre minus half the size, and the rotation origin is half the size,
		// so the sprite spins about its centre; e.g. position (3, 1) and size (0.6, 0.8) draw from
		// (2.7, 0.6).
		batch.draw(reg, position.x - dimension.x / 2, position.y - dimension.y / 2, dimension.x / 2, dimension.y / 2, dimension.x, dimension.y, scale.x, scale.y, rotation);
	}

	public InputProcessor getInputProcessor () {
		return null;
	}

	public void render (float deltaTime) {
	}

	public void resize (int width, int height) {
	}

	public void show () {
	}

	public void hide () {
	}

	public void pause () {
	}
}
