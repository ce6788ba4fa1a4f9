/*
 * Boss enemy that plays an idle animation, switches to an attack animation with a short cooldown,
 * and switches to a dying animation once shot or punched. setShot and punched both record timeShot
 * in nanoseconds. After more than 0.4 s has passed, render draws nothing and update does no work,
 * so the dying animation shows only for that window. attack sets a 0.2 s blastDuration, update
 * counts it down, and isReadyForNewAttack reports when it has reached zero.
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

public class BossEnemy extends AbstractGameObject
{
	/**
	 * Starts at 5 in init, and no method in this class changes it.
	 */
	public int lives;
	private Animation anim;
	private Animation attack_anim, dying_anim;
	private Vector2 old_pos, new_pos;
	private boolean fallen_over, shot, collided_with;
	private long timeShot;
	private float blastDuration;
	private boolean is_attacking;
	private boolean is_falling;
	private boolean state;

	@Override
	public InputProcessor getInputProcessor ()
	{
		return null;
	}

	public BossEnemy ()
	{
		init();
	}

	private void init ()
	{
		dimension.set(1.6f, 1.6f);
		anim = Assets.instance.boss.anim;
		setAnimation(anim);
		// A random start time keeps several bosses from animating in step.
		stateTime = MathUtils.random(0.0f, 1.0f);
		bounds.set(0, 0, dimension.x, dimension.y);
		collided_with = false;
		shot = false;
		fallen_over = false;
		is_attacking = false;
		timeShot = 0;
		blastDuration = 0.0f;
		state = true;
		lives = 5;
		dying_anim = Assets.instance.boss.anim_dying;
		attack_anim = Assets.instance.boss.anim_attack;
		// Starts 1.5 units above the initial position; render recomputes both points from the
		// drawn corner every frame.
		new_pos = new Vector2(position.x, position.y + 1.5f);
		old_pos = new Vector2(position.x, position.y);
	}

	public void setShot ()
	{
		shot = true;
		timeShot = TimeUtils.nanoTime();
		setAnimation(dying_anim);
	}

	public boolean isShot ()
	{
		return shot;
	}

	public void attack ()
	{
		is_attacking = true;
		// update subtracts deltaTime while attacking, so 0.2 s at 60 fps lasts about 12 frames
		// before isReadyForNewAttack turns true.
		blastDuration = 0.2f;
		setAnimation(attack_anim);
	}

	public boolean isAttacking ()
	{
		return is_attacking;
	}

	@Override
	public void render (SpriteBatch batch)
	{
		// 400000000 ns is 0.4 s after the hit; past that, or once fallen_over is set, nothing is
		// drawn.
		if (shot == true && (TimeUtils.nanoTime() - timeShot) > 400000000)
		{
			anim = null;
			dying_anim = null;
		}
		else if (fallen_over == true)
		{
			anim = null;
			dying_anim = null;
		}
		else
		{
			TextureRegion reg = animation.getKeyFrame(stateTime, true);
			// position is the centre, so subtracting half of the 1.6 size gives the lower-left
			// corner that batch.draw takes; a boss at (5, 2) is drawn from (4.2, 1.2).
			float posX = position.x - (dimension.x / 2);
			float posY = position.y - (dimension.y / 2);

			new_pos = new Vector2(posX, (posY + 1.5f));
			old_pos = new Vector2(posX, (posY + 0.0f));
			batch.draw(reg.getTexture(), posX, posY, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(),
					reg.getRegionWidth(), reg.getRegionHeight(), false, false);
		}
	}

	public boolean isReadyForNewAttack ()
	{
		// A cooldown that has not started is 0, so a boss that has never attacked counts as ready.
		return blastDuration <= 0;
	}

	@Override
	public void update (float deltaTime)
	{
		super.update(deltaTime);
		if (shot == true && (TimeUtils.nanoTime() - timeShot) > 400000000)
		{

		}
		else if (fallen_over == true)
		{

		}
		else
		{
			if (isAttacking())
			{
				blastDuration -= deltaTime;
			}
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

	public int getScore ()
	{
		return 200;
	}

	public void punched ()
	{
		shot = true;
		timeShot = TimeUtils.nanoTime();
		setAnimation(dying_anim);
	}

}
