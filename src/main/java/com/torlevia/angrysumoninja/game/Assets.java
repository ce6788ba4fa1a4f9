/*
 * Builds one shared set of texture regions, animations and fonts when the class first loads, so
 * the first use of Assets.instance needs Gdx.files and a GL context to exist already. Every
 * Asset's region fields point at the same region, and its animation fields at one single-frame
 * animation. Fonts gives four scaled copies of libGDX's built-in font.
 */
package com.torlevia.angrysumoninja.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The game's art and fonts; the art is missing, so every region is cut from one blank placeholder image. */
public class Assets {
	/**
	 * Declared before instance because static fields initialise in order: the Asset objects built
	 * for instance read blank, which would still be null if instance came first.
	 */
	private static final TextureRegion blank = new TextureRegion(new Texture(Gdx.files.internal("images/placeholder.png")));
	public static final Assets instance = new Assets();
	public final Asset star_weapon = new Asset(), bg = new Asset(), coin = new Asset(), player = new Asset(), game_over_bg = new Asset(),
			jetpack = new Asset(), shuriken = new Asset(), fireBtn = new Asset(), jumpBtn = new Asset(), sumoroll = new Asset(),
			goal = new Asset(), goldCoin = new Asset(), explosion = new Asset(), enemy1 = new Asset(), enemy2 = new Asset(),
			boss = new Asset(), ground = new Asset();
	/**
	 * trueFonts is the same object as fonts, not a second set.
	 */
	public final Fonts fonts = new Fonts(), trueFonts = fonts;

	public static class Asset {
		public final TextureRegion img = blank, btn = blank, sprite = blank, star = blank, overlay = blank, btn_play_again = blank,
				btn_menu = blank;
		public final Animation<TextureRegion> anim = new Animation<>(0.1f, blank), anim_dying = anim, anim_attack = anim, animCoin = anim;
	}

	public static class Fonts {
		public final BitmapFont defaultSmall = font(0.75f), defaultNormal = font(1), defaultBig = font(2), stardazzy_rotated = font(1.5f);

		private static BitmapFont font (float scale) {
			// The true flag flips glyphs for a y-down camera, such as the menu's setToOrtho(true,
			// ...).
			BitmapFont font = new BitmapFont(true);
			font.getData().setScale(scale);
			return font;
		}
	}
}
