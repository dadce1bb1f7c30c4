/*
 * Binds search-result users to list rows. The caller supplies the list through setDatas, and
 * getCount reports 0 until then. getView fills each row with the real name, or with a masked
 * userName when the real name is empty, and loads the avatar by picture name. Row views are
 * recycled through a ViewHolder stored as each view's tag.
 */
package com.valleto.lawyer.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.contact.bean.response.SearchFriendsResponse;
import com.valleto.lawyer.util.LYunImageLoader;

import java.util.List;

/**
 * 查找好友的结果列表
 */
public class SearchFriendsListAdapter extends BaseAdapter {

	private Context context;

	private List<SearchFriendsResponse> datas;

	public SearchFriendsListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list object itself and does not redraw; rows change only after
	 * notifyDataSetChanged runs.
	 */
	public void setDatas(List<SearchFriendsResponse> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public SearchFriendsResponse getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_search_friends, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.search_friends_item_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.search_friends_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SearchFriendsResponse friend = getItem(position);
		// 有真实姓名显示姓名，否则显示隐藏中间四位的用户名
		if (friend.getRealName() != null && !friend.getRealName().equals("")) {
			holder.name.setText(friend.getRealName());
		} else {
			holder.name.setText(hideUserName(friend.getUserName()));
		}
		LYunImageLoader.displayAvatar("https://api.service.example:8444/api/user-img.htm?name=" + friend.getPicture(), holder.avatar);

		return convertView;
	}

	/**
	 * Replaces characters 3 to 6 with asterisks: "13812345678" becomes "138****5678". A string
	 * shorter than 7 characters, or null, throws inside the try and is returned unchanged.
	 */
	private String hideUserName(String phone) {
		try {
			return phone.substring(0, 3) + "****" + phone.substring(7);
		} catch (Exception e) {
			return phone;
		}
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
	}

}
