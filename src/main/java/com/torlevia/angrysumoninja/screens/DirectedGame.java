package com.torlevia.angrysumoninja.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.torlevia.angrysumoninja.IActivityRequestHandler;

/** The main class's base: shows a screen, which is also the input processor for its touches. */
public abstract class DirectedGame extends Game {
	public final IActivityRequestHandler handler;

	public DirectedGame (IActivityRequestHandler handler) {
		this.handler = handler;
	}

	@Override
	public void setScreen (Screen screen) {
		super.setScreen(screen);
		Gdx.input.setInputProcessor((InputProcessor) screen);
	}
}
