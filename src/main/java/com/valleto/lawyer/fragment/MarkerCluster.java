/*
 * Groups map markers for one screen cell. The constructor projects the first marker to screen
 * pixels and turns a square around it back into geographic bounds; callers test further markers
 * against getBounds and add them with addMarker. setpositionAndIcon must run after grouping to set
 * the shown position and icon before getOptions is placed on the map. The included markers and
 * their data stay in step by index.
 */
package com.valleto.lawyer.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.response.FriendsNearbyResponse;

import java.util.ArrayList;

/**
 * 地图上的一个聚合点：以第一个marker的屏幕位置为中心、边长2*gridSize像素的方格，
 * 落在方格内的marker及其数据都归入本聚合点
 */
public class MarkerCluster {

	private Activity activity;
	/** 聚合点在地图上显示的marker */
	private MarkerOptions options;
	private ArrayList<MarkerOptions> includeMarkers = new ArrayList<MarkerOptions>();
	private ArrayList<FriendsNearbyResponse> datas = new ArrayList<FriendsNearbyResponse>();
	private LatLngBounds bounds;

	public MarkerCluster(Activity activity, MarkerOptions firstMarker, Projection projection, int gridSize,
			FriendsNearbyResponse data) {
		this.activity = activity;
		Point point = projection.toScreenLocation(firstMarker.getPosition());
		// Screen y grows downward, so the south-west corner lies left of and below the point.
		// Example: point (100, 200) with grid 50 gives (50, 250) and (150, 150).
		Point southwest = new Point(point.x - gridSize, point.y + gridSize);
		Point northeast = new Point(point.x + gridSize, point.y - gridSize);
		bounds = new LatLngBounds.Builder().include(projection.fromScreenLocation(southwest))
				.include(projection.fromScreenLocation(northeast)).build();
		// Builds new options from the first marker's values, because setpositionAndIcon later
		// changes this object.
		options = new MarkerOptions().title(firstMarker.getTitle())
				.position(firstMarker.getPosition()).icon(firstMarker.getIcon());
		addMarker(firstMarker, data);
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	/**
	 * No bounds check is made here; the caller decides whether the marker belongs.
	 */
	public void addMarker(MarkerOptions markerOptions, FriendsNearbyResponse data) {
		includeMarkers.add(markerOptions);
		datas.add(data);
	}

	/**
	 * 单个marker显示在原处；多个时显示在它们的中心，图标上是人数
	 */
	public void setpositionAndIcon() {
		if (includeMarkers.size() == 1) {
			View v = View.inflate(activity, R.layout.pop_single, null);
			options.position(includeMarkers.get(0).getPosition()).icon(BitmapDescriptorFactory.fromView(v));
		} else {
			// A plain average of the coordinates; for example, latitudes 30.0 and 30.2 give 30.1.
			double latitude = 0;
			double longitude = 0;
			for (MarkerOptions markerOptions : includeMarkers) {
				latitude += markerOptions.getPosition().latitude;
				longitude += markerOptions.getPosition().longitude;
			}
			// A fresh count view is inflated on each call and turned into the bitmap icon by
			// fromView.
			View v = View.inflate(activity, R.layout.pop_cluster, null);
			TextView count = (TextView) v.findViewById(R.id.pop_cluster_count);
			count.setText(String.valueOf(includeMarkers.size()));
			options.position(new LatLng(latitude / includeMarkers.size(), longitude / includeMarkers.size()))
					.icon(BitmapDescriptorFactory.fromView(v));
		}
	}

	public MarkerOptions getOptions() {
		return options;
	}

	public int getSize() {
		return includeMarkers.size();
	}

	/**
	 * Returns the live list, in the same order as the included markers.
	 */
	public ArrayList<FriendsNearbyResponse> getDatas() {
		return datas;
	}

}
