/*
 * load() fills static fields with every image, sound and font, and all screens read those fields
 * directly. So load() has to run once, after the libGDX application is up and before the first
 * screen draws; Resolver.create does this before it opens the menu. region() and sound() build
 * each asset from a file name under data/, and playSound() plays one at full volume.
 */
package com.mellalin.carracinggame1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Every image, sound and font the game draws or plays. Each image is a power-of-two texture under
 * data/ whose top-left w x h pixels make the region.
 */
public class CarAssets {

	public static TextureRegion carRegion1, carRegion2, carRegion3, trafficRegion, coinRegion, fuelCan;
	public static TextureRegion[] roadRegions;
	public static TextureRegion fillBarReg, emptyBarReg, AcceleratorRegion, distanceBar;
	public static TextureRegion RetryBtn, exitBtn, NextLevelBtn, ResumeBtn, playBtn, commonDialogBg;
	public static TextureRegion levelCompletedText, currentLevelText, totalCoinText, gameOverText,
			gamePausedText, tiltText, tiltScreen, speedUpText, fuelText, titleText, chooseCarText;
	public static TextureRegion invincibleIcon, magnetIcon, nitroBoostIcon, timeIcon, distanceIcon;
	public static Animation startAnimation;
	public static BitmapFont scoreFontfnt;
	public static Sound coinSound, blastSound, powerUpSound, clickSound, gameOverSound, hitSound,
			breakSound, speedUpSound;

	/**
	 * Each call opens a Texture of its own; the region starts at pixel (0, 0) and is width x
	 * height pixels, which the renderers later stretch to world or screen sizes.
	 */
	private static TextureRegion region(String name, int width, int height) {
		return new TextureRegion(new Texture(Gdx.files.internal("data/" + name + ".png")), 0, 0, width, height);
	}

	private static Sound sound(String name) {
		return Gdx.audio.newSound(Gdx.files.internal("data/" + name + ".wav"));
	}

	public static void load() {
		// Cars and traffic share 96 x 160; the selection screen draws them at 1.5 times that size,
		// 144 x 240.
		carRegion1 = region("car1", 96, 160);
		carRegion2 = region("car2", 96, 160);
		carRegion3 = region("car3", 96, 160);
		trafficRegion = region("traffic", 96, 160);
		coinRegion = region("coin", 48, 48);
		fuelCan = region("fuelcan", 48, 48);
		// The index is CarWorld.currentTheme - 1: stage 7 gives theme (7 + 4) / 5 = 2, and so
		// road2.
		roadRegions = new TextureRegion[] { region("road1", 256, 256), region("road2", 256, 256),
				region("road3", 256, 256), region("road4", 256, 256) };
		fillBarReg = region("fillbar", 200, 24);
		emptyBarReg = region("emptybar", 200, 34);
		AcceleratorRegion = region("accelerator", 128, 128);
		distanceBar = region("distancebar", 220, 64);
		RetryBtn = region("retry", 200, 80);
		exitBtn = region("exit", 200, 80);
		NextLevelBtn = region("next", 200, 80);
		ResumeBtn = region("resume", 200, 80);
		playBtn = region("play", 200, 80);
		commonDialogBg = region("dialog", 680, 1024);
		levelCompletedText = region("levelcompleted", 400, 80);
		gameOverText = region("gameover", 400, 80);
		gamePausedText = region("paused", 400, 80);
		titleText = region("title", 400, 80);
		chooseCarText = region("choosecar", 400, 80);
		currentLevelText = region("stage", 200, 48);
		totalCoinText = region("coins", 200, 48);
		tiltText = region("tilt", 400, 48);
		speedUpText = region("speedup", 400, 48);
		fuelText = region("fuel", 100, 40);
		tiltScreen = region("phone", 96, 160);
		invincibleIcon = region("invincible", 48, 48);
		magnetIcon = region("magnet", 48, 48);
		nitroBoostIcon = region("nitro", 48, 48);
		timeIcon = region("time", 48, 48);
		distanceIcon = region("distance", 48, 48);
		// Three frames of 0.6 s each, count3 down to count1, so the count-down lasts 1.8 s.
		startAnimation = new Animation(0.6f, region("count3", 128, 128), region("count2", 128, 128),
				region("count1", 128, 128));
		// The built-in font, doubled in size since no .fnt file is loaded.
		scoreFontfnt = new BitmapFont();
		scoreFontfnt.setScale(2f);
		coinSound = sound("coin");
		blastSound = sound("blast");
		powerUpSound = sound("powerup");
		clickSound = sound("click");
		gameOverSound = sound("gameover");
		hitSound = sound("hit");
		breakSound = sound("brake");
		speedUpSound = sound("speedup");
	}

	public static void playSound(Sound sound) {
		// Volume 1 is full; the returned sound id is not kept, so a single play cannot be stopped
		// on its own.
		sound.play(1f);
	}
}
