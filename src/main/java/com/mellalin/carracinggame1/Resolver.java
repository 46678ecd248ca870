package com.mellalin.carracinggame1;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

/**
 * The game: loads the assets and opens the main menu. The platform calls go through
 * myActionResolver, which is null where there is no platform layer (the desktop start).
 */
public class Resolver extends Game {

	public static ActionResolver myActionResolver;

	public Resolver(ActionResolver actionResolver) {
		myActionResolver = actionResolver;
	}

	@Override
	public void create() {
		// The screens read BACK themselves, so Android must hand it to the game.
		Gdx.input.setCatchBackKey(true);
		CarAssets.load();
		setScreen(new CarMainMenu(this, false));
	}
}
