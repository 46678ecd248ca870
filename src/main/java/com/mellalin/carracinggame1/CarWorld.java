package com.mellalin.carracinggame1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The race while it runs, in world units of 64 pixels: the player's car, the coins, pick-ups and
 * traffic on the road, and the clocks. Deadlines are wall-clock milliseconds; the *_local fields
 * are the seconds each still has. Pick-up codes: 1 nitro, 2 magnet, 3 timer, 4 invincible, 6 fuel.
 */
public class CarWorld {

	public interface CarWorldListener {
		void coin();

		void blast();

		void powerUp();

		void click();

		void gameOver();

		void carHit();

		void breakSound();

		void acceleratorSound();
	}

	/** Speeds in units a second; the buttons change the speed by ACCELERATION a second. */
	static final float NORMAL_SPEED = 8f, MIN_SPEED = 4f, MAX_SPEED = 12f, ACCELERATION = 4f,
			NITRO_SPEED = 6f, TRAFFIC_SPEED = 3f, MAGNET_RANGE = 5f, ROW_GAP = 4f;
	static final int[] PICK_UPS = { 1, 2, 3, 4, 6, 6 };

	public static long gameRunningTime, levelClearTime, timeRemaining, collisionTimeSlow;
	public static long nitroBoostUpTime, magnetPowerUpTime, timerPowerUpTime, invinciblePowerUpTime,
			fuelpowerUpTime;
	public static float nitroBoostUpTime_local, magnetTime_local, invincibleTime_local, fuelPowerUp_time_local;
	public static int currentTheme, coinCounter, levelDistance, distanceRemaining;
	public static int currentPower1, currentPower2, currentPower3, currentPower4;
	public static boolean repairBool;

	/** A pick-up or a traffic car; type is the pick-up code. */
	public static class Item extends Rectangle {
		public final int type;

		public Item(float x, float y, float width, float height, int type) {
			super(x, y, width, height);
			this.type = type;
		}
	}

	final CarWorldListener listener;
	public final int carChoice;
	public final Car car = new Car();
	public float speed = NORMAL_SPEED;
	public final List<Rectangle> coins = new ArrayList<Rectangle>();
	public final List<Item> pickUps = new ArrayList<Item>();
	public final List<Item> traffic = new ArrayList<Item>();
	final float startY = car.car_Y;
	/** Rows start at the top of the view, so the race begins on an empty road. */
	float nextRowY = startY + CarWorldRenderer.FRUSTUM_HEIGHT;

	public CarWorld(CarWorldListener listener, int carChoice) {
		this.listener = listener;
		this.carChoice = carChoice;
		currentTheme = Math.min(4, (new PrefrencesLevel().getCurrentStage() + 4) / 5);
		coinCounter = 0;
		collisionTimeSlow = nitroBoostUpTime = magnetPowerUpTime = timerPowerUpTime = invinciblePowerUpTime = 0;
	}

	public void update(float delta) {
		long now = gameRunningTime;
		if (repairBool) {
			repairBool = false;
			CarPlayingScreen.carRemainingLife = CarPlayingScreen.carLife;
		}
		updateSpeed(delta);
		// The timer pick-up holds the level clock still by moving its deadline on.
		if (timerPowerUpTime > now) {
			levelClearTime += (long) (delta * 1000);
		}
		car.update(delta, (nitroBoostUpTime > now ? speed + NITRO_SPEED : speed) * delta);
		spawn();
		collectCoins(delta);
		collectPickUps(now);
		moveTraffic(delta, now);

		nitroBoostUpTime_local = secondsLeft(nitroBoostUpTime);
		magnetTime_local = secondsLeft(magnetPowerUpTime);
		invincibleTime_local = secondsLeft(invinciblePowerUpTime);
		fuelPowerUp_time_local = secondsLeft(fuelpowerUpTime);
		timeRemaining = Math.max(0, levelClearTime - now);
		distanceRemaining = Math.max(0, levelDistance - (int) (car.car_Y - startY));

		if (CarPlayingScreen.state != CarPlayingScreen.GAME_RUNNING) {
			return;
		}
		if (distanceRemaining == 0) {
			CarPlayingScreen.levelCompleteBool = true;
			CarPlayingScreen.state = CarPlayingScreen.LEVEL_COMPLETE;
		} else if (timeRemaining == 0) {
			lose();
		}
	}

	private static float secondsLeft(long deadline) {
		return Math.max(0, deadline - gameRunningTime) / 1000f;
	}

	private void lose() {
		CarPlayingScreen.gameOverBool = true;
		CarPlayingScreen.state = CarPlayingScreen.GAME_OVER;
		listener.gameOver();
	}

