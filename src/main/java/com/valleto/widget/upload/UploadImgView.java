/*
 * A LinearLayout that inflates a horizontal RecyclerView and backs it with an
 * Adapter4UploadRecyclerView built over data2Adapter. The adapter keeps that same list object as
 * its data, so entries added to data2Adapter are what the strip shows once the adapter is
 * notified. The upload type and delete listener pass straight to the adapter, which exists only
 * after init has run in the constructor.
 */
package com.valleto.widget.upload;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valleto.R;
import com.valleto.activity.BaseActivity;
import com.valleto.widget.upload.adapter.Adapter4UploadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UploadImgView extends LinearLayout {
	
	public Adapter4UploadRecyclerView adapter4UploadRecyclerView;
	public List<String> data2Adapter;
	public RecyclerView recycler;
	private BaseActivity baseActivity;
	private Context context;
	
	/**
	 * Delegates to the adapter, where the type picks the action sheet titles and the item limit (8
	 * for images, 1 otherwise).
	 */
	public void setUploadType(int uploadType) {
		adapter4UploadRecyclerView.setUploadType(uploadType);
	}
	
	public UploadImgView(Context context) {
		this(context, null);
	}

	public UploadImgView(Context context, AttributeSet attrs) {
		super(context, attrs); 
		// init runs before the fields below are set; it only uses getContext(), which already
		// holds the same context passed to super. The adapter built inside it casts that context
		// to UploadInformationActivity.
		init();
		// Throws ClassCastException unless the context is a BaseActivity.
		this.baseActivity = (BaseActivity)context;
		this.context = context;
	}

	public void setDelImageListener(Adapter4UploadRecyclerView.OnDelImg delImageListener){
		adapter4UploadRecyclerView.setOnDelImg(delImageListener);
	}
	
	private void init() {
		inflate(getContext(), R.layout.upload_img_view, this);
		recycler = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mLayoutManager.scrollToPosition(0);
		recycler.setLayoutManager(mLayoutManager);
		// Passed to the adapter as its backing list, so this view and the adapter share one list.
		data2Adapter = new ArrayList<String>();
		// The item click listener does nothing, so tapping a filled slot has no effect unless the
		// adapter gets another listener.
		adapter4UploadRecyclerView = new Adapter4UploadRecyclerView(getContext(), data2Adapter,
				new Adapter4UploadRecyclerView.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
					}
				});
		recycler.setAdapter(adapter4UploadRecyclerView);
	}

}
