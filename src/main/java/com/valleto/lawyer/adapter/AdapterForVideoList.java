/*
 * Fills video list rows with a thumbnail, a title and an optional content line. The thumbnail
 * falls back to a bundled video background drawable, and the content line is hidden when the item
 * has no content.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.valleto.adapter.CommonAdapter;
import com.valleto.adapter.ViewHolder;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.util.StringUtils;

import java.util.List;

public class AdapterForVideoList extends CommonAdapter<InformationTypeContent> {

	public AdapterForVideoList(Context context,List<InformationTypeContent> adapterData, int itemLayoutId) {
		super(context, adapterData, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, InformationTypeContent item) {
		
		// The picture path is trimmed before loading. An empty one shows the layout's video
		// background, so a reused row does not keep the earlier picture.
		if(!StringUtils.isEmpty(item.getPicture())){
			String path = item.getPicture().trim();
			helper.setImageByUrl(R.id.news_list_right_image,path);
		}else{
			helper.setImageByUrl(R.id.news_list_right_image, "drawable://" + R.drawable.icon_video_bg);
		}
		helper.setText(R.id.news_list_item_title, item.getTitle());
		
		if(!TextUtils.isEmpty(item.getContent())){
			helper.setVisibility(R.id.news_list_item_title_content, true);
			helper.setText(R.id.news_list_item_title_content, item.getContent());
		}else{
			// Hiding rather than clearing also removes the line's space in the row; the visible
			// branch above restores it for reused rows.
			helper.setVisibility(R.id.news_list_item_title_content, false);
		}
	}
}
