package com.mellalin.carracinggame1;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: the same game in a window, without a platform layer.
 */
public class Main {
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Car Racing";
		cfg.useGL20 = false;
		cfg.width = 340;
		cfg.height = 512;
		new LwjglApplication(new Resolver(null), cfg);
	}
}
