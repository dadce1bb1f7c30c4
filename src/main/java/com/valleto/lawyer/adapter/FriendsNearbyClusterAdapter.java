/*
 * Lists the users in one nearby-friends map cluster, each with an avatar and a display name. The
 * caller hands over a list with setDatas and then notifies; a row view is inflated only when none
 * is given for reuse, and avatar and name are rebound each time.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.response.FriendsNearbyResponse;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.widget.CircleImageView;

import java.util.List;

/**
 * 地图聚合点里的用户：头像和名字。setDatas之后由调用者notifyDataSetChanged
 */
public class FriendsNearbyClusterAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null until setDatas; getCount treats null as empty so nothing is shown.
	 */
	private List<FriendsNearbyResponse> datas;

	public FriendsNearbyClusterAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the reference and does not notify, so the caller must call notifyDataSetChanged.
	 */
	public void setDatas(List<FriendsNearbyResponse> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public FriendsNearbyResponse getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so layout params on the item root are not applied.
			convertView = View.inflate(context, R.layout.item_friends_nearby_cluster, null);
		}
		CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.friends_nearby_cluster_avatar);
		TextView name = (TextView) convertView.findViewById(R.id.friends_nearby_cluster_name);
		FriendsNearbyResponse item = getItem(position);
		LYunImageLoader.displayAvatar(item.getPicture(), avatar);
		// 没有真实姓名时显示用户名
		if (item.getRealName() == null || item.getRealName().equals("")) {
			name.setText(item.getTitle());
		} else {
			name.setText(item.getRealName());
		}
		return convertView;
	}

}
