/*
 * Starts the ad-settings server once for the class, fed from the ad-settings-test.txt resource. It
 * listens on the port of ApplicationConstantAppMeditation.server, which is 8765 unless the
 * meditation.server property names another server. The tests check what ParseJson stores in
 * MyPreference's file and what Util reports. Before each test, the manifest's permissions are
 * granted.
 */
package com.lanlatia.pushhelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.creatiosoft.meditationbanner.ApplicationConstantAppMeditation;
import com.creatiosoft.meditationbanner.MyPreference;
import com.mellalin.carracinggame1.CarRaceMainActivity;
import com.mellalin.carracinggame1.Resolver;

import adserver.AdSettingsServer;

import java.net.URL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs against the stand-in ad-settings server, on the port the build reserved for it. */
@RunWith(RobolectricTestRunner.class)
public class ParseJsonTest {

	static AdSettingsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new AdSettingsServer(new URL(ApplicationConstantAppMeditation.server).getPort(),
				ParseJsonTest.class.getResourceAsStream("/ad-settings-test.txt"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Opened by name, this is the same file MyPreference writes, so the tests read the stored keys
	 * directly.
	 */
	final SharedPreferences stored = context.getSharedPreferences(MyPreference.PREF_NAME, Context.MODE_PRIVATE);

	/** Grants what the manifest asks for, as an install does for this target SDK. */
	@Before
	public void install() throws Exception {
		// Without the grant, checkRequiredPermission is false and CreatioSoftInit.callForId
		// returns without asking the server.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
				.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
	}

	@Test
	public void appIdsLandAndTheFlagClearsWhenTheReplyIsNoArray() throws Exception {
		new ParseJson(context).parseJSONForAppId();
		assertEquals("V1", stored.getString("vungleId", null));
		assertEquals("C1", stored.getString("chartBoostId", null));
		assertEquals("S1", stored.getString("chartBoostSignature", null));
		// With a null default, this passes only if adMobId was never written.
		assertNull(stored.getString("adMobId", null));
		assertTrue(stored.getBoolean("appIdExit", false));

		// The server knows no such package and answers with an error.
		new ParseJson(new ContextWrapper(context) {
			@Override
			public String getPackageName() {
				return "unknown.app";
			}
		}).parseJSONForAppId();
		// The default of true makes this pass only if appIdExit was written as false, not merely
		// left absent.
		assertFalse(stored.getBoolean("appIdExit", true));
	}

	@Test
	public void adTypeLandsWithTheLastEntryAndFallsBackToAdmob() throws Exception {
		MyPreference pref = new MyPreference(context);
		// The stored position decides the ad type: "exit" yields vungle and "0", an unknown
		// position yields admob and "1".
		pref.setAdPosition("exit");
		new ParseJson(context).parseJSONForAppType();
		assertEquals("vungle", stored.getString("adType", null));
		assertEquals("0", stored.getString("adsEnable", null));

		pref.setAdPosition("nowhere");
		new ParseJson(context).parseJSONForAppType();
		assertEquals("admob", stored.getString("adType", null));
		assertEquals("1", stored.getString("adsEnable", null));
	}

	@Test
	public void giftInterstitialReachesTheServerThroughTheActivity() throws Exception {
		Robolectric.buildActivity(CarRaceMainActivity.class).setup();
		// The main looper is run so that any work the call posted to it happens.
		Resolver.myActionResolver.showAdmobInterestialOnExit(false, "gift");
		shadowOf(Looper.getMainLooper()).idle();
		// The request can finish after idle() returns, so this polls up to 50 times at 100 ms,
		// about 5 s, until a "gift" entry appears.
		for (int i = 0; i < 50 && !server.responses.containsKey("gift"); i++) {
			Thread.sleep(100);
		}
		assertEquals(Integer.valueOf(1), server.responses.get("gift"));
		assertEquals("gift", new MyPreference(context).getAdPosition());
	}

	@Test
	public void utilAnswersFromTheDevice() {
		Util util = new Util(context);
		assertTrue(util.checkRequiredPermission(context));
		// isTablet is false under the default device configuration.
		assertFalse(util.isTablet());
		assertEquals("com.mellalin.carracinggame1", util.getPackageName());
		assertTrue(util.isNetworkConnected());
		// Clearing the active network makes isNetworkConnected false, the case in which
		// CreatioSoftInit.callForId sends nothing.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(util.isNetworkConnected());
	}
}
