/*
 * Screen for picking a location to send in chat. On create it sets up the title bar and a map
 * whose location layer uses this activity as its source; the map then calls activate(), which
 * starts AMap location updates. The first fix is passed to the map, kept in mLastLocation, shown
 * as an address, and starts a POI search within 2000 m, after which updates stop. Search results
 * fill a paged list that pull-to-refresh restarts from page 0 and load-more extends. Sending
 * returns latitude, longitude and address to the caller, taken from the checked POI or from the
 * current fix.
 */
package com.valleto.easemob.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.easemob.adapter.MapPoiListAdapter;
import com.valleto.lawyer.R;
import com.valleto.util.ToastUtil;
import com.valleto.widget.ProgressBarDialog;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.PullableListView;

public class ChooseLocationActivity extends GlobalTitleBarActivity implements
		AMapLocationListener, LocationSource, PullToRefreshLayout.OnRefreshListener {

	private static final String TAG = "map";
	/**
	 * Set to the newest instance in onCreate so other code can reach the open screen.
	 */
	public static ChooseLocationActivity instance = null;
	private MapView mMapView;
	private AMap aMap;
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	@InjectView(R.id.choose_location_poi_container)
	PullToRefreshLayout mPoiRefreshLayout;
	@InjectView(R.id.choose_location_poi_list)
	PullableListView mPoiListView;
	private MapPoiListAdapter mPoiListAdapter;

	private PoiSearch.Query	mPoiSearchQuery;

	private PoiSearch mPoiSearch;
	private ProgressBarDialog mProgressDialog;
	private AMapLocation mLastLocation;
	@InjectView(R.id.choose_location_location)
	TextView mLocation;

	/**
	 * Page to request on the next load-more, set from the page number each successful result
	 * reports.
	 */
	private int mNextPage = 0;
	/**
	 * Page count from the last successful result; starting at 1 lets one load-more of page 0
	 * through before any result is in.
	 */
	private int mTotalPages = 1;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_baidumap);
		// Must follow setContentView, because the injector looks the views up in the inflated
		// layout.
		ButterKnife.inject(this);
		setTitleBackCompoundDrawable(R.drawable.ic_back_blue, 0, 0, 0);
		setTitleBackgroudColor(Color.parseColor("#f7f7f7"));
		mTitleTitle.setText("位置");
		mTitleTitle.setTextColor(Color.parseColor("#333333"));
		mTitleFunction.setText("发送");
		mTitleFunction.setTextColor(Color.parseColor("#1589fd"));

		mMapView = (MapView) findViewById(R.id.choose_location_mapview);
		// The MapView must receive each lifecycle call, beginning here, before getMap() is used.
		mMapView.onCreate(savedInstanceState);

		initMap();
		//初始化POI
		mPoiListAdapter = new MapPoiListAdapter(getApplicationContext());
		mPoiListView.setAdapter(mPoiListAdapter);
		mPoiRefreshLayout.setOnRefreshListener(this);
	}
	
	//初始化地图
	private void initMap() {
		// The guard keeps the map style and location source from being set up twice.
		if (aMap == null) {
			aMap = mMapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置自定义定位地址
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle
				.myLocationIcon(BitmapDescriptorFactory
						.fromResource(com.valleto.R.drawable.ic_location_pop));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
		// Zoom level 17 gives a street-level view around the fix.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// The dialog stays up until the first POI result arrives; cancelling it closes the screen.
		showLocationDialog();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		// Stops location updates while the screen is not in the foreground.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	/**
	 * The plain Android location callbacks are empty; only the AMapLocation overload below does
	 * work.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// After deactivate() nulls mListener, any late fix is ignored.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			mLastLocation = aLocation;
			// 文字
			mLocation.setText(aLocation.getAddress());
			// 刷新poi列表：新的位置从第0页开始，替换原有列表
			doSearchQuery(aLocation.getLatitude(), aLocation.getLongitude(), 0);
			// 仅能定位一次，之后请手动点击定位按钮
			deactivate();
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// Creating the proxy only when none exists stops a repeated activate() from registering
		// twice.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// The 10 is the minimum distance between updates, alongside the 2000 ms interval.
			mAMapLocationManager.requestLocationUpdates(
					"lbs", 2000, 10, this);// 此方法为每2000ms获取一次位置信息
		}

	}

	@Override
	public void deactivate() {
		mListener = null;

		if (mAMapLocationManager != null) {

			mAMapLocationManager.removeUpdates(this);
			// The proxy is destroyed and nulled, so the next activate() builds a fresh one.
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	/**
	 * 返回
	 */
	@Override
	protected void onBackClick(View view) {
		back(view);
	}

	/**
	 * title 点击
	 */
	@Override
	protected void onTitleClick(View view) {
	}

	/***
	 * title 功能点击
	 * 发送
	 */
	@Override
	protected void onFunctionClick(View view) {
		sendLocation(view);
	}

	private void showLocationDialog() {
		// Dismissing any earlier dialog keeps one on screen at a time.
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
		String message = getResources().getString(R.string.Making_sure_your_location);
		mProgressDialog = new ProgressBarDialog(this);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		mProgressDialog.setMessage(message);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				Log.d(TAG, "cancel retrieve location");
				finish();
			}
		});

	}

	/**
	 * 返回
	 * @param v	view
	 */
	public void back(View v) {
		finish();
	}
	/**
	 * 发送选择到的地址
	 * @param view	
	 */
	public void sendLocation(View view) {
		if(null == mLastLocation){
			ToastUtil.showTips(this, 2, "尚未确定您的位置！");
			return;
		}
		// Reusing the launching intent sends its original extras back along with the new ones.
		Intent intent = this.getIntent();
		//选中项为-1表示发送的是当前所在地址
		if (mPoiListAdapter.getChecked()==-1) {
			intent.putExtra("latitude", mLastLocation.getLatitude());
			intent.putExtra("longitude", mLastLocation.getLongitude());
			intent.putExtra("address", mLastLocation.getAddress());
		} else {
			intent.putExtra("latitude", mPoiListAdapter.getItem(mPoiListAdapter.getChecked()).getLatLonPoint().getLatitude());
			intent.putExtra("longitude", mPoiListAdapter.getItem(mPoiListAdapter.getChecked()).getLatLonPoint().getLongitude());
			intent.putExtra("address", mPoiListAdapter.getItem(mPoiListAdapter.getChecked()).getTitle());
		}
		setResult(RESULT_OK, intent);
		finish();
		// Runs after finish() so the closing screen uses these slide animations.
		overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
	}
	
	/**
	 * 开始进行poi搜索
	 */
	protected void doSearchQuery(double lat, double lng, int page) {
		LatLonPoint lp = new LatLonPoint(lat, lng);// 定位所在经纬度
		// With empty keyword, type and city, the results depend only on the circular bound set
		// below.
		mPoiSearchQuery = new PoiSearch.Query("", "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
		mPoiSearchQuery.setPageSize(20);
		mPoiSearchQuery.setPageNum(page);
		if (lp != null) {
			// A new PoiSearch is built for each page; all of them report to the same listener.
			mPoiSearch = new PoiSearch(this, mPoiSearchQuery);
			mPoiSearch.setOnPoiSearchListener(poiSearchListener);
			mPoiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));// 设置搜索区域为以lp点为圆心，其周围2000米范围
			mPoiSearch.searchPOIAsyn();// 异步搜索
		}
	}
	
	PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {

		@Override
		public void onPoiSearched(PoiResult poiResult, int rCode) {
			// The dialog is dismissed on every result, failed ones included.
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// rCode为0表示搜索成功
			if (poiResult != null && rCode==0) {
				mTotalPages = poiResult.getPageCount();
				// Page 0 replaces the list and later pages append, e.g. results for pages 0, 1, 2
				// yield 60 items with a page size of 20.
				if(poiResult.getQuery().getPageNum()==0){
					mPoiListAdapter.setDatas(poiResult.getPois());
				}else{
					mPoiListAdapter.addAllDatas(poiResult.getPois());
				}
				// Derived from the page the result reports, so it stays correct whatever order
				// requests were made in.
				mNextPage = poiResult.getQuery().getPageNum()+1;
				stopRefreshOrLoadMore(mPoiRefreshLayout, STOP_ALL, REFRESH_SUCCEED);
			}
		}

		@Override
		public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail,
				int infocode) {
		}
	};

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if(null == mLastLocation){
			ToastUtil.showTips(this, 2, "位置信息获取失败！");
			return;
		}
		// A refresh always restarts from page 0, whose result replaces the list.
		mNextPage = 0;
		doSearchQuery(mLastLocation.getLatitude(), mLastLocation.getLongitude(), mNextPage);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// For example, after page 0 of a 3-page result mNextPage is 1; pages 1 and 2 load,
		// mNextPage becomes 3 and further loads stop here.
		if(mNextPage>=mTotalPages){
			ToastUtil.showTips(this, 2, "没有更多了！");
			return;
		}
		if(null == mLastLocation){
			ToastUtil.showTips(this, 2, "位置信息获取失败！");
			return;
		}
		doSearchQuery(mLastLocation.getLatitude(), mLastLocation.getLongitude(), mNextPage);
	}
}
