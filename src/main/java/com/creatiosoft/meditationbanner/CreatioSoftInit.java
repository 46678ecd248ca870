package com.creatiosoft.meditationbanner;

import android.app.Activity;
import android.content.Context;

import com.lanlatia.pushhelper.ParseJson;
import com.lanlatia.pushhelper.Util;

/**
 * Asks the ad-settings server, off the UI thread, which networks serve an ad at the given position;
 * ParseJson stores the answers in MyPreference.
 */
public class CreatioSoftInit {

	Context _context;
	Activity _activity;
	String _position;

	public CreatioSoftInit(Context context, Activity activity, String position) {
		_context = context;
		_activity = activity;
		_position = position;
	}

	/**
	 * Without the required permissions or a network nothing is asked, and the stored settings stay.
	 */
	public void callForId() throws Exception {
		new MyPreference(_context).setAdPosition(_position);
		Util util = new Util(_context);
		if (!util.checkRequiredPermission(_context) || !util.isNetworkConnected()) {
			return;
		}
		new Thread() {
			public void run() {
				ParseJson parse = new ParseJson(_context);
				try {
					parse.parseJSONForAppId();
					parse.parseJSONForAppType();
				} catch (Exception e) {
					Util.log("CreatioSoftInit", "" + e.getMessage(), true);
				}
				parse.parseJsonForResponse();
			}
		}.start();
	}
}
