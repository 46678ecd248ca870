/*
 * Inherits the menu's camera, batch, touch and BACK handling and draws the three cars every frame.
 * It then switches screen on a car touch or on BACK.
 */
package com.mellalin.carracinggame1;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Three cars side by side; touching car n (1..3) starts a race with it. BACK returns to the menu.
 */
public class CarSelectionScreen extends CarMainMenu {

	/**
	 * Each box is 1.5 times the 96 x 160 car image, with the boxes 200 units apart.
	 */
	final Rectangle[] carRectangles = { new Rectangle(70, 400, 144, 240), new Rectangle(270, 400, 144, 240),
			new Rectangle(470, 400, 144, 240) };

	public CarSelectionScreen(Game game) {
		super(game, true);
	}

	@Override
	public void render(float delta) {
		// The BACK timer is shared with the menu, so the same press cannot also reach the menu's
		// exit interstitial.
		if (backPressed()) {
			game.setScreen(new CarMainMenu(game, true));
			return;
		}
		Vector3 touch = touched();
		TextureRegion[] cars = { CarAssets.carRegion1, CarAssets.carRegion2, CarAssets.carRegion3 };
		begin();
		batch.draw(CarAssets.chooseCarText, 140, 700);
		for (int i = 0; i < cars.length; i++) {
			Rectangle bounds = carRectangles[i];
			batch.draw(cars[i], bounds.x, bounds.y, bounds.width, bounds.height);
		}
		batch.end();
		for (int i = 0; i < carRectangles.length; i++) {
			if (touch != null && carRectangles[i].contains(touch.x, touch.y)) {
				CarAssets.playSound(CarAssets.clickSound);
				// Index 0..2 becomes car choice 1..3.
				game.setScreen(new CarPlayingScreen(game, i + 1));
				return;
			}
		}
	}
}
