/*
 * RecyclerView adapter that shows a list of local image or video paths, followed by an add slot
 * until a type-dependent limit is reached. Tapping the add slot opens an ActionSheet whose two
 * titles depend on uploadType, and the chosen button index goes to UploadSelectListener. Each
 * filled slot has a delete button that removes its path from the shared list, refreshes, and
 * reports to the hosting UploadInformationActivity and to OnDelImg. The context must be an
 * UploadInformationActivity, since the constructor and the delete handler both cast it.
 */
package com.valleto.widget.upload.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valleto.R;
import com.valleto.activity.UploadInformationActivity;
import com.valleto.util.LYunImageLoader;
import com.valleto.widget.ActionSheet;
import com.valleto.widget.upload.listener.UploadSelectListener;

import java.util.List;

public class Adapter4UploadRecyclerView extends RecyclerView.Adapter<Adapter4UploadRecyclerView.UploadImgHolder>{

	private LayoutInflater mInflater;
	private List<String> _data;
	public interface OnItemClickListener{
		void onItemClick(View view, int postion);
	}
	public static class UploadImgHolder extends RecyclerView.ViewHolder{
		ImageView mImg, player;
		Button del;
		RelativeLayout parent;
		public UploadImgHolder(View itemView) {
			super(itemView);
			mImg = (ImageView)itemView.findViewById(R.id.upload_img_item_iv_id);
			player = (ImageView)itemView.findViewById(R.id.upload_play_button_bt_id);
			del = (Button) itemView.findViewById(R.id.create_post_del_pic_iv_id);
			parent = (RelativeLayout) itemView.findViewById(R.id.create_post_add_pic);
		}
	}
	
	/**
	 * Receives the unprefixed path of a video slot each time that slot is bound.
	 */
	public interface VideoPlayer{
		void VideoPlayer(String uri);
	}
	
	private VideoPlayer videoPlayer;
	
	public void setVideoPlayer(VideoPlayer player){
		videoPlayer = player;
	}
	
	private OnItemClickListener mOnItemClickListener;
	private Context context;
	private FragmentManager fragmentManager;
	public Adapter4UploadRecyclerView(Context context,List<String> list, OnItemClickListener listener){
		_data = list;
		mInflater = LayoutInflater.from(context);
		this.context = context;
		// Throws ClassCastException at construction if the context is not an
		// UploadInformationActivity.
		fragmentManager = ((UploadInformationActivity)context).getSupportFragmentManager();
		mOnItemClickListener = listener;
	}
	@Override
	public UploadImgHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// With a null root, the item layout's own root layout_ attributes are not applied.
		View layout = mInflater.inflate(R.layout.upload_img_view_gridview_item, null);
		return new UploadImgHolder(layout);
	}
	private OnDelImg onDelImg;
	public void setOnDelImg(OnDelImg onDelImg){
		this.onDelImg = onDelImg;
	}
	public interface OnDelImg{
		public void delImg(View view,int position);
		
	}
	@Override
	public void onBindViewHolder(UploadImgHolder holder, final int position) {
		// With an empty list getItemCount is 1, so position 0 is the add slot.
		int datalen = _data.size();
		// The last slot shows the add button until the maximum is reached
		if (datalen == 0 || (getItemCount()==(position+1) && !isMax())) {
			setAddView(holder);
		}else{
			setView(holder, position);
		}
	}
    /**
     * -1 means no type is set: the add slot opens nothing and isMax uses the one-item limit.
     */
    private int uploadType = -1;
	/**
	 * Holders are recycled, so this hides the delete and play views and replaces any earlier image
	 * click listener.
	 */
	private void setAddView(final UploadImgHolder holder) {
		holder.del.setVisibility(View.GONE);
		holder.player.setVisibility(View.GONE);
		holder.mImg.setImageResource(R.drawable.create_post_add_pic);
		holder.mImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showActionScreen();
			}
		});
	}
	
	public void setUploadType(int uploadType){
		this.uploadType = uploadType;
	}
	
	private void showActionScreen() {

        if (uploadType != -1) {
            ActionSheet.createBuilder(context,
                    fragmentManager)
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(getActionTitle())
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {

                        @Override
                        public void onDismiss(ActionSheet actionSheet,
                                boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // index is the position among the two other-button titles, 0 or 1,
                            // combined with the current type.
                            UploadSelectListener upload = UploadSelectListener.getInstance(context, uploadType, index);
                            upload.action();
                        }
                    }).show();
        }
	}
	
	/**
	 * Types other than the image and two video types get null titles.
	 */
	private String[] getActionTitle(){
		switch (uploadType){
			case UploadInformationActivity.IMAGE_TYPE:
				return new String[]{"拍照上传","本地选择"};
			case UploadInformationActivity.VIDEO_TYPE:
			case UploadInformationActivity.VIDEO_MESSAGE_TYPE:
				return new String[]{"拍摄一段","本地选择"};
		}
		return null;
	}

	private void setView(final UploadImgHolder holder,	final int position) {
		String uri = _data.get(position);
		 holder.del.setVisibility(View.VISIBLE);
		 holder.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position was captured at bind time; notifyDataSetChanged rebinds every slot,
					// so the remaining handlers get their new positions.
					_data.remove(position);
					notifyDataSetChanged();
					
					UploadInformationActivity activity = (UploadInformationActivity) context;
					// The activity receives the list after the removal.
					activity.setBadger(_data);
					
					if(onDelImg != null){
						// Reports the removed position, which the list no longer holds.
						onDelImg.delImg(v, position);
					}
				}
		});
		if (!TextUtils.isEmpty(uri)) {
			// The image type and an unset type both take this branch.
			if(uploadType != UploadInformationActivity.VIDEO_TYPE && uploadType != UploadInformationActivity.VIDEO_MESSAGE_TYPE){
				holder.player.setVisibility(View.GONE);
				if (!uri.contains("file://")) {
					uri = "file://" + uri;
				}
				LYunImageLoader.displayImage(uri, holder.mImg);
			} else {
				//如果是小视频
				holder.player.setVisibility(View.VISIBLE);
				 if(videoPlayer != null)
					 videoPlayer.VideoPlayer(uri);
				LYunImageLoader.displayImage(uri, holder.mImg);
			}
		} else {
			holder.player.setVisibility(View.GONE);
		}
		// When a listener is set, this replaces the add-slot click listener a recycled holder may
		// still carry.
		if (mOnItemClickListener != null) {
			holder.mImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// One extra slot for the add button until full, e.g. image type with 3 paths gives 4 items
		// and with 8 paths gives 8.
		return isMax() ? _data.size() : _data.size() + 1;
	}
	/**
	 * Image type caps at 8 paths and every other type at 1, so a single video hides the add slot.
	 */
	private boolean isMax(){
		if(uploadType == UploadInformationActivity.IMAGE_TYPE){
			return _data.size() < 8 ? false : true;
		}
		return _data.size() < 1 ? false : true;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
}
