/*
 * Lets the user pick lawyer filters and hands them back to the screen that started it. onCreate
 * fills two grids with fixed labels, a domestic or overseas place list chosen by the "overseas"
 * extra and a list of practice areas. Both grids use the inner checkbox adapter, which keeps the
 * checked labels in a set and can cap how many are allowed. The confirm button reads both sets and
 * returns them as result extras; the back button closes the screen without setting a result.
 */
package com.valleto.lawyer.pagemain.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.widget.FixedHeightGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FindLawyersFilterActivity extends GlobalTitleBarActivity {

	@InjectView(R.id.find_lawyer_filter_seekbar)
	SeekBar mSeekbar;
	@InjectView(R.id.find_lawyer_filter_city)
	FixedHeightGridView mFilterCity;
	@InjectView(R.id.find_lawyer_filter_kind)
	FixedHeightGridView mFilterKind;

	private FindLawyerFilterAdapter mCityAdapter;
	private FindLawyerFilterAdapter mSkillsAdapter;

	private boolean overseas = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_lawyer_filter);
		ButterKnife.inject(this);
		setTitleWhiteTheme();
		mTitleTitle.setText("筛选");
		mTitleFunction.setVisibility(View.INVISIBLE);
		// The caller sets this extra; when it is absent, the domestic place list is used.
		overseas = getIntent().getBooleanExtra("overseas", false);

		String[] citys;
		if (!overseas) {
			citys = new String[] { "北京市", "天津市", "上海市", "重庆市", "河北省", "河南省",
					"湖北省", "湖南省", "江苏省", "江西省", "辽宁省", "吉林省", "哈尔滨", "陕西省",
					"山西省", "山东省", "四川省", "青海省", "安徽省", "海南省", "广东省", "贵州省",
					"浙江省", "福建省", "甘肃省", "西藏", "广西", "宁夏", "新疆", "内蒙古", "香港",
					"澳门", "台湾" };
		} else {
			citys = new String[] { "奥克兰", "加州", "纽约", "渥太华", "科隆", "德克萨斯", "米兰" };
		}
		mCityAdapter = new FindLawyerFilterAdapter(Arrays.asList(citys));
		// Only one place may be checked at a time, so the result can carry a single city string.
		mCityAdapter.setMaxChoice(1);
		mFilterCity.setAdapter(mCityAdapter);
		String[] skills = new String[] { "行政", "刑事", "劳动", "不正当竞争", "房产",
				"侵权", "公司", "合同", "交通事故", "金融", "保险", "新三板", "股权", "婚姻", "反垄断",
				"其他" };
		mSkillsAdapter = new FindLawyerFilterAdapter(Arrays.asList(skills));
		// No cap is set on practice areas, so the default of Integer.MAX_VALUE applies and any
		// number can be checked.
		mFilterKind.setAdapter(mSkillsAdapter);

		// Sets the seek bar range to 0..30. onClick never reads the seek bar's position.
		mSeekbar.setMax(30);
	}

	/**
	 * Returns null for a null view. Otherwise it draws the view into a new ARGB_8888 bitmap of its
	 * current size. The canvas is shifted by the scroll offset so the visible part lands at the
	 * bitmap's origin. A view that has not been laid out has a width or height of 0, and
	 * createBitmap rejects that size.
	 */
	public static Bitmap loadBitmapFromView(View v, boolean isParemt) {
		Bitmap screenshot;
		if (v == null) {
			screenshot = null;
		} else {
			screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas c = new Canvas(screenshot);
			c.translate(-v.getScrollX(), -v.getScrollY());
			v.draw(c);
		}

		return screenshot;
	}

	/**
	 * Each item is a checkbox labelled with one string. The checked set holds labels rather than
	 * positions, so two equal labels would share one selection state.
	 */
	private class FindLawyerFilterAdapter extends BaseAdapter {
		private List<String> datas;
		private Set<String> checked = new HashSet<String>();
		private int maxChoice = Integer.MAX_VALUE;

		public FindLawyerFilterAdapter(List<String> datas) {
			this.datas = datas;
		}

		public Set<String> getChecked() {
			return checked;
		}

		/**
		 * A null set is replaced by an empty one, so getChecked never returns null.
		 */
		public void setChecked(Set<String> checked) {
			this.checked = checked;
			if (this.checked == null) {
				this.checked = new HashSet<String>();
			}
		}

		public void setMaxChoice(int maxChoice) {
			this.maxChoice = maxChoice;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public String getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused. The checkbox's
			// state is always rebuilt from the checked set.
			View view = View.inflate(getApplicationContext(),
					R.layout.find_lawyer_filter_item, null);
			((CheckBox) view).setText(getItem(position));
			((CheckBox) view)
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								// an item that is already selected does not count against the limit
								if (checked.size() >= maxChoice
										&& !checked.contains(getItem(position))) {
									buttonView.setChecked(false);
								} else {
									checked.add(getItem(position));
								}
							} else {
								checked.remove(getItem(position));
							}
						}
					});
			((CheckBox) view).setChecked(checked.contains(getItem(position)));
			return view;
		}

	}

	/**
	 * If nothing is selected, the screen returns RESULT_CANCELED with no data. Otherwise it always
	 * sends a "skills" list, which may be empty, and sends "city" only when a place is checked.
	 * Because the place cap is 1, iterator().next() yields the only place in the set.
	 */
	@OnClick(R.id.find_lawyer_filter_yes)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.find_lawyer_filter_yes:
			if (mCityAdapter.getChecked().size() == 0
					&& mSkillsAdapter.getChecked().size() == 0) {
				setResult(RESULT_CANCELED);
			} else {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("skills", new ArrayList<String>(
						mSkillsAdapter.getChecked()));
				if (mCityAdapter.getChecked().size() != 0) {
					intent.putExtra("city", mCityAdapter.getChecked()
							.iterator().next());
				}
				setResult(RESULT_OK, intent);
			}
			finish();
			break;

		default:
			break;
		}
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

	}
}
