/*
 * Each test gets a fresh activity built through setup(), so it is created, started and resumed,
 * and Resolver.myActionResolver points at its platform layer. The tests then call that layer and
 * inspect views, toasts, started intents, the wake lock and the FlurryAgent record.
 */
package com.mellalin.carracinggame1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarRaceMainActivityTest {

	final ActivityController<CarRaceMainActivity> controller = Robolectric.buildActivity(CarRaceMainActivity.class).setup();
	final CarRaceMainActivity activity = controller.get();

	void idle() {
		// Platform calls are run through the main looper, so the tests idle it before checking
		// their effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void startsFullScreenWithTheGameAndHoldsTheScreenWhileResumed() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		RelativeLayout game = activity.findViewById(R.id.mygameview);
		assertSame(activity.gameView, game.getChildAt(0));
		assertTrue(Gdx.app.getPreferences("CarRacingGame").getBoolean("isTab", false));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertSame(activity, FlurryAgent.session);

		// Both steps run before the checks, so these do not show which one releases the lock or
		// ends the session.
		controller.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertNull(FlurryAgent.session);
	}

	@Test
	public void platformCallsReachTheirHandlers() {
		ActionResolver resolver = Resolver.myActionResolver;
		resolver.showBannerAds(false);
		idle();
		assertEquals(View.GONE, activity.adView.getVisibility());
		resolver.showBannerAds(true);
		// adjustBannerPos(true) moves the banner under the add_relative layout, as the parent
		// check shows.
		resolver.adjustBannerPos(true);
		idle();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertSame(activity.findViewById(R.id.add_relative), activity.adView.getParent());

		resolver.showToastMessage("Stage unlocked");
		idle();
		assertEquals("Stage unlocked", ShadowToast.getTextOfLatestToast());

		resolver.sendFeedBack();
		// No idle is needed here: the chooser is already recorded once sendFeedBack returns, and
		// it wraps an ACTION_SEND mail intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, mail.getAction());

		resolver.flurry("level_5");
		assertTrue(FlurryAgent.events.contains("level_5"));
	}

	@Test
	public void facebookPostAuthorizesFirstAndTheSavedTokenIsRestored() {
		Resolver.myActionResolver.facebook(5);
		idle();
		// No token is saved yet, so posting starts the login activity first.
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.LoginActivity", login.getComponent().getClassName());

		activity.getPreferences(Context.MODE_PRIVATE).edit().putString("access_token", "TOKEN")
				.putLong("access_expires", 4102444800000L).commit();
		CarRaceMainActivity.fb.setAccessToken(null);
		// login reads access_token and access_expires back from the activity's own preferences
		// into the shared fb object.
		activity.login("");
		assertEquals("TOKEN", CarRaceMainActivity.fb.getAccessToken());

		CarRaceMainActivity.fb.setAccessToken(null);
		// Creating another activity puts the same saved token back into the static fb.
		Robolectric.buildActivity(CarRaceMainActivity.class).create();
		assertEquals("TOKEN", CarRaceMainActivity.fb.getAccessToken());
	}
}
