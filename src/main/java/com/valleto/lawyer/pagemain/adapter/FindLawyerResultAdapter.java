/*
 * Feeds a ListView with lawyer search results, one reusable row per FindLawyerResultResponse.
 * getView inflates a new row or reuses an old one, keeping its ViewHolder in the row's tag. It
 * then fills the holder through setItemDatas and wires row and avatar taps to the
 * OnItemClickListener with that row's position. The list is set with setDatas or grown with
 * addDatas. Optional background bitmaps from setBitmaps are cycled across rows.
 */
package com.valleto.lawyer.pagemain.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.pagemain.bean.response.FindLawyerResultResponse;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.widget.CircleImageView;

import java.util.List;

public class FindLawyerResultAdapter extends BaseAdapter{

	private List <FindLawyerResultResponse> datas;
	private Context context;
	private OnItemClickListener onItemClickListener;
	private int[] bgs = {R.drawable.bg_find_lawyer_1,R.drawable.bg_find_lawyer_2,R.drawable.bg_find_lawyer_3,R.drawable.bg_find_lawyer_4,R.drawable.bg_find_lawyer_5};
	private List<Bitmap> bitmaps;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public FindLawyerResultAdapter(Context context){
		this.context = context;
	}

	public void setDatas(List <FindLawyerResultResponse> datas){
		this.datas = datas;
	}


	/**
	 * If either list is null, the incoming one replaces the stored one, so passing null clears the
	 * data. Otherwise the new rows are appended into the stored list object itself, which is the
	 * same list a caller passed earlier.
	 */
	public void addDatas(List <FindLawyerResultResponse> datas){
		if(datas == null || this.datas == null){
			this.datas = datas;
		}else{
			this.datas.addAll(datas);

		}
	}

	public void setBitmaps(List<Bitmap> bitmaps){
		this.bitmaps = bitmaps;
	}
	
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public FindLawyerResultResponse getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// A reused row already carries its ViewHolder in its tag, so inflation and view lookup
		// happen only for new rows.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_index_lawyer_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		setItemDatas(position, holder);

		// The listener is set on every call because a reused row still holds the listener for the
		// position it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClickListener.onClick(position);
			}
		});

		return convertView;
	}


	private void setItemDatas(final int position, ViewHolder holder){
		holder.item_sign.setVisibility(View.GONE);
		holder.mAdept.setText(getItem(position).getAdept());
		holder.mUserNamemain.setText(getItem(position).getRealName());
		holder.mUserNamefind.setText(getItem(position).getRealName());
		holder.mPrice.setText("面谈价格：" + getItem(position).getPrice() + "元/小时");

		
		//加载头像
		LYunImageLoader.displayAvatar("https://avatars.example:8444/api/user-img.htm?name=" + getItem(position).getLawyerPicture(), holder.mAvatar);
		
		// A null or "0" price shows only the plain name and hides the price block; any other price
		// shows the alternate name view together with the price layout. Both branches set every
		// visibility because rows are reused and may hold the other state.
		if(getItem(position).getPrice() == null || getItem(position).getPrice().equals("0")){
			holder.mUserNamemain.setVisibility(View.VISIBLE);
			holder.mUserNamefind.setVisibility(View.GONE);
			holder.price_layout.setVisibility(View.GONE);
		}else{
			holder.mUserNamemain.setVisibility(View.GONE);
			holder.mUserNamefind.setVisibility(View.VISIBLE);
			holder.price_layout.setVisibility(View.VISIBLE);
		}
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClickListener.onClickAvatar(position);
			}
		});
		// Backgrounds cycle through the first five bitmaps by position; for example, position 7
		// uses bitmaps.get(2). With no bitmaps or fewer than five, the image view is left as it
		// is.
		if(bitmaps != null && bitmaps.size() >= 5){
			holder.mBgImage.setImageBitmap(bitmaps.get(position % 5));
		}
	}

	private ViewHolder holder;
	static class ViewHolder{
		@InjectView(R.id.item_find_lawyer_image)
		ImageView mBgImage;
		@InjectView(R.id.item_find_lawyer_user_name_find)
		TextView mUserNamefind;
		@InjectView(R.id.item_find_lawyer_user_name_main)
		TextView mUserNamemain;
		@InjectView(R.id.lawyer_info_detail_price_interview)
		TextView mPrice;
		@InjectView(R.id.item_find_lawyer_adept)
		TextView mAdept;
		@InjectView(R.id.item_find_lawyer_seniority)
		TextView mSeniority;
		@InjectView(R.id.item_find_lawyer_avatar)
		CircleImageView mAvatar;
		@InjectView(R.id.lawyer_info_layout)
		RelativeLayout price_layout;

		@InjectView(R.id.item_find_lawyer_sign)
		TextView item_sign;

		ViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}
	/**
	 * onClick receives a tap on the whole row and onClickAvatar a tap on the avatar; both get the
	 * adapter position of that row.
	 */
	public interface OnItemClickListener{
		void onClick(int position);
		void onClickAvatar(int position);
	}

}
