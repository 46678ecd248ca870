/*
 * Runs one race level as a libGDX screen: each render call first updates and then draws according
 * to a static state that moves from READY through RUNNING to PAUSED, GAME_OVER, LEVEL_COMPLETE or
 * GAME_COMPLETE. While running, it stamps CarWorld.gameRunningTime and steps the CarWorld. The
 * draw side reads CarWorld's static deadlines to size the power-up bars, and it can itself end the
 * race when the fuel deadline passes. Pausing turns those absolute millisecond deadlines into
 * saved remainders and resuming adds them back to the clock, so setPauseTime and
 * setResumePowerTime must stay in step. Retry and next level build a fresh screen, whose
 * constructor resets the shared state to READY.
 */
package com.mellalin.carracinggame1;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class CarPlayingScreen implements Screen {

	public static final int GAME_READY = 1;
	public static final int GAME_RUNNING = 2;
	public static final int GAME_PAUSED = 3;
	public static final int GAME_OVER = 4;
	public static final int LEVEL_COMPLETE = 5;
	public static final int GAME_COMPLETE = 6;
	/**
	 * Static, so the value outlives this instance and is visible to other classes; each new
	 * screen's constructor sets it back to GAME_READY.
	 */
	public static int state;
	public static int prevState;

	/**
	 * World-unit size of the camera view; every button, bar and text position below is computed
	 * from these two values.
	 */
	static float frustrumwidth = 680.0f;
	static float frustrumheight = 1024.0f;

	public static OrthographicCamera camera;
	private Game gamePlayingObj;
	private SpriteBatch batch;

	public CarWorld world;
	public CarWorldRenderer worldrenderer;
	public CarWorld.CarWorldListener worldListener;

	/**
	 * Reused every frame: unproject turns the touch's screen pixels into world units, with y
	 * counted up from the bottom.
	 */
	public static Vector3 touchPoint;
	/**
	 * Hit areas filled in by settingRectangle; they must match where the draw methods put the
	 * matching images.
	 */
	public static Rectangle speedUpRectangle = new Rectangle();
	public static Rectangle brakeRectangle = new Rectangle();
	public static Rectangle retryRectangle = new Rectangle();
	public static Rectangle exitRectangle = new Rectangle();
	public static Rectangle nextLevelRectangle = new Rectangle();

	/**
	 * Set only for car choices 1 to 3; any other choice leaves the previous static value in place.
	 */
	public static int carLife;
	public static int carRemainingLife;
	private float stateTimeNumber;
	public int UserCarChoice;

	/**
	 * Milliseconds still left on each deadline at the moment of pausing, written by setPauseTime,
	 * read by setResumePowerTime and zeroed by setValuesToStart.
	 */
	public static long saveTimeRunning = 0;
	public static long saveTimeBoost = 0;
	public static long saveTimeFuel = 0;
	public static long saveTimeInvincible = 0;
	public static long saveTimeTimer = 0;
	public static long saveTimeMagnet = 0;
	public static boolean saveTimeBoostBool = false;
	public static boolean saveTimeTimerBool = false;
	public static boolean saveTimeFuelBool;
	public static boolean saveTimeInvincibleBool;
	public static boolean saveTimeMagnetBool;
	private long tiltScreenTime;

	/**
	 * Pixel widths of the fill bars; settingBarWidth starts them all at the full region width.
	 */
	public static float powerBarHeight;
	public static float powerBarWidth;
	public static float nitroBoostPowerHeight;
	public static float nitroBoostPowerWidth;
	public static float magnetPowerWidth;
	public static float invinciblePowerWidth;
	public static float fuelPercentage;
	public static boolean levelCompleteBool;
	public static boolean gameOverBool;
	private boolean counterScaleUp;

	/**
	 * Zoom of the start animation; drawReady swings it between about 1 and 2 by 0.008 per frame.
	 */
	private float scale=2.0f;

	PrefrencesLevel prefLevel;
	public int totalCoins;

	private float stateTime;
	Car carObj;

	/**
	 * Builds the listener, camera, batch, world and renderer in that order, because the renderer
	 * takes both the batch and the world; the setting methods read region sizes from CarAssets, so
	 * those regions must already be loaded.
	 */
	public CarPlayingScreen(Game game, int UserCarChoice) {
		this.UserCarChoice = UserCarChoice;
		worldListener=new CarWorld.CarWorldListener() {
			
			@Override
			public void coin() {
				CarAssets.playSound(CarAssets.coinSound);
			}
			
			@Override
			public void blast() {
				CarAssets.playSound(CarAssets.blastSound);

			}
			
			@Override
			public void powerUp() {
				
				CarAssets.playSound(CarAssets.powerUpSound);
			}
			
			@Override
			public void click() {
				CarAssets.playSound(CarAssets.clickSound);
			}
			
			@Override
			public void gameOver() {
				CarAssets.playSound(CarAssets.gameOverSound);
			}
			
			@Override
			public void carHit() {
				CarAssets.playSound(CarAssets.hitSound);
			}
			
			@Override
			public void breakSound() {
				CarAssets.playSound(CarAssets.breakSound);
				
			}
			
			@Override
			public void acceleratorSound() {
				CarAssets.playSound(CarAssets.speedUpSound);
				
			}
		};
		// A retry or next-level screen starts here even though the previous screen left the shared
		// state at GAME_OVER or LEVEL_COMPLETE.
		state = CarPlayingScreen.GAME_READY;
		gamePlayingObj = game;
		camera = new OrthographicCamera(frustrumwidth, frustrumheight);
		// Centering the camera on half the view puts world (0,0) at the bottom-left corner, so the
		// visible area is x 0..680, y 0..1024.
		camera.position.set(frustrumwidth / 2, frustrumheight / 2, 0);
		batch = new SpriteBatch();
		world = new CarWorld(worldListener, UserCarChoice);
		worldrenderer = new CarWorldRenderer(batch, world);
		touchPoint = new Vector3();
		carObj = new Car();
		prefLevel = new PrefrencesLevel();
		settingBarWidth();
		settingCarLife();
		settingRectangle();
		showingAd();
	}

	/**
	 * Banner ads are touched only when an action resolver has been registered; a true
	 * getLevelInApp hides the banner, otherwise it is shown.
	 */
	private void showingAd() {
		if (Resolver.myActionResolver != null) {
			if (prefLevel.getLevelInApp()) {
				Resolver.myActionResolver.showBannerAds(false);
				Resolver.myActionResolver.adjustBannerPos(false);
			} else {

				Resolver.myActionResolver.showBannerAds(true);
				Resolver.myActionResolver.adjustBannerPos(true);
			}

		}
	}

	private void settingBarWidth() {
		nitroBoostPowerHeight = powerBarHeight = CarAssets.fillBarReg
				.getRegionHeight();
		nitroBoostPowerWidth = powerBarWidth = magnetPowerWidth = invinciblePowerWidth =fuelPercentage= CarAssets.fillBarReg
				.getRegionWidth();
	}

	/**
	 * The accelerator sits on the right edge with its top at mid-height, and the brake sits in the
	 * same column two region heights lower. For example, with a 100-unit-high region, speed-up
	 * spans y 412..512 and brake spans 212..312. Retry, next and exit all sit at y 130, on the
	 * right, centre and left.
	 */
	private void settingRectangle() {
		speedUpRectangle.set(frustrumwidth - CarAssets.AcceleratorRegion.getRegionWidth(), frustrumheight/2 - CarAssets.AcceleratorRegion.getRegionHeight(), CarAssets.AcceleratorRegion.getRegionWidth(), 
				CarAssets.AcceleratorRegion.getRegionHeight() );
		brakeRectangle.set(frustrumwidth - CarAssets.AcceleratorRegion.getRegionWidth(), frustrumheight/2 - CarAssets.AcceleratorRegion.getRegionHeight()*3, CarAssets.AcceleratorRegion.getRegionWidth(), 
				CarAssets.AcceleratorRegion.getRegionHeight());
		retryRectangle.set(frustrumwidth - CarAssets.RetryBtn.getRegionWidth(), 130.0f, CarAssets.RetryBtn.getRegionWidth(), 
				CarAssets.RetryBtn.getRegionHeight());
		exitRectangle.set(0, 130.0f, CarAssets.exitBtn.getRegionWidth(), 
				CarAssets.exitBtn.getRegionHeight());
		nextLevelRectangle.set(frustrumwidth/2-CarAssets.NextLevelBtn.getRegionWidth()/2, 130.0f , CarAssets.NextLevelBtn.getRegionWidth(), 
				CarAssets.NextLevelBtn.getRegionHeight());
	}

	/**
	 * Number of lives per car choice: 1 gives 2, 2 gives 3, 3 gives 4.
	 */
	private void settingCarLife() {
		switch (UserCarChoice) {
		case 1:
			carLife = 2;
			break;
		case 2:
			carLife = 3;
			break;
		case 3:
			carLife = 4;
			break;

		}
	}

	/**
	 * Updating before drawing means a frame shows the state that this frame's input or world step
	 * produced.
	 */
	@Override
	public void render(float delta) {
		updatePlaying(delta);
		drawPlaying(delta);

	}

	private void drawPlaying(float delta) {
		camera.update();
		GLCommon gl = Gdx.gl;
		// The clear uses the colour set on the previous frame; the glClearColor call that follows
		// applies to the next clear.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glClearColor(0, 0, 0, 0);
		// The world is drawn first, so the HUD drawn in the batch below lands on top of it.
		worldrenderer.render(0);

		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();

		// The speed and brake buttons are drawn in every state, before the state-specific overlay.
		batch.begin();
		drawSpeedBrakeBtn();
		switch (state) {
		case GAME_READY:
			drawReady();
			break;
		case GAME_RUNNING:
			drawRunning(delta);
			break;
		case GAME_PAUSED:
			drawPaused();
			break;
		case GAME_OVER:
			drawGameOver();
			break;
		case LEVEL_COMPLETE:
			drawLevelComplete();
			break;
		case GAME_COMPLETE:
			drawGameComplete();
			break;

		}
		batch.end();
	}

	/**
	 * Dialog layout shared with the paused and game-over screens: a title near the top, the level
	 * label centred with the stage number to its right, and the coin label above it, aligned to
	 * the level label's left edge, with the stored coin total beside it.
	 */
	private void drawLevelComplete() {
		batch.draw(CarAssets.commonDialogBg, 0, 0);
		batch.draw(CarAssets.levelCompletedText,
				frustrumwidth
						/ 2
						- CarAssets.levelCompletedText.getRegionWidth()
						/ 2,
				frustrumheight
						- CarAssets.levelCompletedText.getRegionHeight()
						* 2);
		batch.draw(CarAssets.currentLevelText,
				frustrumwidth
						/ 2
						- CarAssets.currentLevelText
								.getRegionWidth()
						/ 2,
				frustrumheight / 2
						- CarAssets.currentLevelText
								.getRegionHeight()
						/ 2);
		CarAssets.scoreFontfnt.draw(batch, "" + prefLevel.getCurrentStage(),
				frustrumwidth / 2 + CarAssets.currentLevelText.getRegionWidth()
						/ 2, frustrumheight / 2
						+ CarAssets.currentLevelText.getRegionHeight()
						- 40.0f);
		batch.draw(CarAssets.totalCoinText,
				frustrumwidth
						/ 2
						- CarAssets.currentLevelText
								.getRegionWidth()
						/ 2,
				frustrumheight / 2
						+ CarAssets.currentLevelText
								.getRegionHeight()
						/ 2);
		CarAssets.scoreFontfnt.draw(batch, ""
				+ prefLevel.getTotalCoin(), frustrumwidth / 2
				+ CarAssets.currentLevelText.getRegionWidth() / 2, frustrumheight
				/ 2
				+ CarAssets.currentLevelText.getRegionHeight()
				+ 10.0f);

		// These x and y positions must agree with retryRectangle, nextLevelRectangle and
		// exitRectangle, or touches miss the buttons.
		batch.draw(CarAssets.RetryBtn, frustrumwidth - CarAssets.RetryBtn.getRegionWidth(), 130.0f);
		batch.draw(CarAssets.NextLevelBtn, frustrumwidth / 2 - CarAssets.NextLevelBtn.getRegionWidth()/2, 130.0f);

		batch.draw(CarAssets.exitBtn, 0, 130.0f);
	}

	private void drawGameComplete() {
		
		
	}

	/**
	 * Same dialog as level complete, but with no next-level button, so only retry and exit are
	 * offered.
	 */
	private void drawGameOver() {
		batch.draw(CarAssets.commonDialogBg, 0, 0);
		batch.draw(CarAssets.gameOverText,
				frustrumwidth
						/ 2
						- CarAssets.gameOverText.getRegionWidth() / 2,
				frustrumheight
						- CarAssets.gameOverText.getRegionHeight()
						* 2);
		batch.draw(CarAssets.currentLevelText,
				frustrumwidth
						/ 2
						- CarAssets.currentLevelText
								.getRegionWidth()
						/ 2,
				frustrumheight / 2
						- CarAssets.currentLevelText
								.getRegionHeight()
						/ 2);
		CarAssets.scoreFontfnt.draw(batch, "" + prefLevel.getCurrentStage(),
				frustrumwidth / 2 + CarAssets.currentLevelText.getRegionWidth()
						/ 2, frustrumheight / 2
						+ CarAssets.currentLevelText.getRegionHeight()
						- 40.0f);
		batch.draw(CarAssets.totalCoinText,
				frustrumwidth
						/ 2
						- CarAssets.currentLevelText
								.getRegionWidth()
						/ 2,
				frustrumheight / 2
						+ CarAssets.currentLevelText
								.getRegionHeight()
						/ 2);
		CarAssets.scoreFontfnt.draw(batch, ""
				+ prefLevel.getTotalCoin(), frustrumwidth / 2
				+ CarAssets.currentLevelText.getRegionWidth() / 2, frustrumheight
				/ 2
				+ CarAssets.currentLevelText.getRegionHeight()
				+ 10.0f);

		batch.draw(CarAssets.RetryBtn, frustrumwidth - CarAssets.RetryBtn.getRegionWidth(), 130.0f);

		batch.draw(CarAssets.exitBtn, 0, 130.0f);
	}

	private void drawPaused() {

		batch.draw(CarAssets.commonDialogBg, 0, 0);
		batch.draw(CarAssets.gamePausedText,
				frustrumwidth
						/ 2
						- CarAssets.gamePausedText.getRegionWidth() / 2,
				frustrumheight
						- CarAssets.gamePausedText.getRegionHeight()
						* 2);
		batch.draw(CarAssets.currentLevelText,
				frustrumwidth
						/ 2
						- CarAssets.currentLevelText
								.getRegionWidth()
						/ 2,
				frustrumheight / 2
						- CarAssets.currentLevelText
								.getRegionHeight()
						/ 2);
		CarAssets.scoreFontfnt.draw(batch, "" + prefLevel.getCurrentStage(),
				frustrumwidth / 2 + CarAssets.currentLevelText.getRegionWidth()
						/ 2, frustrumheight / 2
						+ CarAssets.currentLevelText.getRegionHeight()
						- 40.0f);
		batch.draw(CarAssets.totalCoinText,
				frustrumwidth
						/ 2
						- CarAssets.currentLevelText
								.getRegionWidth()
						/ 2,
				frustrumheight / 2
						+ CarAssets.currentLevelText
								.getRegionHeight()
						/ 2);
		CarAssets.scoreFontfnt.draw(batch, ""
				+ prefLevel.getTotalCoin(), frustrumwidth / 2
				+ CarAssets.currentLevelText.getRegionWidth() / 2, frustrumheight
				/ 2
				+ CarAssets.currentLevelText.getRegionHeight()
				+ 10.0f);

		// The resume image is placed where retryRectangle lies, so updatePaused treats a touch on
		// retryRectangle as resume.
		batch.draw(CarAssets.ResumeBtn, frustrumwidth - CarAssets.RetryBtn.getRegionWidth(), 130.0f);

		batch.draw(CarAssets.exitBtn, 0, 130.0f);
	}

	private void drawRunning(float delta) {
		
		// The tilt hint shows only while tiltScreenTime is still ahead of this frame's clock, and
		// only while the stored game counter is below 1. tiltScreenTime is set 2 s ahead only on
		// stage 1; otherwise it stays 0 and the hint never shows.
		if(tiltScreenTime > CarWorld.gameRunningTime && prefLevel.getGameCounter()<1){
			batch.draw(CarAssets.tiltText,frustrumwidth/2 - CarAssets.tiltText.getRegionWidth()/2,frustrumheight / 2 + CarAssets.tiltScreen.getRegionHeight()/2);
			batch.draw(CarAssets.tiltScreen,frustrumwidth/2 - CarAssets.tiltScreen.getRegionWidth()/2,frustrumheight / 2 + CarAssets.tiltScreen.getRegionHeight());
			
			
		}
		else{
			// Runs every frame once the hint window has closed; after the counter reaches 2, the
			// hint condition can no longer hold.
			prefLevel.setGameCounter(2);
			
		}
		
		// Fuel comes first because it may switch the state to GAME_OVER; the remaining bars still
		// draw for the rest of this frame.
		drawFuelPowerBar();
		drawMagnetPower();
		drawInvinciblePower();
		drawNitroBoost();
		drawDistance();
		drawTime();

	}

	/**
	 * Drawn only while the invincibility deadline is ahead of gameRunningTime, in the sixth row
	 * below the top.
	 */
	private void drawInvinciblePower() {
		if (CarWorld.invinciblePowerUpTime > CarWorld.gameRunningTime) {

			// The partial fill is drawn under the empty frame so the frame's outline stays visible
			// over it.
			batch.draw(CarAssets.fillBarReg,
					frustrumwidth / 2
							- CarAssets.fillBarReg.getRegionWidth()
							/ 2,
							frustrumheight - CarAssets.invincibleIcon.getRegionHeight() * 6 + 5.0f,
							invinciblePowerWidth,
							CarAssets.fillBarReg.getRegionHeight());
			batch.draw(CarAssets.emptyBarReg,
					frustrumwidth / 2
							- CarAssets.fillBarReg.getRegionWidth()
							/ 2,
							frustrumheight - CarAssets.invincibleIcon.getRegionHeight() * 6);
			batch.draw(CarAssets.invincibleIcon, frustrumwidth / 2
					- CarAssets.emptyBarReg.getRegionWidth() / 1.8f,
					frustrumheight - CarAssets.invincibleIcon.getRegionHeight() * 6);
			// The width used above is the one computed on the previous frame. A full bar
			// corresponds to invincibleTime_local of 3; for example, 1.5 with a 200-wide region
			// gives 100.
			invinciblePowerWidth = CarAssets.fillBarReg.getRegionWidth()
					* (CarWorld.invincibleTime_local / 3.0f);
		} else {
			invinciblePowerWidth = 0;
		}

	}

	/**
	 * Same scheme as invincibility, but in the fifth row, with a full bar at magnetTime_local of
	 * 9.
	 */
	private void drawMagnetPower() {
		if (CarWorld.magnetPowerUpTime > CarWorld.gameRunningTime) {

			batch.draw(CarAssets.fillBarReg,
					frustrumwidth / 2
							- CarAssets.fillBarReg.getRegionWidth()
							/ 2,
							frustrumheight - CarAssets.magnetIcon.getRegionHeight() * 5 + 5.0f,
							magnetPowerWidth,
							CarAssets.fillBarReg.getRegionHeight());
			batch.draw(CarAssets.emptyBarReg,
					frustrumwidth / 2
							- CarAssets.fillBarReg.getRegionWidth()
							/ 2,
							frustrumheight
									- CarAssets.nitroBoostIcon.getRegionHeight()
									* 5);
			batch.draw(CarAssets.magnetIcon, frustrumwidth / 2
					- CarAssets.emptyBarReg.getRegionWidth() / 1.8f,
					frustrumheight - CarAssets.magnetIcon.getRegionHeight() * 5);
			magnetPowerWidth = CarAssets.fillBarReg.getRegionWidth()
					* (CarWorld.magnetTime_local / 9.0f);
		} else {
			magnetPowerWidth = 0;
		}

	}

	private void drawSpeedBrakeBtn() {
		// Both rectangles share the same x, so using brakeRectangle.x for the accelerator draws it
		// in the right column.
		batch.draw(CarAssets.AcceleratorRegion,  brakeRectangle.x, speedUpRectangle.y,
				CarAssets.AcceleratorRegion.getRegionWidth(), 
				CarAssets.AcceleratorRegion.getRegionHeight());
		
		// brake button reuses the accelerator region, flipped vertically
		batch.draw(CarAssets.AcceleratorRegion, brakeRectangle.x, brakeRectangle.y  + CarAssets.AcceleratorRegion.getRegionHeight(),
				CarAssets.AcceleratorRegion.getRegionWidth(),   -CarAssets.AcceleratorRegion.getRegionHeight()); 
	}

	/**
	 * The top-right panel shows the level clock; timeRemaining is divided by 1000 to show seconds.
	 */
	private void drawTime() {
		batch.draw(CarAssets.distanceBar,frustrumwidth
				-CarAssets.distanceBar.getRegionWidth() , frustrumheight-CarAssets.distanceBar.getRegionHeight(),
				CarAssets.distanceBar.getRegionWidth() , CarAssets.distanceBar.getRegionHeight());
		 batch.draw(CarAssets.timeIcon, frustrumwidth-2.2f*CarAssets.timeIcon.getRegionWidth(), frustrumheight-5.5f
				*CarAssets.timeIcon.getRegionHeight());
			CarAssets.scoreFontfnt.draw(batch, ""
					+ (CarWorld.timeRemaining/1000), 500,
					frustrumheight - 30.0f);
	}

	private void drawDistance() {

		// A negative width with x at the region width mirrors the panel horizontally while keeping
		// it within x 0..width at the top-left.
		batch.draw(CarAssets.distanceBar, CarAssets.distanceBar.getRegionWidth(),
				frustrumheight-CarAssets.distanceBar.getRegionHeight() , -CarAssets.distanceBar.getRegionWidth(),
				CarAssets.distanceBar.getRegionHeight());
		 batch.draw(CarAssets.distanceIcon, 35.0f, frustrumheight-5.5f
				*CarAssets.distanceIcon.getRegionHeight());
			CarAssets.scoreFontfnt.draw(batch, ""
					+ CarWorld.distanceRemaining, 70.0f,
					frustrumheight - 30.0f);
		
	}

	/**
	 * Fourth row, the one nearest the top panels; a full bar corresponds to nitroBoostUpTime_local
	 * of 3.
	 */
	private void drawNitroBoost() {
		if (CarWorld.nitroBoostUpTime > CarWorld.gameRunningTime) {

			batch.draw(CarAssets.fillBarReg,
					frustrumwidth / 2
							- CarAssets.fillBarReg.getRegionWidth()
							/ 2,
							frustrumheight - CarAssets.nitroBoostIcon.getRegionHeight() * 4 + 5.0f,
							nitroBoostPowerWidth,
							CarAssets.fillBarReg.getRegionHeight());
			batch.draw(CarAssets.emptyBarReg,
					frustrumwidth / 2
							- CarAssets.fillBarReg.getRegionWidth()
							/ 2,
							frustrumheight
									- CarAssets.nitroBoostIcon.getRegionHeight()
									* 4);
			batch.draw(CarAssets.nitroBoostIcon, frustrumwidth / 2
					- CarAssets.emptyBarReg.getRegionWidth() / 1.8f,
					frustrumheight - CarAssets.nitroBoostIcon.getRegionHeight()*4);
			nitroBoostPowerWidth = CarAssets.fillBarReg.getRegionWidth()
					* (CarWorld.nitroBoostUpTime_local / 3.0f);
		} else {
			nitroBoostPowerWidth = 0;
		}

	}

	/**
	 * Draws the top-centre fuel panel and computes the fuel fill. When the fuel deadline passes,
	 * this draw step ends the race, so the switch to GAME_OVER happens during drawing and is
	 * handled by the next frame's update.
	 */
	private void drawFuelPowerBar() {

		batch.draw(CarAssets.distanceBar,frustrumwidth/2
				-CarAssets.distanceBar.getRegionWidth()/2 , frustrumheight-CarAssets.distanceBar.getRegionHeight(),
				CarAssets.distanceBar.getRegionWidth() , CarAssets.distanceBar.getRegionHeight());
		batch.draw(CarAssets.fuelText, frustrumwidth/2- CarAssets.fuelText.getRegionWidth()/2, frustrumheight-5.5f
				*CarAssets.distanceIcon.getRegionHeight());
		// The number shown is last frame's value, and it is stored in a float, so a value such as
		// 85 appears with a decimal part.
		CarAssets.scoreFontfnt.draw(batch, ""
				+ fuelPercentage, frustrumwidth
				/ 2 - 60.0f, frustrumheight
				- 30.0f);
		
		// This compares with the live clock rather than gameRunningTime. The deadline is set 20 s
		// ahead when the race starts, and it is carried across pauses through power slot code 6.
		if (CarWorld.fuelpowerUpTime > System.currentTimeMillis()) {

			
			// A full bar corresponds to fuelPowerUp_time_local of 19. For example, 9.5 gives half
			// the region width, and the next line turns that into 50 percent.
			powerBarWidth =  CarAssets.fillBarReg.getRegionWidth()
					* (CarWorld.fuelPowerUp_time_local / 19.0f);
			fuelPercentage = (int)(powerBarWidth / CarAssets.fillBarReg.getRegionWidth()*100);
			
			} else {

			gameOverBool = true;
			state = CarPlayingScreen.GAME_OVER;

			powerBarWidth = 0;
		}

	}

	/**
	 * Picks the time and distance band from the stage: 1-5, 6-10, 11-15 and 16-20. Stages of 0 or
	 * below fall into the first band. Stages above 20 leave both CarWorld values as they were.
	 */
	private void setLevelTimeDistance() {
		if (prefLevel.getCurrentStage() <= 5) {
			// levelClearTime is an absolute deadline: the current clock plus the stored clear time
			// for the band.
			CarWorld.levelClearTime = System.currentTimeMillis()
					+ prefLevel.getTimeClearLevel("5");
			CarWorld.levelDistance = prefLevel.getLevelDistance("firstFive");
		} else if (prefLevel.getCurrentStage() <= 10
				&& prefLevel.getCurrentStage() > 5) {
			CarWorld.levelClearTime = System.currentTimeMillis()
					+ prefLevel.getTimeClearLevel("10");
			CarWorld.levelDistance = prefLevel.getLevelDistance("secondFive");
		} else if (prefLevel.getCurrentStage() <= 15
				&& prefLevel.getCurrentStage() > 10) {
			CarWorld.levelClearTime = System.currentTimeMillis()
					+ prefLevel.getTimeClearLevel("15");
			CarWorld.levelDistance = prefLevel.getLevelDistance("thirdFive");
		} else if (prefLevel.getCurrentStage() <= 20
				&& prefLevel.getCurrentStage() > 15) {
			CarWorld.levelClearTime = System.currentTimeMillis()
					+ prefLevel.getTimeClearLevel("20");
			CarWorld.levelDistance = prefLevel.getLevelDistance("fourthFive");
		}
	}

	private void saveCoin() {
		// Adds this run's CarWorld coin counter to the stored total; calling it twice in one run
		// would add the same coins twice.
		totalCoins = prefLevel.getTotalCoin() + CarWorld.coinCounter;
		prefLevel.setTotalCoins(totalCoins);
	}

	/**
	 * Counts the start animation forward, then launches the race once the animation ends.
	 */
	private void drawReady() {
		// With the flag initially false, scale falls from 2 until it drops below 1, about 126
		// frames, then rises past 2 and repeats. The speed depends on frame rate, not time.
		if(scale>2.0f && counterScaleUp){
			counterScaleUp = false;
		}
		else if(!counterScaleUp && scale < 1f){
			counterScaleUp = true;
		}
		if(counterScaleUp){
		scale = scale + 0.008f;
		}
		else{
			scale = scale - 0.008f;
		}
		
		
		// Drawn at twice the first frame's size, with its origin at its own centre. Since x plus
		// originX equals half the view width, the scaled image stays centred on the screen.
		batch.draw(CarAssets.startAnimation.getKeyFrame(stateTimeNumber, false),
				frustrumwidth/2- CarAssets.startAnimation.getKeyFrame(
                        0, false).getRegionWidth(), frustrumheight/2-CarAssets.startAnimation.getKeyFrame(
                                0, false).getRegionHeight(),
                                CarAssets.startAnimation.getKeyFrame(
                                        0, false).getRegionWidth(),
                                        CarAssets.startAnimation.getKeyFrame(
                                                0, false).getRegionHeight(),CarAssets.startAnimation.getKeyFrame(
                                                        0, false).getRegionWidth()*2,
                                                        CarAssets.startAnimation.getKeyFrame(
                                                                0, false).getRegionHeight()*2, scale, scale,0);
		// The hint text sits to the left of the accelerator button, three text heights below
		// mid-height.
		batch.draw(CarAssets.speedUpText,
				frustrumwidth - CarAssets.speedUpText.getRegionWidth()
				- CarAssets.AcceleratorRegion.getRegionWidth() 
				, frustrumheight / 2
                    - CarAssets.speedUpText.getRegionHeight() * 3);
		// The finish check uses stateTimeNumber, which only this method advances, so each new
		// screen replays the animation from 0.
		if (CarAssets.startAnimation.isAnimationFinished(stateTimeNumber)) {

			CarWorld.repairBool = true;
			setLevelTimeDistance();
			stateTimeNumber = 0.0f;

			// The race gets 20 s of fuel from this moment, and drawFuelPowerBar ends the game when
			// that passes.
			CarWorld.fuelpowerUpTime = System.currentTimeMillis()+20000;
			if(prefLevel.getCurrentStage() == 1){
				tiltScreenTime  = System.currentTimeMillis()+2000; 
			}
			// Putting fuel (code 6) in slot 1 makes setPauseTime and setResumePowerTime carry the
			// 20 s fuel deadline across a pause.
			CarWorld.currentPower1 = 6;
	
			// Switching here means updateRunning starts stepping the world on the next frame.
			state = CarPlayingScreen.GAME_RUNNING;
		} else {
			// The graphics frame delta is used rather than the render argument; both come from the
			// same frame.
			stateTimeNumber += Gdx.graphics.getDeltaTime();

		}

	}

	private void updatePlaying(float delta) {

		stateTime += Gdx.graphics.getDeltaTime();
		// Converted every frame so the touch point is current even in states that do not convert
		// it again themselves.
		camera.unproject(touchPoint
				.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		switch (state) {
		case GAME_READY:
			updateReady();
			break;
		case GAME_RUNNING:
			updateRunning(delta);
			break;
		case GAME_PAUSED:
			updatePaused();
			break;
		case GAME_OVER:
			updateGameOver();
			break;
		case LEVEL_COMPLETE:
			updateLevelComplete(delta);
			break;
		case GAME_COMPLETE:
			updateGameComplete();
			break;

		}
	}

	private void updateLevelComplete(float delta) {

		// CarMainMenu.time is a shared 400 ms cooldown: a held or repeated BACK acts at most once
		// per window, and the window also carries across screens that use the same field.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (CarMainMenu.time < System.currentTimeMillis()) {
				CarMainMenu.time = System.currentTimeMillis()
						+ 400L;
				gamePlayingObj.setScreen(new CarSelectionScreen(gamePlayingObj));
			}
		}
		// One-shot guard: it is cleared first, so the ad, reset and coin save run once per
		// completion rather than on every frame in this state.
		if (levelCompleteBool) {
			// An interstitial is requested only after even-numbered stages.
			if (prefLevel.getCurrentStage() % 2 == 0) {
				if (Resolver.myActionResolver != null) {
					Resolver.myActionResolver.showAdmobInterestialOnExit(false,
							"gift");
				}
			}
			levelCompleteBool = false;
			// Statics are zeroed before a new screen is built; coinCounter is not among them, so
			// saveCoin below still sees this run's coins.
			setValuesToStart();
			saveCoin();
			manageScore();
		}

		// isTouched stays true while the finger is held, so these checks repeat each frame until a
		// new screen replaces this one.
		if (Gdx.input.isTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			if (retryRectangle.contains(touchPoint.x, touchPoint.y)) {
				
				gamePlayingObj.setScreen(new CarPlayingScreen(
						gamePlayingObj, UserCarChoice));
			} else if (exitRectangle.contains(touchPoint.x,
					touchPoint.y)) {
				gamePlayingObj.setScreen(new CarMainMenu(
						gamePlayingObj, true));
			}
			else if (nextLevelRectangle.contains(touchPoint.x,
					touchPoint.y)) {
				// Both the unlocked stage and the current stage are raised by one. Stage 20 is the
				// last; touching next there switches to GAME_COMPLETE instead of starting a new
				// screen.
				if(prefLevel.getCurrentStage()<20){
					prefLevel.setStage(prefLevel.getCurrentStage()+1);
					prefLevel.setCurrentStage(prefLevel.getCurrentStage()+1);
					setLevelTimeDistance();
					gamePlayingObj.setScreen(new CarPlayingScreen(
							gamePlayingObj, UserCarChoice));}
				else{
					state = CarPlayingScreen.GAME_COMPLETE;
				}
			}

		}

	}

	private void manageScore() {

	}

	/**
	 * In this state, retry restarts the same car, while both exit and next return to the main
	 * menu.
	 */
	private void updateGameComplete() {

		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (CarMainMenu.time < System.currentTimeMillis()) {
				CarMainMenu.time = System.currentTimeMillis()
						+ 400L;
				gamePlayingObj.setScreen(new CarMainMenu(gamePlayingObj,true));
			}
		}
		if (Gdx.input.isTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			if (retryRectangle.contains(touchPoint.x, touchPoint.y)) {
				gamePlayingObj.setScreen(new CarPlayingScreen(
						gamePlayingObj, UserCarChoice));
			} else if (exitRectangle.contains(touchPoint.x,
					touchPoint.y)) {
				gamePlayingObj.setScreen(new CarMainMenu(
						gamePlayingObj, true));
			}
			else if (nextLevelRectangle.contains(touchPoint.x,
					touchPoint.y)) {
				gamePlayingObj.setScreen(new CarMainMenu(
						gamePlayingObj, true));
			}

		}
	}

	/**
	 * BACK goes to car selection. Exit saves coins before going to the menu, while retry starts a
	 * new screen without calling saveCoin.
	 */
	private void updateGameOver() {

		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (CarMainMenu.time < System.currentTimeMillis()) {
				CarMainMenu.time = System.currentTimeMillis()
						+ 400L;
				gamePlayingObj.setScreen(new CarSelectionScreen(gamePlayingObj));

			}
		}
		if (gameOverBool) {
			gameOverBool = false;
		}
		if (Gdx.input.isTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			if (retryRectangle.contains(touchPoint.x, touchPoint.y)) {
				gamePlayingObj.setScreen(new CarPlayingScreen(
						gamePlayingObj, UserCarChoice));
			} else if (exitRectangle.contains(touchPoint.x,
					touchPoint.y)) {
				saveCoin();
				gamePlayingObj.setScreen(new CarMainMenu(
						gamePlayingObj, true));
			}

		}

	}

	/**
	 * BACK or the resume button restores every saved deadline relative to the current clock before
	 * running resumes. Without that step, deadlines would have kept counting during the pause.
	 */
	private void updatePaused() {

		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (CarMainMenu.time < System.currentTimeMillis()) {
				CarMainMenu.time = System.currentTimeMillis()
						+ 400L;
				setResumePowerTime();
				state = CarPlayingScreen.GAME_RUNNING;
			}
		}
		if (Gdx.input.isTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			if (retryRectangle.contains(touchPoint.x, touchPoint.y)) {
				setResumePowerTime();
				state = CarPlayingScreen.GAME_RUNNING;
			} else if (exitRectangle.contains(touchPoint.x,
					touchPoint.y)) {
				// Leaving from pause clears the saved remainders and level timers, then adds this
				// run's coins to the total.
				setValuesToStart();
				saveCoin();
				gamePlayingObj.setScreen(new CarMainMenu(
						gamePlayingObj, true));
			}

		}

	}

	/**
	 * Zeroes the pause remainders, the four power slots and the level, distance and fuel timers.
	 * The individual power-up deadlines such as nitroBoostUpTime are not touched here.
	 */
	private void setValuesToStart() {

		saveTimeBoost = 0;
		saveTimeMagnet = 0;
		saveTimeTimer = 0;
		saveTimeFuel = 0;
		saveTimeInvincible = 0;
		saveTimeRunning = 0;
		CarWorld.currentPower1 = CarWorld.currentPower2 = CarWorld.currentPower3 = CarWorld.currentPower4 = 0;
		CarWorld.levelClearTime = 0;
		CarWorld.timeRemaining = 0;
		CarWorld.distanceRemaining = 0;
		CarWorld.fuelpowerUpTime = 0;
	}

	/**
	 * For each power code held in any of the four slots (1 nitro, 2 magnet, 3 timer, 4 invincible,
	 * 6 fuel), the deadline becomes now plus the saved remainder. For example, 7 s of nitro left
	 * at pause, resumed at clock T, gives a new deadline of T+7000.
	 */
	private void setResumePowerTime() {
		if (CarWorld.currentPower1 == 1 || CarWorld.currentPower2 == 1
				|| CarWorld.currentPower3 == 1 || CarWorld.currentPower4 == 1) {
			CarWorld.nitroBoostUpTime = System.currentTimeMillis()
					+ saveTimeBoost;
		}
		if (CarWorld.currentPower1 == 2 || CarWorld.currentPower2 == 2
				|| CarWorld.currentPower3 == 2 || CarWorld.currentPower4 == 2) {
			CarWorld.magnetPowerUpTime = System.currentTimeMillis()
					+ saveTimeMagnet;
		}
		if (CarWorld.currentPower1 == 3 || CarWorld.currentPower2 == 3
				|| CarWorld.currentPower3 == 3 || CarWorld.currentPower4 == 3) {
			CarWorld.timerPowerUpTime = System.currentTimeMillis()
					+ saveTimeTimer;
		}
		if (CarWorld.currentPower1 == 4 || CarWorld.currentPower2 == 4
				|| CarWorld.currentPower3 == 4 || CarWorld.currentPower4 == 4) {
			CarWorld.invinciblePowerUpTime = System.currentTimeMillis()
					+ saveTimeInvincible;
		}
		if (CarWorld.currentPower1 == 6 || CarWorld.currentPower2 == 6
				|| CarWorld.currentPower3 == 6 || CarWorld.currentPower4 == 6) {
			CarWorld.fuelpowerUpTime = System.currentTimeMillis() + saveTimeFuel;
		}
		// The level deadline is rebuilt from saveTimeRunning whenever timeRemaining is below
		// gameRunningTime, the clock stamp of the last running frame.
		if (CarWorld.timeRemaining < CarWorld.gameRunningTime) {
			CarWorld.levelClearTime = System.currentTimeMillis()
					+ saveTimeRunning;
		}

	}

	private void updateRunning(float delta) {

		// The only place this stamp is written, so it freezes while the game is paused. The bar
		// and power checks compare their deadlines against it.
		CarWorld.gameRunningTime = System.currentTimeMillis();

		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (CarMainMenu.time < System.currentTimeMillis()) {
				CarMainMenu.time = System.currentTimeMillis()
						+ 400L;
				setPauseTime();
				state = CarPlayingScreen.GAME_PAUSED;
			}
		}

		// The world is stepped only in RUNNING; every other state leaves the world unchanged.
		world.update(Gdx.graphics.getDeltaTime());

	}

	/**
	 * Converts each absolute deadline into milliseconds remaining, but only for powers currently
	 * held in a slot, so remainders for other powers keep their old values.
	 */
	private void setPauseTime() {

		// The level clock remainder is saved only while the level deadline is still ahead.
		if (CarWorld.levelClearTime > CarWorld.gameRunningTime) {
			saveTimeRunning = CarWorld.timeRemaining;
		}
		if (CarWorld.currentPower1 == 1 || CarWorld.currentPower2 == 1
				|| CarWorld.currentPower3 == 1 || CarWorld.currentPower4 == 1) {
			saveTimeBoost = CarWorld.nitroBoostUpTime
					- System.currentTimeMillis();
		}
		if (CarWorld.currentPower1 == 2 || CarWorld.currentPower2 == 2
				|| CarWorld.currentPower3 == 2 || CarWorld.currentPower4 == 2) {
			saveTimeMagnet = CarWorld.magnetPowerUpTime
					- System.currentTimeMillis();
		}
		if (CarWorld.currentPower1 == 3 || CarWorld.currentPower2 == 3
				|| CarWorld.currentPower3 == 3 || CarWorld.currentPower4 == 3) {
			saveTimeTimer = CarWorld.timerPowerUpTime
					- System.currentTimeMillis();
		}
		if (CarWorld.currentPower1 == 4 || CarWorld.currentPower2 == 4
				|| CarWorld.currentPower3 == 4 || CarWorld.currentPower4 == 4) {
			saveTimeInvincible = CarWorld.invinciblePowerUpTime
					- System.currentTimeMillis();
		}
		if (CarWorld.currentPower1 == 6 || CarWorld.currentPower2 == 6
				|| CarWorld.currentPower3 == 6 || CarWorld.currentPower4 == 6) {
			saveTimeFuel = CarWorld.fuelpowerUpTime - System.currentTimeMillis();
		}
	}

	private void updateReady() {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	/** The screen is left for good; its batch goes once this frame, which still draws, is done. */
	@Override
	public void hide() {
		// Game.setScreen calls hide from inside updatePlaying, before drawPlaying uses the batch
		// in the same render call, so disposing immediately would free the batch before it is
		// drawn with.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				dispose();
			}
		});
	}

	/**
	 * Pausing keeps any end, dialog or countdown state. Only RUNNING becomes GAME_PAUSED, which
	 * needs input to leave.
	 */
	@Override
	public void pause() {
		// Only a running race has deadlines counting down; once paused, the saved remainders stay.
		if (state == CarPlayingScreen.GAME_RUNNING) {
			// While the app is paused, wall-clock deadlines keep moving, so capturing the
			// remainders now lets the pause screen's resume put them back.
			setPauseTime();
		}
		if(state  == CarPlayingScreen.LEVEL_COMPLETE){
			state =  CarPlayingScreen.LEVEL_COMPLETE;
		}
		else if(state  == CarPlayingScreen.GAME_COMPLETE){
			state =  CarPlayingScreen.GAME_COMPLETE;	
		}
		else if(state == CarPlayingScreen.GAME_PAUSED){
			state = CarPlayingScreen.GAME_PAUSED;
		}
		else if(state == CarPlayingScreen.GAME_OVER){
			state = CarPlayingScreen.GAME_OVER;
		}
		else if(state == CarPlayingScreen.GAME_READY){
			state = CarPlayingScreen.GAME_READY;
		}
		else{
			state = CarPlayingScreen.GAME_PAUSED;
		}

	}

	@Override
	public void resume() {

	}

	/**
	 * Frees only the SpriteBatch made in the constructor; the CarAssets resources are left as they
	 * are.
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}

}
