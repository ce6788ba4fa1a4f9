/*
 * Enemy with the same life cycle as Enemy1 but its own idle, attack and dying animations from the
 * enemy2 assets. A hit through setShot or punched records the time and shows the dying animation
 * for 0.4 s, after which the enemy is neither drawn nor moved. When canMove is true and it is not
 * shot or falling, update applies a horizontal force to its physics body every frame. Drawing and
 * movement both depend on body, which has to be set before setCanMove(true).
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

public class Enemy2 extends AbstractGameObject
{
	public Animation anim;
	public Animation attack_anim, dying_anim;
	public boolean shot, fallen_over, collided_with, is_attacking, is_falling;
	public float collisionStartTime;
	public long timeShot;
	/**
	 * Movement stays off until setCanMove(true), because init sets this to false.
	 */
	private boolean canMove;

	@Override
	public InputProcessor getInputProcessor ()
	{
		return null;
	}

	public Enemy2 ()
	{
		init();
	}

	private void init ()
	{
		dimension.set(0.8f, 0.8f);
		anim = Assets.instance.enemy2.anim;
		setAnimation(anim);
		// Random animation start time
		stateTime = MathUtils.random(0.0f, 1.0f);
		bounds.set(0, 0, dimension.x, dimension.y);
		collided_with = false;
		canMove=false;
		shot = false;
		fallen_over = false;
		is_attacking = false;
		
		timeShot = 0;
		collisionStartTime = 0.0f;
		dying_anim = Assets.instance.enemy2.anim_dying;
		attack_anim = Assets.instance.enemy2.anim_attack;
	}

	public void setShot ()
	{
		shot = true;
		timeShot = TimeUtils.nanoTime();
		setAnimation(dying_anim);
	}

	public void attack ()
	{
		is_attacking = true;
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
		// Past 0.4 s (400000000 ns) after a hit, or once fallen over, the enemy draws nothing and
		// drops its animation references.
		if ( (shot==true && (TimeUtils.nanoTime() - timeShot) > 400000000) || fallen_over == true)
		{
			anim=null;
			dying_anim=null;
		}
		else if (body != null)
		{
			TextureRegion reg = animation.getKeyFrame(stateTime, true);
			float posX = position.x - (dimension.x / 2);
			float posY = position.y - (dimension.y / 2);
			// The 0.07 offset lowers the sprite; a 0.8-sized enemy at (2, 1) is drawn from (1.6,
			// 0.53).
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
			if ((shot==true && (TimeUtils.nanoTime() - timeShot) > 400000000) || fallen_over == true) {

			} else if (shot) {

			} else if (is_falling) {

			} else {
				// Reached only when not shot and not falling, so a hit enemy stops being pushed at
				// once.
				if (canMove) {

					float force = 0, desiredVel = 0, velChange = 0;
					Vector2 vel = body.getLinearVelocity();
					desiredVel = 1;
					velChange = desiredVel - vel.x;
					force = -(body.getMass() / 35f) * velChange / (1 / 60f);
					// Both clamp bounds are -1, so whatever velChange is, the force applied is -1
					// along x.
					force = MathUtils.clamp(force, -1, -1);
					body.applyForce(new Vector2(force, 0), body.getWorldCenter(), false);
				}

			}
	}
	public int getScore(){
		// Worth 125 points, between Enemy1's 100 and the boss's 200.
		return 125;
	}
	public void punched(){
		shot=true;
		timeShot=TimeUtils.nanoTime();
		setAnimation(dying_anim);
	}
}
