package com.mellalin.carracinggame1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Arrays;

/**
 * The player's progress and the stage table. Stages come in four bands of five; each band has a
 * clear time and a distance (world units; the normal speed is 8 a second).
 */
public class PrefrencesLevel {

	private static final String[] BANDS = { "firstFive", "secondFive", "thirdFive", "fourthFive" };
	private static final int[] DISTANCES = { 120, 200, 280, 360 };
	/** Keyed by the band's last stage: "5", "10", "15", "20". */
	private static final long[] CLEAR_TIMES = { 25000L, 35000L, 45000L, 55000L };

	Preferences prefs = Gdx.app.getPreferences("CarRacingGame");

	private void put(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}

	public long getTimeClearLevel(String lastStage) {
		return CLEAR_TIMES[Integer.parseInt(lastStage) / 5 - 1];
	}

	public int getLevelDistance(String band) {
		return DISTANCES[Arrays.asList(BANDS).indexOf(band)];
	}

	public int getCurrentStage() {
		return prefs.getInteger("currentStage", 1);
	}

	public void setCurrentStage(int stage) {
		put("currentStage", stage);
	}

	/** The highest stage unlocked. */
	public void setStage(int stage) {
		put("stage", stage);
	}

	public int getTotalCoin() {
		return prefs.getInteger("totalCoins", 0);
	}

	public void setTotalCoins(int coins) {
		put("totalCoins", coins);
	}

	/** Below 1 while the tilt hint has not been shown. */
	public int getGameCounter() {
		return prefs.getInteger("gameCounter", 0);
	}

	public void setGameCounter(int counter) {
		put("gameCounter", counter);
	}

	public void setIsTab(boolean isTab) {
		prefs.putBoolean("isTab", isTab);
		prefs.flush();
	}

	/** Set only by an in-app purchase, which removes the ads; nothing here buys it. */
	public boolean getLevelInApp() {
		return prefs.getBoolean("levelInApp", false);
	}
}
