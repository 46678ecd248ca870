// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: a banner is a plain view
// that shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
	}

	@Override
	public void loadAd(AdRequest request) {
	}
}
