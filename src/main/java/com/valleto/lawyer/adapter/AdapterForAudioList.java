/*
 * Fills audio list rows from InformationTypeContent: the title is always set, while the content
 * line is shown with its text only when non-empty and hidden otherwise.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.valleto.adapter.CommonAdapter;
import com.valleto.adapter.ViewHolder;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;

import java.util.List;

public class AdapterForAudioList extends CommonAdapter<InformationTypeContent> {

	public AdapterForAudioList(Context context,List<InformationTypeContent> adapterData, int itemLayoutId) {
		super(context, adapterData, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, InformationTypeContent item) {
		helper.setText(R.id.audio_list_item_title, item.getTitle());
		// TextUtils.isEmpty treats null and "" alike, so both hide the line, and a reused row
		// never shows stale content.
		if(!TextUtils.isEmpty(item.getContent())){
			helper.setVisibility(R.id.audio_list_item_content, true);
			helper.setText(R.id.audio_list_item_content, item.getContent());
		}else{
			helper.setVisibility(R.id.audio_list_item_content, false);
		}
	}
}
