package com.mellalin.carracinggame1;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.lwjgl.opengl.Display;

/**
 * The desktop start in a real window (under Xvfb where there is no display): the mouse and the
 * arrow keys go in through the X server, as a player's do.
 */
public class MainTest {

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	@Test
	public void desktopGameOpensTheMenuAndIsSteeredWithTheArrowKeys() throws Exception {
		Main.main(new String[0]);
		Field listener = LwjglApplication.class.getDeclaredField("listener");
		listener.setAccessible(true);
		Resolver game = (Resolver) listener.get(Gdx.app);
		waitFor(() -> game.getScreen() instanceof CarMainMenu);
		assertEquals(ApplicationType.Desktop, Gdx.app.getType());

		// The window shows the 680 x 1024 screens at half size.
		Robot robot = new Robot();
		robot.setAutoDelay(50);
		int left = Display.getX(), top = Display.getY();
		robot.mouseMove(left + 170, top + 292);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(() -> game.getScreen() instanceof CarSelectionScreen);
		robot.mouseMove(left + 71, top + 252);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(() -> CarPlayingScreen.state == CarPlayingScreen.GAME_RUNNING);

		Car car = ((CarPlayingScreen) game.getScreen()).world.car;
		robot.keyPress(KeyEvent.VK_LEFT);
		waitFor(() -> car.car_X == 1.65f);
		robot.keyRelease(KeyEvent.VK_LEFT);
	}
}
