package com.torlevia.angrysumoninja;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Starts the game in an 800x480 window with the local stand-in for the platform services. */
public class DesktopLauncher {
	public static void main (String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new GameMain(new DesktopActivityRequestHandler()), config);
	}
}
