package com.torlevia.angrysumoninja;

import com.torlevia.angrysumoninja.screens.DirectedGame;
import com.torlevia.angrysumoninja.screens.MenuScreen;
import com.torlevia.angrysumoninja.util.GamePreferences;

/** The game: loads the preferences and opens the menu. */
public class GameMain extends DirectedGame {
	public GameMain (IActivityRequestHandler handler) {
		super(handler);
	}

	@Override
	public void create () {
		GamePreferences.instance.load();
		setScreen(new MenuScreen(this));
	}
}
