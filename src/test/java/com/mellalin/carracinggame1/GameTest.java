package com.mellalin.carracinggame1;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void menuToSelectionToRaceCountsDown() throws Exception {
		GameHost host = new GameHost();
		assertTrue(host.game.getScreen() instanceof CarMainMenu);
		CarPlayingScreen screen = host.race();
		assertEquals(CarPlayingScreen.GAME_RUNNING, CarPlayingScreen.state);
		assertEquals(1, screen.UserCarChoice);
		host.frame();
		assertEquals(120, CarWorld.distanceRemaining);
		assertTrue(CarWorld.timeRemaining > 24000 && CarWorld.timeRemaining <= 25000);
		assertEquals(2, CarPlayingScreen.carRemainingLife);
	}
}
