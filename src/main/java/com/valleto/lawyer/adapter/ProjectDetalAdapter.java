/*
 * Renders a project's timeline entries, one ProjectCaseContent per row, showing a date and one
 * section chosen by type: 1 for a note with text and images, 2 for a record, 3 for a video. For
 * each row, getView first hides all three sections, then showData shows the one matching the type,
 * so rows of any other type show only the date. Note rows rebuild their image strip from a
 * comma-separated list of names, and tapping any image passes the whole entry to
 * ImageClickLinster. The shared user name is taken from the first row rendered while it is still
 * empty.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.Projectcase.ProjectCaseContent;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.Dimension;
import com.valleto.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 专题详情adapter
 *
 *
 */
public class ProjectDetalAdapter extends BaseAdapter{
	/**
	 * Formats the creation time as year-month-day for each row.
	 */
	private SimpleDateFormat mDateFormat=new  SimpleDateFormat("yyyy-MM-dd");//时间格式化
	private LayoutInflater layoutInflater;
	private Context context;
	private List<ProjectCaseContent> data;
	private ImageClickLinster mImageClickLinster;
	
	/**
	 * Either set by the caller or filled lazily in getView from row content.
	 */
	private String shareUserName;
	
	public String getShareUserName() {
		return shareUserName;
	}

	public void setShareUserName(String shareUserName) {
		this.shareUserName = shareUserName;
	}

	/**
	 * data must be non-null, since getCount and getView call it directly.
	 */
	public ProjectDetalAdapter(Context context,List<ProjectCaseContent> data){
		layoutInflater=LayoutInflater.from(context);
		this.context=context;
		this.data=data;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.project_detal_item, null);
			viewHoder=new ViewHoder(convertView);
			convertView.setTag(viewHoder);
		}else{
			viewHoder=(ViewHoder) convertView.getTag();
		}
		
		// Hides all sections first, so a recycled view does not keep the section of the row it
		// last showed.
		viewHoder.initView();
		final ProjectCaseContent content=data.get(position);
		
		// Copies the name from the first row rendered while it is empty, as judged by
		// StringUtils.isEmpty; once set, later rows do not change it.
		if (StringUtils.isEmpty(shareUserName)) {
			shareUserName = content.getShareUserName();
		}
		
		// The creation date's millisecond time is wrapped in a new Date before formatting.
		viewHoder.date.setText(mDateFormat.format(new Date(content.getCreateDate().getTime())));
		if(1==content.getType()){
			viewHoder.showData(1);
			// Recycled views still hold image views added for an earlier row, so the strip is
			// cleared before it is rebuilt.
			viewHoder.notesImage.removeAllViews();
			viewHoder.notesDetal.setText(content.getContent());
			if(!"".equals(content.getImg())){
				// Image names are comma separated, and empty pieces are skipped, e.g. "a,,b"
				// splits into three pieces and adds two images.
				String[] img=content.getImg().split(",");
				for (int i = 0; i < img.length; i++) {
					if(!"".equals(img[i])){
						ImageView imageView=new ImageView(context);
						// Each image is a 150dp square, with 5 pixels of padding on each side.
						imageView.setLayoutParams(new ViewGroup.LayoutParams(
								Dimension.dp2px(context, 150), Dimension.dp2px(context, 150)));
						imageView.setPadding(5, 5, 5, 5);
						LYunImageLoader.displayImage("https://images.example:8444/api/user-img.htm?name="+img[i], imageView);
						viewHoder.notesImage.addView(imageView);
						// The listener receives the whole entry, not the index of the image
						// tapped.
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(mImageClickLinster!=null){
									mImageClickLinster.imageClick(content);
								}
							}
						});
					}
				}
			}
			if(!"".equals(content.getContent())){
				viewHoder.notesDetal.setText(content.getContent());
			}
		}else if(2==content.getType()){
			viewHoder.showData(2);
		}else if(3==content.getType()){
			viewHoder.showData(3);
		}
		return convertView; 
	}
	
	public ImageClickLinster getImageClickLinster() {
		return mImageClickLinster;
	}
	public void setImageClickLinster(ImageClickLinster mImageClickLinster) {
		this.mImageClickLinster = mImageClickLinster;
	}
	/**
	 * Fires when any image in a note row is tapped, and passes that row's content.
	 */
	public interface ImageClickLinster{
		public void imageClick(ProjectCaseContent data);
	}
	
	public class ViewHoder{
		private TextView date,notesDetal;
		private ImageView videoPreview;
		private LinearLayout notesImage;
		private View notesRoot,recordRoot,videoRoot;
		public ViewHoder(View view){
			notesRoot=view.findViewById(R.id.project_list_item_note_root);
			recordRoot=view.findViewById(R.id.project_list_item_record_root);
			videoRoot=view.findViewById(R.id.project_list_item_video_root);
			videoPreview=(ImageView) view.findViewById(R.id.project_list_item_video_iv);
			notesDetal=(TextView) view.findViewById(R.id.project_list_item_note_tv);
			date=(TextView) view.findViewById(R.id.project_list_item_date_tv);
			notesImage=(LinearLayout) view.findViewById(R.id.project_list_item_note_image_ll);
		}
		
		/**
		 * Shows exactly the section matching the type and hides the other two; a type outside 1 to
		 * 3 hides all three.
		 */
		public void showData(int type){
			notesRoot.setVisibility((1==type)?View.VISIBLE:View.GONE);
			recordRoot.setVisibility((2==type)?View.VISIBLE:View.GONE);
			videoRoot.setVisibility((3==type)?View.VISIBLE:View.GONE);
		}
		
		/**
		 * Hides every section so that getView starts each row with none of them shown.
		 */
		public void initView(){
			recordRoot.setVisibility(View.GONE);
			videoRoot.setVisibility(View.GONE);
			notesRoot.setVisibility(View.GONE);
		}
	}
}
