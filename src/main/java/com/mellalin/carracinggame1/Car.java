/*
 * Moves the player's car each frame in world units of 64 pixels and keeps its collision rectangle
 * in step with its position. Once CarWorld.collisionTimeSlow has passed, the car advances by
 * carSpeed and steers sideways; before that, it slides back by a quarter of carSpeed without
 * steering.
 */
package com.mellalin.carracinggame1;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

public class Car {

	public float car_Height = CarAssets.carRegion1.getRegionHeight() / 64f;
	public float car_HeightVert = CarAssets.carRegion1.getRegionHeight() / 64f;
	public float car_width = (CarAssets.carRegion1.getRegionWidth() / 64f) / 1.5f;
	/**
	 * Places the car's centre at x = 5.3125.
	 */
	public float car_X = 5.3125f - car_width / 2f;
	public float car_Y = 2f;
	float deviceAccelaration;
	PrefrencesLevel prefLevel = new PrefrencesLevel();
	public Rectangle carRectObj = new Rectangle(car_X, car_Y, car_width,
			car_HeightVert);

	public void update(float delta, float carSpeed) {
		if (CarWorld.collisionTimeSlow < System.currentTimeMillis()) {

			car_Y += carSpeed;
			if (Gdx.app.getType() == ApplicationType.Android) {
				deviceAccelaration = Gdx.input.getAccelerometerX();
				// Tilt within ±2 is ignored; a tilt of 3 over a 0.016 s frame moves the car 3 × 2
				// × 0.016 = 0.096 units left.
				if (deviceAccelaration > 2.0f || deviceAccelaration < -2.0f) {
					car_X -= deviceAccelaration * 2f * delta;
				}
			} else {
				if (Gdx.input.isKeyPressed(Keys.LEFT)) {
					car_X -= 10f * delta;
				}
				if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
					car_X += 10f * delta;
				}
			}

			// Themes other than 1 to 4 leave car_X unclamped.
			switch (CarWorld.currentTheme) {

			case 1:
				car_X = MathUtils.clamp(car_X, 1.65f, 8);
				break;

			case 2:
				car_X = MathUtils.clamp(car_X, 1.7f, 7.8f);
				break;

			case 3:
				car_X = MathUtils.clamp(car_X, 2.6f, 7.2f);
				break;
			case 4:
				car_X = MathUtils.clamp(car_X, 2.8f, 7.1f);
				break;
			}
			carRectObj.set(car_X, car_Y, car_width, car_HeightVert);
		} else {
			// slowed down after a collision: drift back
			car_Y -= (carSpeed/4);
			carRectObj.set(car_X, car_Y, car_width, car_HeightVert);
		}
	}
}
