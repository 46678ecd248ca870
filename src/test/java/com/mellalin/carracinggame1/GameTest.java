/*
 * These tests run the real Android activity through GameHost, which taps screen points (y up, on
 * the 680 x 1024 surface) and presses back, and then check the static state in CarWorld,
 * CarPlayingScreen and ActionResolverAndroid, plus what PrefrencesLevel stores. JUnit makes a new
 * GameTest object for each test, so each test gets a fresh host that starts at the main menu.
 * Static fields keep their values from one test to the next, so a test that depends on one resets
 * it first. Items put on the road by a test are the only ones there, because countdown() stops new
 * rows from being placed.
 */
package com.mellalin.carracinggame1;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Built once per test method, since JUnit makes a new instance for each test.
	 */
	final GameHost host = new GameHost();
	final PrefrencesLevel prefs = new PrefrencesLevel();

	/**
	 * The cast throws unless a CarPlayingScreen is showing, so call this only after race() or
	 * countdown().
	 */
	CarWorld world() {
		return ((CarPlayingScreen) host.game.getScreen()).world;
	}

	@Test
	public void menuAndSelectionLeadToARaceThatCountsDown() throws Exception {
		// Back on the main menu is expected to record an exit, which the two assertions check.
		host.back();
		assertEquals("exit", ActionResolverAndroid.adComingPos);
		assertTrue(ActionResolverAndroid.mainMenuExitBool);
		host.tap(340, 440);
		assertTrue(host.game.getScreen() instanceof CarSelectionScreen);
		host.back();
		assertEquals(CarMainMenu.class, host.game.getScreen().getClass());

		CarPlayingScreen screen = host.race();
		assertEquals(CarPlayingScreen.GAME_RUNNING, CarPlayingScreen.state);
		assertEquals(1, screen.UserCarChoice);
		assertEquals(6, CarWorld.currentPower1);
		// One frame past the countdown before the starting values are read; the time and fuel
		// values are checked as ranges, not exact numbers.
		host.frame();
		assertEquals(120, CarWorld.distanceRemaining);
		assertTrue(CarWorld.timeRemaining > 24000 && CarWorld.timeRemaining <= 25000);
		assertTrue(CarWorld.fuelPowerUp_time_local > 19 && CarWorld.fuelPowerUp_time_local <= 20);
		assertEquals(2, CarPlayingScreen.carRemainingLife);
		assertEquals(1, CarWorld.currentTheme);
	}

	@Test
	public void carIsSteeredWithinTheRoadAndCollectsCoinsAndPickUps() throws Exception {
		host.race();
		Car car = world().car;
		// A car moved to x 0 is expected at 1.65 after a single frame; MainTest reaches the same
		// 1.65 with the left arrow key.
		car.car_X = 0;
		host.frame();
		assertEquals(1.65f, car.car_X, 0.001f);

		// Half a unit above the car, so the coin and the kind-2 pick-up overlap it on the next
		// frame.
		world().coins.add(new Rectangle(car.car_X, car.car_Y + 0.5f, 0.75f, 0.75f));
		world().pickUps.add(new CarWorld.Item(car.car_X, car.car_Y + 0.5f, 0.75f, 0.75f, 2));
		host.frame();
		assertEquals(1, CarWorld.coinCounter);
		assertEquals(2, CarWorld.currentPower2);
		assertTrue(CarWorld.magnetTime_local > 8.5f);

		// The magnet pulls a coin that lies off the car's line.
		world().coins.add(new Rectangle(car.car_X + 3, car.car_Y + 1, 0.75f, 0.75f));
		// Waits at most 20 frames, 50 ms apart (about one second), for the pulled coin to reach
		// the car.
		for (int i = 0; i < 20 && CarWorld.coinCounter < 2; i++) {
			Thread.sleep(50);
			host.frame();
		}
		assertEquals(2, CarWorld.coinCounter);
	}

	@Test
	public void pauseKeepsWhatAPowerUpHasLeft() throws Exception {
		host.race();
		Car car = world().car;
		world().pickUps.add(new CarWorld.Item(car.car_X, car.car_Y + 0.5f, 0.75f, 0.75f, 1));
		host.frame();
		host.back();
		assertEquals(CarPlayingScreen.GAME_PAUSED, CarPlayingScreen.state);
		// The kind-1 pick-up is expected to leave 2500 to 3000 ms, and that amount is saved when
		// the race pauses.
		long left = CarPlayingScreen.saveTimeBoost;
		assertTrue(left > 2500 && left <= 3000);

		Thread.sleep(500);
		host.game.pause(); // the app goes to the background while the dialog is up
		assertEquals(left, CarPlayingScreen.saveTimeBoost);
		// The tap at (580, 170) resumes the race, and the boost is expected to end about `left` ms
		// from now, within 200 ms.
		host.tap(580, 170);
		assertEquals(CarPlayingScreen.GAME_RUNNING, CarPlayingScreen.state);
		long resumed = CarWorld.nitroBoostUpTime - System.currentTimeMillis();
		assertTrue(resumed > left - 200 && resumed <= left);

		host.game.pause();
		assertEquals(CarPlayingScreen.GAME_PAUSED, CarPlayingScreen.state);
		assertTrue(CarPlayingScreen.saveTimeBoost <= resumed);
	}

	@Test
	public void appPauseDuringTheCountdownStillStartsTheRaceWithFuel() throws Exception {
		host.tap(340, 440);
		host.tap(142, 520);
		host.game.pause();
		host.game.resume();
		host.countdown();
		host.frame();
		assertEquals(CarPlayingScreen.GAME_RUNNING, CarPlayingScreen.state);
		assertTrue(CarWorld.fuelpowerUpTime > System.currentTimeMillis() + 19000);
	}

	@Test
	public void hitsCostLivesUnlessInvincibleAndTheLastEndsTheRace() throws Exception {
		host.race();
		Car car = world().car;
		// Invincible for 3 s: the traffic car is removed, the race does not slow and no life is
		// lost.
		CarWorld.invinciblePowerUpTime = System.currentTimeMillis() + 3000;
		world().traffic.add(new CarWorld.Item(car.car_X, car.car_Y + 1, 1, 2.5f, 0));
		host.frame();
		assertTrue(world().traffic.isEmpty());
		assertEquals(0, CarWorld.collisionTimeSlow);
		assertEquals(2, CarPlayingScreen.carRemainingLife);

		CarWorld.invinciblePowerUpTime = 0;
		world().traffic.add(new CarWorld.Item(car.car_X, car.car_Y + 1, 1, 2.5f, 0));
		host.frame();
		assertEquals(1, CarPlayingScreen.carRemainingLife);
		assertTrue(CarWorld.collisionTimeSlow > System.currentTimeMillis());
		// With one life left, this hit at the car's own y ends the race.
		world().traffic.add(new CarWorld.Item(car.car_X, car.car_Y, 1, 2.5f, 0));
		host.frame();
		assertEquals(CarPlayingScreen.GAME_OVER, CarPlayingScreen.state);
	}

	@Test
	public void runningOutOfFuelOrTimeEndsTheRaceAndExitBanksTheCoins() throws Exception {
		host.race();
		// Fuel that ran out 1 ms ago ends the race; the tap at (610, 150) then starts the race
		// again on a playing screen.
		CarWorld.fuelpowerUpTime = System.currentTimeMillis() - 1;
		host.frame();
		assertEquals(CarPlayingScreen.GAME_OVER, CarPlayingScreen.state);
		host.tap(610, 150);
		assertTrue(host.game.getScreen() instanceof CarPlayingScreen);

		host.race();
		CarWorld.coinCounter = 3;
		CarWorld.levelClearTime = System.currentTimeMillis();
		host.frame();
		assertEquals(CarPlayingScreen.GAME_OVER, CarPlayingScreen.state);
		// Leaving for the menu at (100, 150) is what banks the 3 coins.
		host.tap(100, 150);
		assertTrue(host.game.getScreen() instanceof CarMainMenu);
		assertEquals(3, prefs.getTotalCoin());
	}

	@Test
	public void finishedLevelsBankCoinsAndLeadOnToTheLastStage() throws Exception {
		ActionResolverAndroid.adComingPos = null; // statics outlive a test
		// Stage 19 is expected to use theme 4 and to lead on to stage 20, the last one.
		prefs.setCurrentStage(19);
		host.race();
		assertEquals(4, CarWorld.currentTheme);
		CarWorld.coinCounter = 4;
		// Moving the car up 360 (the level distance, checked below) finishes the level; the next
		// frame banks the coins.
		world().car.car_Y += 360;
		host.frame();
		assertEquals(CarPlayingScreen.LEVEL_COMPLETE, CarPlayingScreen.state);
		host.frame();
		assertEquals(4, prefs.getTotalCoin());
		host.tap(340, 150);
		assertEquals(20, prefs.getCurrentStage());

		host.countdown();
		assertEquals(360, CarWorld.levelDistance);
		world().car.car_Y += 360;
		host.frame();
		// The second frame is the one expected to set the "gift" ad position before the tap at
		// (340, 150) completes the game.
		host.frame();
		assertEquals("gift", ActionResolverAndroid.adComingPos);
		host.tap(340, 150);
		assertEquals(CarPlayingScreen.GAME_COMPLETE, CarPlayingScreen.state);
		host.tap(100, 150);
		assertTrue(host.game.getScreen() instanceof CarMainMenu);
	}
}
