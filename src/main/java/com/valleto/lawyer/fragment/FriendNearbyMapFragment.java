/*
 * Shows nearby friends on an AMap map and groups markers that lie close together on screen into
 * clusters. onRefreshSuccess keeps the friend list and builds one MarkerOptions per friend at the
 * same index. resetMarks runs then and again after each camera change through the handler. It
 * keeps the options whose screen point lies within the display size, groups them into
 * MarkerCluster objects and redraws only those clusters. A marker tap stores the tapped cluster
 * and posts to a second handler, which opens a detail page for one friend or a list for several.
 * The map's location source is fed from the application's location listener until the first fix
 * centres the camera.
 */
package com.valleto.lawyer.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.FriendsNearbyClusterActivity;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.discover.activity.FriendsNearbyActivity;
import com.valleto.lawyer.discover.bean.response.FriendsNearbyResponse;

import java.util.ArrayList;
import java.util.List;

public class FriendNearbyMapFragment extends SupportMapFragment implements AMap.OnMarkerClickListener, AMap.OnCameraChangeListener,
		FriendsNearbyActivity.onDataRefreshEventListener, LocationSource,AMapLocationListener{
	/**
	 * One entry per friend in datas, in the same order, so an index into this list is also an
	 * index into datas.
	 */
	private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
	/**
	 * The subset of markerOptionsList whose screen point lay inside the display at the last
	 * resetMarks.
	 */
	private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<MarkerOptions>();
	private List<FriendsNearbyResponse> datas = null;
	/**
	 * The cluster of the most recently tapped marker, read later by mMarkerClickHandler.
	 */
	private MarkerCluster cluster;
	/**
	 * Display size in pixels, set in onCreateView; resetMarks uses it as the visible screen
	 * bounds.
	 */
	private int width;
	private int height;
	private LocationSource.OnLocationChangedListener mListener;

	private int gridSize = 40;

	/**
	 * Message 0 runs resetMarks on this handler's thread; onCameraChange posts it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				resetMarks();
			}
		}
	};
	
	/**
	 * Acts on the cluster stored by onMarkerClick. Size 1 opens LawyerInfoDetailActivity with that
	 * friend's title as userName. A size above 1 opens FriendsNearbyClusterActivity with the
	 * cluster's data list. Size 0 does nothing.
	 */
	private Handler mMarkerClickHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(cluster.getSize() ==1){
				Intent intent = new Intent();
				intent.putExtra("userName", cluster.getDatas().get(0).getTitle());
				intent.setClass(getActivity(), LawyerInfoDetailActivity.class);
				startActivity(intent);
			}else if(cluster.getSize()>1){
				Intent intent = new Intent();
				intent.setClass(getActivity(), FriendsNearbyClusterActivity.class);
				intent.putExtra("datas", cluster.getDatas());
				startActivity(intent);
			}
		}
	};

	public static FriendNearbyMapFragment newInstance() {
		FriendNearbyMapFragment f = new FriendNearbyMapFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		// These are the whole display's pixels, not the map view's size, and they bound the
		// visibility test in resetMarks.
		width = dm.widthPixels;
		height = dm.heightPixels;

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getMap().setMyLocationEnabled(true);
		// With this fragment as location source, activate and deactivate decide when fixes reach
		// the map's my-location layer.
		getMap().setLocationSource(this);//设置定位监听
		getMap().getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
		getMap().setMyLocationEnabled(true);
		getMap().setOnMarkerClickListener(this);
		getMap().setOnCameraChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// Registering with the application routes AMap fixes to onLocationChanged(AMapLocation).
		AppApplication.getInstance().addLocationListener(this);
	}

	@Override
	public void deactivate() {
		mListener = null;
		AppApplication.getInstance().removeLocationListener(this);
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// The first fix after activate is passed to the map, the camera zooms to level 16 on it,
		// and then the fragment unregisters, so later fixes are not forwarded while mListener is
		// null.
		if (mListener != null) {
			mListener.onLocationChanged(aLocation);
			getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aLocation.getLatitude(),aLocation.getLongitude()), 16f));
			deactivate();
		}
	}
	
	/**
	 * The plain Android Location callback is left empty; fixes are handled by the AMapLocation
	 * overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onRefreshSuccess(List<FriendsNearbyResponse> datas, int total) {
		this.datas = datas;
		// Cleared for a null list too, so that no entry is left without its datas entry.
		markerOptionsList.clear();
		if(datas!=null){
			for(FriendsNearbyResponse fnr:datas){
				View v = View.inflate(getActivity(), R.layout.pop_single, null);
				// resetMarks below clears these per-item markers and draws the clusters.
				getMap().addMarker(
						new MarkerOptions()
								.position(
										new LatLng(fnr.getLocation()[1], fnr
												.getLocation()[0]))
								.icon(BitmapDescriptorFactory.fromView(v)));
				// The location array holds longitude at index 0 and latitude at index 1, because
				// LatLng takes latitude first.
				markerOptionsList.add(new MarkerOptions().position(
						new LatLng(fnr.getLocation()[1], fnr.getLocation()[0]))
						.title("Marker")
						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
			}
			// resetMarks runs only for a non-null list; a null list leaves the markers already on
			// the map.
			resetMarks();
		}
	}

	@Override
	public void onRefreshFail() {

	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Each camera change queues one recluster message.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
	}

	/**
	 * Rebuilds the clusters from markerOptionsList for the current camera. datas must have at
	 * least as many entries as markerOptionsList, because each index is also read from datas.
	 */
	private void resetMarks() {
		Projection projection = getMap().getProjection();
		markerOptionsListInView.clear();
		// data of the visible markers, kept in the same order as markerOptionsListInView
		ArrayList<FriendsNearbyResponse> datasInView = new ArrayList<FriendsNearbyResponse>();
		int index = 0;
		for (MarkerOptions mp : markerOptionsList) {
			Point p = projection.toScreenLocation(mp.getPosition());
			// The bounds are inclusive at both ends. On a 1080x1920 display, a point at (1080, 0)
			// counts as visible, but (-1, 500) does not.
			if (p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height) {
				markerOptionsListInView.add(mp);
				datasInView.add(datas.get(index));
			}
			index++;
		}

		ArrayList<MarkerCluster> clustersMarkerToShow = new ArrayList<MarkerCluster>();
		int i = 0;
		for (MarkerOptions mp : markerOptionsListInView) {
			// The first visible marker always starts a cluster. Each later marker joins the first
			// cluster, in creation order, whose bounds contain it, or else starts a new one, so
			// the grouping depends on marker order.
			if (clustersMarkerToShow.size() == 0) {
				clustersMarkerToShow.add(new MarkerCluster(getActivity(), mp, projection,
						gridSize, datasInView.get(i)));
			} else {
				boolean isIn = false;
				for (MarkerCluster cluster : clustersMarkerToShow) {
					//如一个marker包含在某个cluster bounds中  将此marker加入点集合中
					if (cluster.getBounds().contains(mp.getPosition())) {
						cluster.addMarker(mp,datasInView.get(i));
						isIn = true;
						break;
					}
				}
				//如marker不包含在任何cluster bounds中  新建一个marker  cluster
				if (!isIn) {
					clustersMarkerToShow.add(new MarkerCluster(getActivity(), mp, projection,
							gridSize,datasInView.get(i)));
				}
			}
			i++;
		}
		// Clearing removes every marker, including the per-friend ones from onRefreshSuccess,
		// before the clusters are drawn.
		getMap().clear();
		// Clusters are added from last to first, and each is tagged with setObject so that
		// onMarkerClick can get it back from the tapped Marker.
		for (i= (clustersMarkerToShow.size() - 1);i>=0;i--) {
			MarkerCluster markerCluster = clustersMarkerToShow.get(i);
			markerCluster.setpositionAndIcon();
			getMap().addMarker(markerCluster.getOptions())
					.setObject(markerCluster);
		}
		
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The cast expects a marker drawn by resetMarks, which attaches its MarkerCluster;
		// returning true marks the tap as handled.
		cluster = (MarkerCluster) marker.getObject();
			mMarkerClickHandler.sendEmptyMessage(0);
		return true;
	}

}
