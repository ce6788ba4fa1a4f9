package com.torlevia.angrysumoninja.game;

import com.badlogic.gdx.graphics.OrthographicCamera;

/** Keeps the world camera on its target, a little behind the middle of the view, at a fixed height. */
public class CameraHelper {
	public AbstractGameObject target;

	public void applyTo (OrthographicCamera camera) {
		if (target != null) camera.position.set(target.position.x + 2, 2.5f, 0);
		camera.update();
	}
}
