/*
 * Fills news rows with a picture loaded from the item's URL, a title, and a summary that prefers
 * remarks and falls back to remark when remarks is empty.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.valleto.adapter.CommonAdapter;
import com.valleto.adapter.ViewHolder;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;

import java.util.List;

/**
 * 每个新闻列表listView的adapter
 *
 */
public class AdapterForNewsList extends CommonAdapter<InformationTypeContent> {

	public AdapterForNewsList(Context context,List<InformationTypeContent> adapterData, int itemLayoutId) {
		super(context, adapterData, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, InformationTypeContent item) {
		helper.setImageByUrl(R.id.news_list_right_image, item.getPicture());
		helper.setText(R.id.news_list_item_title, item.getTitle());
		// Remarks wins whenever it is non-empty; if both are empty, the summary gets remark's
		// value as it is.
		if(TextUtils.isEmpty(item.getRemarks())){
			helper.setText(R.id.news_list_item_title_content, item.getRemark());
		}else{
			helper.setText(R.id.news_list_item_title_content, item.getRemarks());
		}
	}
}
