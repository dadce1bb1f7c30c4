/*
 * Backs a list of POI search results, showing each item's title and snippet and letting the user
 * toggle a single selected row. The adapter holds its own list and one selected index. setDatas
 * swaps the list and clears the selection, while addAllDatas appends and keeps it. getView draws
 * the selection marker and background and also installs the click handler that changes the
 * selection. Each change calls notifyDataSetChanged, so every visible row redraws.
 */
package com.valleto.easemob.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiItem;
import com.valleto.lawyer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的POI列表：名称、地址，点一行选中它（再点取消），选中项为-1表示当前所在地址
 */
public class MapPoiListAdapter extends BaseAdapter {
	private Context context;
	private List<PoiItem> datas = new ArrayList<PoiItem>();
	/**
	 * Position of the selected row within datas, or -1 when nothing is selected.
	 */
	private int checked = -1;

	public MapPoiListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 换一批数据，选中项回到-1
	 */
	public void setDatas(List<PoiItem> datas) {
		// Copying means later changes to the caller's list leave the rows alone. Resetting to -1
		// stops an old index from pointing into unrelated new data.
		this.datas = new ArrayList<PoiItem>(datas);
		checked = -1;
		notifyDataSetChanged();
	}

	public void addAllDatas(List<PoiItem> datas) {
		// The selection index is left as it is, so an appended batch keeps the current row
		// selected.
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public int getChecked() {
		return checked;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public PoiItem getItem(int i) {
		return datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so it changes whenever the list is replaced.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so the lookups run only once
		// per inflated row.
		if (view == null) {
			view = View.inflate(context, R.layout.item_map_poi, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) view.findViewById(R.id.map_poi_item_title);
			holder.mAddress = (TextView) view.findViewById(R.id.map_poi_item_address);
			holder.mChecked = (TextView) view.findViewById(R.id.map_poi_item_checked);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PoiItem item = getItem(i);
		holder.mTitle.setText(item.getTitle());
		holder.mAddress.setText(item.getSnippet());
		// INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
		// whether selected or not.
		holder.mChecked.setVisibility(i == checked ? View.VISIBLE : View.INVISIBLE);
		view.setBackgroundColor(i == checked ? Color.parseColor("#E3F0FF") : Color.WHITE);
		// The listener is replaced on every bind because a recycled view would otherwise keep the
		// position it was first bound to.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the selected row clears the selection, and tapping another row moves it.
				// With checked 2, a tap on row 2 gives -1 and a tap on row 5 gives 5.
				checked = checked == i ? -1 : i;
				notifyDataSetChanged();
			}
		});
		return view;
	}

	static class ViewHolder {
		TextView mTitle;
		TextView mAddress;
		TextView mChecked;
	}

}
