/* Stand-in for the AMap location SDK's AMapLocation: a fix with an address. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String address;

	public AMapLocation(double latitude, double longitude, String address) {
		super("lbs");
		setLatitude(latitude);
		setLongitude(longitude);
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

}
