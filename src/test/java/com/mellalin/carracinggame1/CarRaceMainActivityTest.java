package com.mellalin.carracinggame1;

import static org.junit.Assert.*;

import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarRaceMainActivityTest {

	@Test
	public void startsWithTheGameInItsLayout() {
		CarRaceMainActivity activity = Robolectric.buildActivity(CarRaceMainActivity.class).setup().get();
		RelativeLayout game = activity.findViewById(R.id.mygameview);
		assertSame(activity.gameView, game.getChildAt(0));
	}
}
