/*
 * Short-lived explosion sprite placed at a given point that drifts to the right and then flags
 * itself as done. update subtracts deltaTime from a 1.5 s timer and moves the explosion 5 units
 * per second along x in the meantime. Once the timer drops below zero it sets toDispose, and
 * render stops drawing it. The class only sets the flag and does not remove itself.
 */
package com.torlevia.angrysumoninja.game.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.torlevia.angrysumoninja.game.AbstractGameObject;
import com.torlevia.angrysumoninja.game.Assets;

public class Explosion extends AbstractGameObject
{

	public boolean collected,toDispose;
	public float timeLeft;
	@Override
	public InputProcessor getInputProcessor ()
	{
		return null;
	}

	public Explosion (float x,float y)
	{
		init();
		// init sets no position, so the constructor arguments alone decide where the explosion
		// appears.
		position.set(x, y);
	}
	
	private void init ()
	{
		timeLeft=1.5f;
		toDispose=false;
		dimension.set(1.0f, 1.0f);
		setAnimation(Assets.instance.explosion.anim);
		// Random animation start time
		stateTime = MathUtils.random(0.0f, 1.0f);
		bounds.set(0, 0, dimension.x, dimension.y);
		collected = false;
	}

	@Override
	public void render (SpriteBatch batch)
	{
		if (!toDispose)
		{
			TextureRegion reg = animation.getKeyFrame(stateTime, true);
			float posX = position.x - (dimension.x / 2);
			float posY = position.y - (dimension.y / 2);
			batch.draw(reg.getTexture(), posX, posY, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(),
					reg.getRegionWidth(), reg.getRegionHeight(), false, false);
		}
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
		timeLeft-=deltaTime;
		Gdx.app.log("","TtimeLeft: "+timeLeft);
		// Strictly below zero: a timer landing exactly on 0 still moves and draws for one more
		// frame.
		if(timeLeft<0)
		{
			Gdx.app.log("","Explosion Over..");
			toDispose=true;
		}
		else {
			// At 60 fps each frame adds about 0.083 units, about 7.5 units over the full 1.5 s.
			position.x = position.x + 5 * deltaTime;
		}
	}
}
