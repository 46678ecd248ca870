// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: an ad this app can load.
package com.google.ads;

public interface Ad {
	void loadAd(AdRequest request);
}