	/** The speed-up and brake buttons, hit by the screen's unprojected touch point. */
	private void updateSpeed(float delta) {
		if (!Gdx.input.isTouched()) {
			return;
		}
		Vector3 touch = CarPlayingScreen.touchPoint;
		if (CarPlayingScreen.speedUpRectangle.contains(touch.x, touch.y)) {
			if (Gdx.input.justTouched()) {
				listener.acceleratorSound();
			}
			speed = Math.min(MAX_SPEED, speed + ACCELERATION * delta);
		} else if (CarPlayingScreen.brakeRectangle.contains(touch.x, touch.y)) {
			if (Gdx.input.justTouched()) {
				listener.breakSound();
			}
			speed = Math.max(MIN_SPEED, speed - ACCELERATION * delta);
		}
	}

	/** Fills the road ahead of the view with a row of coins, a pick-up or a traffic car. */
	private void spawn() {
		while (nextRowY < car.car_Y + CarWorldRenderer.FRUSTUM_HEIGHT) {
			float x = MathUtils.random(2.8f, 7.1f), chance = MathUtils.random();
			if (chance < 0.5f) {
				for (int i = 0; i < 3; i++) {
					coins.add(new Rectangle(x, nextRowY + i, 0.75f, 0.75f));
				}
			} else if (chance < 0.7f) {
				pickUps.add(new Item(x, nextRowY, 0.75f, 0.75f, PICK_UPS[MathUtils.random(PICK_UPS.length - 1)]));
			} else {
				traffic.add(new Item(x, nextRowY, car.car_width, car.car_HeightVert, 0));
			}
			nextRowY += ROW_GAP;
		}
	}

	private void collectCoins(float delta) {
		boolean magnet = magnetPowerUpTime > gameRunningTime;
		for (Iterator<Rectangle> it = coins.iterator(); it.hasNext();) {
			Rectangle coin = it.next();
			float dx = car.car_X - coin.x, dy = car.car_Y - coin.y;
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			if (magnet && distance < MAGNET_RANGE && distance > 0) {
				float step = Math.min(distance, 10f * delta) / distance;
				coin.x += dx * step;
				coin.y += dy * step;
			}
			if (car.carRectObj.overlaps(coin)) {
				coinCounter++;
				listener.coin();
				it.remove();
			} else if (coin.y < car.car_Y - 4f) {
				it.remove();
			}
		}
	}

	private void collectPickUps(long now) {
		for (Iterator<Item> it = pickUps.iterator(); it.hasNext();) {
			Item item = it.next();
			if (car.carRectObj.overlaps(item)) {
				it.remove();
				switch (item.type) {
				case 1:
					nitroBoostUpTime = now + 3000;
					break;
				case 2:
					magnetPowerUpTime = now + 9000;
					break;
				case 3:
					timerPowerUpTime = now + 5000;
					break;
				case 4:
					invinciblePowerUpTime = now + 3000;
					break;
				case 6:
					fuelpowerUpTime = now + 20000;
					break;
				}
				takeSlot(item.type);
				listener.powerUp();
			} else if (item.y < car.car_Y - 4f) {
				it.remove();
			}
		}
	}

	private static boolean active(int code) {
		switch (code) {
		case 1:
			return nitroBoostUpTime > gameRunningTime;
		case 2:
			return magnetPowerUpTime > gameRunningTime;
		case 3:
			return timerPowerUpTime > gameRunningTime;
		case 4:
			return invinciblePowerUpTime > gameRunningTime;
		}
		return false;
	}

	/**
	 * Slot 1 holds the fuel; any other pick-up takes a slot 2..4 that is empty or whose pick-up has
	 * run out, so that pausing keeps its remainder.
	 */
	private static void takeSlot(int code) {
		if (code == 6 || currentPower2 == code || currentPower3 == code || currentPower4 == code) {
			return;
		}
		if (!active(currentPower2)) {
			currentPower2 = code;
		} else if (!active(currentPower3)) {
			currentPower3 = code;
		} else if (!active(currentPower4)) {
			currentPower4 = code;
		}
	}

	/** Traffic drives slower than the player; a hit slows the car and costs a life. */
	private void moveTraffic(float delta, long now) {
		for (Iterator<Item> it = traffic.iterator(); it.hasNext();) {
			Item other = it.next();
			other.y += TRAFFIC_SPEED * delta;
			if (car.carRectObj.overlaps(other)) {
				it.remove();
				if (invinciblePowerUpTime > now) {
					listener.blast();
				} else {
					collisionTimeSlow = now + 1000;
					CarPlayingScreen.carRemainingLife--;
					listener.carHit();
					if (CarPlayingScreen.carRemainingLife <= 0) {
						lose();
					}
				}
			} else if (other.y < car.car_Y - 4f) {
				it.remove();
			}
		}
	}
}
