/* Stand-in for the AMap search SDK's PoiItem: one point of interest. */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

public class PoiItem {

	private final LatLonPoint latLonPoint;

	private final String title;

	private final String snippet;

	public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The address.
	 */
	public String getSnippet() {
		return snippet;
	}

}
