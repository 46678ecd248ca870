package com.mellalin.carracinggame1;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

/**
 * Three cars side by side; touching car n (1..3) starts a race with it. BACK returns to the menu.
 */
public class CarSelectionScreen extends CarMainMenu {

	public CarSelectionScreen(Game game) {
		super(game, true);
	}

	@Override
	public void render(float delta) {
		if (backPressed()) {
			game.setScreen(new CarMainMenu(game, true));
			return;
		}
		Vector3 touch = touched();
		TextureRegion[] cars = { CarAssets.carRegion1, CarAssets.carRegion2, CarAssets.carRegion3 };
		begin();
		batch.draw(CarAssets.chooseCarText, 140, 700);
		for (int i = 0; i < cars.length; i++) {
			batch.draw(cars[i], 70 + i * 200, 400, 144, 240);
		}
		batch.end();
		// Car i spans x 70 + 200 i to 214 + 200 i and y 400 to 640.
		int choice = touch == null ? -1 : (int) (touch.x - 70) / 200;
		if (touch != null && touch.x >= 70 && choice < 3 && touch.x - 70 - choice * 200 <= 144 && touch.y >= 400
				&& touch.y <= 640) {
			CarAssets.playSound(CarAssets.clickSound);
			game.setScreen(new CarPlayingScreen(game, choice + 1));
		}
	}
}
