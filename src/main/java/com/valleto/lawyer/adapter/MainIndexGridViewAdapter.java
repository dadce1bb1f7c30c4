/*
 * Shows index items as grid cells of a fixed 120dp height, each with an optional title, a type
 * name and a picture loaded by LYunImageLoader. setDatas only swaps the list, and getCount reports
 * 0 until a list is set.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.pagemain.bean.response.IndexResponse;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.Dimension;

import java.util.List;

public class MainIndexGridViewAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<IndexResponse> datas;
	
	public MainIndexGridViewAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setDatas(List<IndexResponse> datas){
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		return datas == null? 0 : datas.size();
	}
	@Override
	public IndexResponse getItem(int position) {
		return datas.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_index_grid_item, null );
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Full width and 120dp high are set on every bind, so recycled cells keep the same size.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Dimension.dp2px(context, 120));
		convertView.setLayoutParams(params);
		
		// Even positions get 5dp of left padding and odd positions get 5dp of right padding; the
		// other sides get none.
		if(position%2==0){
			convertView.setPadding(Dimension.dp2px(context, 5), 0, 0, 0);
		}else{
			convertView.setPadding(0, 0, Dimension.dp2px(context, 5), 0);
		}

		// An exception while binding is swallowed, and the cell is returned as far as it was
		// filled, still showing anything left over from its previous item.
		try{
			// A null or empty title hides the title view, so the cell shows only the type and the
			// image.
			if(getItem(position).getTitle()==null||getItem(position).getTitle().equals("")){
				holder.mTitle.setVisibility(View.GONE);
			}else{
				holder.mTitle.setVisibility(View.VISIBLE);
				holder.mTitle.setText(getItem(position).getTitle());
			}
			holder.mType.setText(getItem(position).getTypeName());
			
			LYunImageLoader.displayImage("https://api.example:8444/api/user-img.htm?name="+getItem(position).getPicture(), holder.mImage);
		}catch (Exception e) {
		}
		
		return convertView;
	}
	
	private static class ViewHolder {
		
		TextView mType;
		TextView mTitle;
		ImageView mImage;
		
		/**
		 * Looks up the three views once per inflated cell; the holder is kept in the view's tag
		 * for reuse.
		 */
		public ViewHolder( View view) {
			mType = (TextView) view.findViewById(R.id.index_grid_view_type);
			mTitle = (TextView) view.findViewById(R.id.index_grid_view_title);
			mImage = (ImageView) view.findViewById(R.id.index_grid_view_image);
		}
		
	}

}
