package com.mellalin.carracinggame1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL10;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the Android host's part for the game: starts the real activity, hands libGDX a GL10 that
 * draws nothing (Robolectric has no EGL), and drives frames, touches and keys through the
 * activity's own view. The surface is 680 x 1024, so screen pixels are the screens' units.
 */
class GameHost {

	final ActivityController<CarRaceMainActivity> controller = Robolectric.buildActivity(CarRaceMainActivity.class).setup();
	final CarRaceMainActivity activity = controller.get();
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType() == int.class ? 0
					: method.getReturnType() == boolean.class ? false : null);
	final AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
	final Game game = ReflectionHelpers.getField(activity, "listener");

	GameHost() {
		Gdx.gl = Gdx.gl10 = new AndroidGL10(gl);
		graphics.onSurfaceChanged(gl, 680, 1024);
		frame();
	}

	void frame() {
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the screen point (x, y), y up, for one frame, then lifts. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 1024 - y, 0));
	}

	void back() {
		CarMainMenu.time = 0;
		activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Menu, Play, car 1, then the countdown. */
	CarPlayingScreen race() throws InterruptedException {
		tap(340, 440);
		tap(142, 520);
		return countdown();
	}

	/**
	 * Frames until the countdown is over. Nothing more is put on the road, so that only what a
	 * test places there meets the car.
	 */
	CarPlayingScreen countdown() throws InterruptedException {
		CarPlayingScreen screen = (CarPlayingScreen) game.getScreen();
		screen.world.nextRowY = Float.MAX_VALUE;
		for (int i = 0; i < 40 && CarPlayingScreen.state == CarPlayingScreen.GAME_READY; i++) {
			Thread.sleep(100);
			frame();
		}
		return screen;
	}
}
