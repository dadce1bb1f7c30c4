/* Stand-in for the AMap search SDK's PoiItemDetail: a point of interest with its details. */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

public class PoiItemDetail extends PoiItem {

	public PoiItemDetail(LatLonPoint latLonPoint, String title, String snippet) {
		super(latLonPoint, title, snippet);
	}

}
