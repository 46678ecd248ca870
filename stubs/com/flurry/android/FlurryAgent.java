// Stand-in for Flurry analytics (com.flurry.android); the served Flurry lacks onStartSession(Context, String)
// and onPageView(). It sends nothing and keeps what it is given, so the analytics calls can be seen.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlurryAgent {
	public static final List<String> events = new ArrayList<String>();
	public static Context session;
	public static int pageViews;

	public static void onStartSession(Context context, String apiKey) {
		session = context;
	}

	public static void onEndSession(Context context) {
		session = null;
	}

	public static void onPageView() {
		pageViews++;
	}

	public static void logEvent(String event) {
		events.add(event);
	}
}
