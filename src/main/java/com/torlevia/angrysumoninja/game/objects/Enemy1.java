/*
 * Small walking enemy whose update pushes its physics body along x once setCanMove(true) is
 * called, but only while it is neither shot nor falling. setShot and punched switch to the dying
 * animation and record the hit time; after 0.4 s, render stops drawing and update skips all
 * movement. render draws only while a body is attached, and update reads that same body when
 * canMove is set, so the body has to be assigned before movement is turned on.
 */
package com.torlevia.angrysumoninja.game.objects;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.torlevia.angrysumoninja.game.AbstractGameObject;
import com.torlevia.angrysumoninja.game.Assets;

public class Enemy1 extends AbstractGameObject
{
	public Animation anim;
	public Animation attack_anim, dying_anim;
	public boolean shot, fallen_over, is_attacking, is_falling, collided_with;
	public float collisionStartTime;
	public long timeShot;
	
	/**
	 * False after init, so the enemy stays put until setCanMove(true).
	 */
	private boolean canMove;
	@Override
	public InputProcessor getInputProcessor ()
	{
		return null;
	}

	public Enemy1 ()
	{
		init();
	}

	private void init ()
	{
		dimension.set(0.8f, 0.8f);
		
		anim = Assets.instance.enemy1.anim;
		setAnimation(anim);
		// Random animation start time
		stateTime = MathUtils.random(0.0f, 1.0f);
		bounds.set(0, 0, dimension.x, dimension.y);
		
		collided_with = false;
		shot = false;
		fallen_over = false;
		is_attacking=false;
		canMove=false;
		timeShot=0;
		collisionStartTime = 0.0f;
		dying_anim = Assets.instance.enemy1.anim_dying;
		attack_anim = Assets.instance.enemy1.anim_attack;
	}

	public void setShot ()
	{
		// Like punched, this starts the 0.4 s window in which the dying animation is shown.
		shot = true;
		timeShot = TimeUtils.nanoTime();
		setAnimation(dying_anim);
		
	}
	public void attack(){
		is_attacking=true;
		setAnimation(attack_anim);
	}
	
	public void setCanMove(boolean t){
		canMove=t;
	}
	
	public boolean canMove(){
		return canMove;
	}

	@Override
	public void render (SpriteBatch batch)
	{
		// 400000000 ns is the same 0.4 s dying window that setShot and punched start.
		if ((shot == true && (TimeUtils.nanoTime() - timeShot) > 400000000) || fallen_over == true)
		{
			anim = null;
			dying_anim = null;
		}
		else if (body != null)
		{
			TextureRegion reg = animation.getKeyFrame(stateTime, true);
			float posX = position.x - (dimension.x / 2);
			float posY = position.y - (dimension.y / 2);
			// Drawn 0.07 units below the centred corner; a 0.8-sized enemy at (3, 1) is drawn from
			// (2.6, 0.53).
			batch.draw(reg.getTexture(), posX, posY-0.07f, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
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
		if ((shot == true && (TimeUtils.nanoTime() - timeShot) > 400000000) || fallen_over == true)
		{

		}
		else if (shot)
		{

		}
		else if (is_falling)
		{

		}
		else
		{
			if(canMove){
					Vector2 vel = body.getLinearVelocity();
					float desiredVel = 1;
					float velChange = desiredVel - vel.x;
					// Mass/35 times the velocity gap over one 1/60 s step gives a raw force, but
					// the clamp below has both bounds at -1, so the force applied is always -1
					// along x.
					float force = -(body.getMass() / 35f) * velChange / (1 / 60f);
					force=MathUtils.clamp(force, -1, -1);
					body.applyForce(new Vector2(force, 0), body.getWorldCenter(), false);
			}
		}
	}
	public int getScore()
	{
		// Worth 100, less than Enemy2's 125 and the boss's 200.
		return 100;
	}

	public void punched(){
		shot=true;
		timeShot=TimeUtils.nanoTime();
		setAnimation(dying_anim);
	}
}
