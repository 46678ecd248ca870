/*
 * Each setter writes one key of the private "MeditationBanner" preferences file and commits at
 * once. So a value set on one thread, as ParseJson's worker thread does, can be read back through
 * any other instance opened on the same file.
 */
package com.creatiosoft.meditationbanner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings fetched by ParseJson and the position CreatioSoftInit is given, kept in
 * SharedPreferences so they outlast the request.
 */
public class MyPreference {

	public static final String PREF_NAME = "MeditationBanner";

	SharedPreferences _pref;

	public MyPreference(Context _context) {
		_pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private void put(String key, String value) {
		// commit() writes before it returns; its success flag is dropped.
		_pref.edit().putString(key, value).commit();
	}

	public String getAdPosition() {
		// Empty until a position has been stored.
		return _pref.getString("adPosition", "");
	}

	public void setAdPosition(String position) {
		put("adPosition", position);
	}

	public void setVungleId(String id) {
		put("vungleId", id);
	}

	public void setChartBoostId(String id) {
		put("chartBoostId", id);
	}

	public void setChartBoostSignature(String signature) {
		put("chartBoostSignature", signature);
	}

	public void setAdMobId(String id) {
		put("adMobId", id);
	}

	public void setAppIdExit(boolean exists) {
		_pref.edit().putBoolean("appIdExit", exists).commit();
	}

	public void setAdType(String type) {
		put("adType", type);
	}

	public void setAdsEnable(String enable) {
		put("adsEnable", enable);
	}
}
