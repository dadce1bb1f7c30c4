/*
 * Lets the user pick several pictures from the external image store. onCreate loads every image's
 * file path into mPics, newest first. A grid shows them through PicAdapter, and a tap toggles that
 * path in mSelected and redraws. The function button returns mSelected under RESULT_PICS_ARRAY;
 * back finishes without a result.
 */
package com.valleto.widget.selectimg;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.valleto.R;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.util.LYunImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册多选：列出媒体库中的图片，"确定"把选中图片的路径放在RESULT_PICS_ARRAY中返回
 */
public class PicSelActivity extends GlobalTitleBarActivity {

	/**
	 * The key is private here, so a caller reading the result must use the same literal.
	 */
	private static final String RESULT_PICS_ARRAY = "RESULT_PICS_ARRAY";

	private List<String> mPics = new ArrayList<String>();

	private ArrayList<String> mSelected = new ArrayList<String>();

	private PicAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_sel);
		mTitleTitle.setText(R.string.pic_sel_title);
		mTitleFunction.setText(R.string.pic_sel_ok);

		// The DATA column holds the file path; sorting by DATE_ADDED descending puts the newest
		// images first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// When the query returns null, mPics stays empty and the grid shows its empty view.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mPics.add(cursor.getString(0));
			}
			cursor.close();
		}

		GridView grid = (GridView) findViewById(R.id.pic_sel_grid);
		grid.setEmptyView(findViewById(R.id.pic_sel_empty));
		mAdapter = new PicAdapter();
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mPics.get(position);
				// remove returns false when the path was not selected, so one call both deselects
				// and detects a new pick; mSelected keeps tap order.
				if (!mSelected.remove(path)) {
					mSelected.add(path);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onTitleClick(View view) {
	}

	@Override
	protected void onFunctionClick(View view) {
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PICS_ARRAY, mSelected));
		finish();
	}

	private class PicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPics.size();
		}

		@Override
		public String getItem(int position) {
			return mPics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_pic_sel, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.pic_sel_item_image);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.pic_sel_item_check);
			String path = getItem(position);
			// The tag remembers which path a recycled ImageView last loaded, so rebinding the same
			// row skips reloading, while a view reused for another row loads the new file.
			if (!path.equals(image.getTag())) {
				image.setTag(path);
				LYunImageLoader.displayImage("file://" + path, image);
			}
			// Set on every bind because a recycled view still carries the previous row's check
			// state.
			check.setChecked(mSelected.contains(path));
			return convertView;
		}
	}
}
