package com.mellalin.carracinggame1;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * The main menu: Play opens the car selection; BACK asks the platform for the exit interstitial.
 * The 680 x 1024 camera and the touch handling serve the car selection too.
 */
public class CarMainMenu implements Screen {

	/** BACK is ignored until this time, so that one press does not act on two screens. */
	public static long time;

	final Game game;
	final OrthographicCamera camera = new OrthographicCamera(CarPlayingScreen.frustrumwidth,
			CarPlayingScreen.frustrumheight);
	final SpriteBatch batch = new SpriteBatch();
	final Vector3 touchPoint = new Vector3();
	final Rectangle playRectangle = new Rectangle(240, 400, 200, 80);

	public CarMainMenu(Game game, boolean fromGame) {
		this.game = game;
		camera.position.set(CarPlayingScreen.frustrumwidth / 2, CarPlayingScreen.frustrumheight / 2, 0);
		camera.update();
	}

	/** True while BACK is down, at most once every 400 ms. */
	boolean backPressed() {
		if (Gdx.input.isKeyPressed(Keys.BACK) && time < System.currentTimeMillis()) {
			time = System.currentTimeMillis() + 400L;
			return true;
		}
		return false;
	}

	/** The point just touched, in screen units, or null. */
	Vector3 touched() {
		if (!Gdx.input.justTouched()) {
			return null;
		}
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		return touchPoint;
	}

	void begin() {
		Gdx.gl.glClearColor(0.1f, 0.2f, 0.3f, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
	}

	@Override
	public void render(float delta) {
		if (backPressed() && Resolver.myActionResolver != null) {
			Resolver.myActionResolver.showAdmobInterestialOnExit(true, "exit");
		}
		Vector3 touch = touched();
		if (touch != null && playRectangle.contains(touch.x, touch.y)) {
			CarAssets.playSound(CarAssets.clickSound);
			game.setScreen(new CarSelectionScreen(game));
			return;
		}
		begin();
		batch.draw(CarAssets.titleText, 140, 700);
		batch.draw(CarAssets.playBtn, playRectangle.x, playRectangle.y);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
	}
}
