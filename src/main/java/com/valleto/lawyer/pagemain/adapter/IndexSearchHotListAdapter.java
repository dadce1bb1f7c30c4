/*
 * Feeds a ListView with hot-search lawyer entries taken from IndexHotSearchResponse items. getView
 * builds a row and fills in the adept, name and strong field, and it hides both dividers on the
 * first row. When an entry has no real name, the user name is shown instead, with its middle
 * masked by hideUserName.
 */
package com.valleto.lawyer.pagemain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.pagemain.bean.response.IndexHotSearchResponse;

import java.util.List;

public class IndexSearchHotListAdapter extends BaseAdapter {

	private List<IndexHotSearchResponse> datas;
	private Context context;


	public IndexSearchHotListAdapter(Context context){
		this.context = context;
	}

	public void setDatas(List<IndexHotSearchResponse> datas){
		this.datas = datas;
	}


	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public IndexHotSearchResponse getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View view = View.inflate(context, R.layout.item_index_hot_list, null);
		ViewHolder holder = new ViewHolder(view);

		holder.mAdept.setText(getItem(position).getAdept());
		// A null or empty real name falls back to the masked user name; any other real name is
		// shown in full.
		if (getItem(position).getRealName() == null|| getItem(position).getRealName().equals("")) {
			holder.mUserName.setText(hideUserName(getItem(position).getUserName()));
		} else {
			holder.mUserName.setText(getItem(position).getRealName());
		}
		holder.mstrongField.setText(getItem(position).getStrongField());
		// INVISIBLE rather than GONE keeps the space the dividers take, so the first row has the
		// same layout as the others, just without visible lines.
		if(position == 0){
			holder.mDiviver1.setVisibility(View.INVISIBLE);
			holder.mDiviver2.setVisibility(View.INVISIBLE);
		}else{
			holder.mDiviver1.setVisibility(View.VISIBLE);
			holder.mDiviver2.setVisibility(View.VISIBLE);
		}

		return view;
	}

	// Masks characters 3 to 6 of the user name; names too short to mask are returned unchanged
	private String hideUserName(String userName) {
		// For example, 13812345678 becomes 138****5678. A seven-character name keeps its first
		// three characters followed by ****. A null name makes substring throw, so null is
		// returned.
		try {
			String start = userName.substring(0, 3);
			String end = userName.substring(7);
			userName = start + "****" + end;
		} catch (Exception e) {
		}
		return userName;

	}

	static class ViewHolder{
		@InjectView(R.id.index_hot_list_user_name)
		TextView mUserName;
		@InjectView(R.id.index_hot_list_adept)
		TextView mAdept;
		@InjectView(R.id.index_hot_list_strongField)
		TextView mstrongField;
		@InjectView(R.id.index_hot_list_diviver_1)
		View mDiviver1;
		@InjectView(R.id.index_hot_list_diviver_2)
		View mDiviver2;


		ViewHolder(View view){
			ButterKnife.inject(this,view);
		}

	}
}
