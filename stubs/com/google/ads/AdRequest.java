// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: what an ad is asked for with.
package com.google.ads;

import android.location.Location;

public class AdRequest {
	public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }

	public void setLocation(Location location) {
	}
}
