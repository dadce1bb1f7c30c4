/*
 * Stand-in for the AMap search SDK's PoiSearch. The map search service is not rebuilt: the
 * points of interest are the ones that the system property amap.pois names,
 * "title,latitude,longitude[,address];title2,...". A search keeps those inside the bound's circle
 * whose title holds the query text, nearest first when the bound asks for it, and answers one page
 * of them (pages count from 0) on the main thread with code 0. With the property unset, every
 * search answers an empty page.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {

	public interface OnPoiSearchListener {

		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);

	}

	public static class Query {

		private final String query;

		private int pageSize = 20;

		private int pageNum;

		/**
		 * query is the text to look for; category and city are not used by the stand-in.
		 */
		public Query(String query, String category, String city) {
			this.query = query;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public int getPageNum() {
			return pageNum;
		}

	}

	public static class SearchBound {

		private final LatLonPoint center;

		private final int radius;

		private final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radius = radiusInMeters;
			this.distanceSort = isDistanceSort;
		}

	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Query query;

	private SearchBound bound;

	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		final PoiResult result = search();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, 0);
				}
			}
		});
	}

	private PoiResult search() {
		ArrayList<PoiItem> found = new ArrayList<PoiItem>();
		String setting = System.getProperty("amap.pois");
		if (setting != null) {
			for (String entry : setting.split(";")) {
				String[] fields = entry.split(",", 4);
				if (fields.length < 3) {
					continue;
				}
				String title = fields[0].trim();
				PoiItem item = new PoiItem(new LatLonPoint(Double.parseDouble(fields[1].trim()), Double.parseDouble(fields[2].trim())), title,
						fields.length > 3 ? fields[3].trim() : "");
				if ((bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radius)
						&& (query.query == null || title.contains(query.query))) {
					found.add(item);
				}
			}
		}
		if (bound != null && bound.distanceSort) {
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return Double.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
				}
			});
		}
		int pageCount = (found.size() + query.pageSize - 1) / query.pageSize;
		int from = Math.min(query.pageNum * query.pageSize, found.size());
		int to = Math.min(from + query.pageSize, found.size());
		return new PoiResult(query, pageCount, new ArrayList<PoiItem>(found.subList(from, to)));
	}

	/**
	 * Great-circle distance in metres.
	 */
	private static double distance(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

}
