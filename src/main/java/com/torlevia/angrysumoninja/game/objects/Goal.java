/*
 * Level goal drawn as a fixed image with a particle trail. init loads the trail effect from the
 * internal particles folder and puts the origin at the bottom centre. update moves the emitter to
 * the goal's right and lower edges, advances it and starts it. render then draws the image and the
 * particles into the same batch, so the trail sits where the last update placed it.
 */
package com.torlevia.angrysumoninja.game.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torlevia.angrysumoninja.game.AbstractGameObject;
import com.torlevia.angrysumoninja.game.Assets;

public class Goal extends AbstractGameObject
{
	private TextureRegion regGoal;

	public ParticleEffect trailParticles = new ParticleEffect();

	@Override
	public InputProcessor getInputProcessor ()
	{
		return null;
	}

	public Goal ()
	{
		init();
	}

	private void init ()
	{
		dimension.set(1.5f, 1.5f);

		regGoal = Assets.instance.goal.img;
		bounds.set(0, 0, dimension.x, dimension.y);

		// The origin at the bottom centre makes rotation and scale pivot there instead of at the
		// lower-left corner.
		origin.set(dimension.x / 2.0f, 0.0f);
		trailParticles.load(Gdx.files.internal("particles/trail.pfx"), Gdx.files.internal("particles"));

	}

	@Override
	public void render (SpriteBatch batch)
	{
		float posX = position.x - (dimension.x / 2);
		float posY = position.y - (dimension.y / 2);
		batch.draw(regGoal.getTexture(), posX, posY, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, regGoal.getRegionX(), regGoal.getRegionY(),
				regGoal.getRegionWidth(), regGoal.getRegionHeight(), false, false);
		// Drawn after the image, so the particles appear on top of the goal.
		trailParticles.draw(batch);
	}

	@Override
	public void render (float deltaTime)
	{

	}

	@Override
	public void resize (int width, int height)
	{

	}

	@Override
	public void show ()
	{

	}

	@Override
	public void hide ()
	{

	}

	@Override
	public void pause ()
	{

	}

	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
		// Treats position as the centre: for a goal at (10, 4), the emitter sits at (10.75, 3.25).
		trailParticles.setPosition(position.x+dimension.x/2.0f, position.y-dimension.y/2f);
		trailParticles.update(deltaTime);
		trailParticles.start();
	}

}
