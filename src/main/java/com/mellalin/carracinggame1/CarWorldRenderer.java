/*
 * Each frame, render() moves the camera to the car, then draws the road, coins, pick-ups, traffic
 * and the chosen car in that order, so later items cover earlier ones. The batch belongs to the
 * caller.
 */
package com.mellalin.carracinggame1;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Draws the world under its own camera: 10.625 x 16 world units (680 x 1024 pixels at 64 a unit),
 * following the car so that it stays near the bottom.
 */
public class CarWorldRenderer {

	static final float FRUSTUM_WIDTH = 10.625f, FRUSTUM_HEIGHT = 16f;

	final SpriteBatch batch;
	final CarWorld world;
	final OrthographicCamera cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);

	public CarWorldRenderer(SpriteBatch batch, CarWorld world) {
		this.batch = batch;
		this.world = world;
	}

	private void draw(TextureRegion region, Rectangle bounds) {
		batch.draw(region, bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public void render(float delta) {
		Car car = world.car;
		// The view's bottom edge is car_Y - 2 (its centre is car_Y - 2 + 8), so the car sits 2
		// units above it.
		cam.position.set(FRUSTUM_WIDTH / 2, car.car_Y - 2f + FRUSTUM_HEIGHT / 2, 0);
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		// Themes 1..4 pick roadRegions 0..3; the image is stretched over the whole view.
		batch.draw(CarAssets.roadRegions[CarWorld.currentTheme - 1], 0, car.car_Y - 2f, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		for (Rectangle coin : world.coins) {
			draw(CarAssets.coinRegion, coin);
		}
		for (CarWorld.Item item : world.pickUps) {
			// Codes 1 to 4 have their own icons; any other code, such as fuel's 6, shows the fuel
			// can.
			draw(item.type == 1 ? CarAssets.nitroBoostIcon : item.type == 2 ? CarAssets.magnetIcon
					: item.type == 3 ? CarAssets.timeIcon : item.type == 4 ? CarAssets.invincibleIcon
							: CarAssets.fuelCan, item);
		}
		for (CarWorld.Item other : world.traffic) {
			draw(CarAssets.trafficRegion, other);
		}
		draw(world.carChoice == 2 ? CarAssets.carRegion2 : world.carChoice == 3 ? CarAssets.carRegion3
				: CarAssets.carRegion1, car.carRectObj);
		batch.end();
	}
}
