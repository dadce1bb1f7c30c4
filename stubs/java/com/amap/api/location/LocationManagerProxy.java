/*
 * Stand-in for the AMap location SDK's LocationManagerProxy. The device's location is not
 * rebuilt: it reports the fix named by the system property amap.location
 * ("latitude,longitude[,address]"), or none when it is unset.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private AMapLocationListener listener;

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		this.listener = listener;
		String setting = System.getProperty("amap.location");
		if (setting == null || setting.length() == 0) {
			return;
		}
		String[] parts = setting.split(",", 3);
		final AMapLocation location = new AMapLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts.length > 2 ? parts[2] : "");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (LocationManagerProxy.this.listener != null) {
					LocationManagerProxy.this.listener.onLocationChanged(location);
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void destory() {
		listener = null;
	}

}
