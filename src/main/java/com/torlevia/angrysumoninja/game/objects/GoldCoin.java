/*
 * Collectible coin that animates until it is marked collected and then stops drawing.
 * magnetDuration is public and starts at 0; once other code sets it above zero, update counts it
 * down and marks the coin collected when it reaches zero. After that, render draws nothing.
 * getScore gives 25 points per coin.
 */
package com.torlevia.angrysumoninja.game.objects;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.torlevia.angrysumoninja.game.AbstractGameObject;
import com.torlevia.angrysumoninja.game.Assets;

public class GoldCoin extends AbstractGameObject
{
	private TextureRegion regGoldCoin;
	public boolean collected;
	public float magnetDuration;
	private Animation animCoin;
	@Override
	public InputProcessor getInputProcessor ()
	{
		return null;
	}

	public GoldCoin ()
	{
		init();
	}

	private void init ()
	{
		dimension.set(0.25f, 0.25f);
		animCoin = Assets.instance.goldCoin.animCoin;
		setAnimation(animCoin);
		// Random animation start time
		stateTime = MathUtils.random(0.0f, 1.0f);
		bounds.set(0, 0, dimension.x, dimension.y);
		collected = false;
	}

	@Override
	public void render (SpriteBatch batch)
	{
		// Collected coins draw no frame at all, even though the object still exists.
		if (collected)
		{
			
			animCoin = null;
		}
		else
		{
			TextureRegion reg = animation.getKeyFrame(stateTime, true);

			float posX = position.x - (dimension.x / 2);
			float posY = position.y - (dimension.y / 2);
			batch.draw(reg.getTexture(), posX, posY, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(),
					reg.getRegionWidth(), reg.getRegionHeight(), false, false);
		}
	}
	
	public int getScore(){
		return 25;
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
		// A timer at 0 or below is left alone, so a coin whose timer is never set by other code is
		// never collected here.
		if (magnetDuration > 0)
		{
			magnetDuration -= deltaTime;
			// Reaching zero marks the coin collected and resets the timer. For example,
			// 0.1 s in 1/60 s steps takes about 7 frames.
			if (magnetDuration <= 0)
			{
				collected = true;
				magnetDuration = 0;
			}
		}
	}

}
