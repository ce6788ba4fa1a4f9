package com.torlevia.angrysumoninja.game.objects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torlevia.angrysumoninja.game.Assets;

/** A text such as "+100" that floats up the HUD and fades out within a second. */
public class TextRenderer {
	public final String text;
	public float y = 80, timeLeft = 1;

	public TextRenderer (String text) {
		this.text = text;
	}

	public void update (float deltaTime) {
		timeLeft -= deltaTime;
		y -= 40 * deltaTime;
	}

	public void render (SpriteBatch batch) {
		BitmapFont font = Assets.instance.fonts.defaultNormal;
		font.setColor(1, 1, 0, Math.max(0, timeLeft));
		font.draw(batch, text, 60, y);
		font.setColor(1, 1, 1, 1);
	}
}
