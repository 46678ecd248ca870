// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: what an ad is asked for with.
package com.google.ads;

import android.location.Location;

public class AdRequest {
	public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }

	private Location location;

	public AdRequest setLocation(Location location) {
		this.location = location;
		return this;
	}

	public Location getLocation() {
		return location;
	}
}
