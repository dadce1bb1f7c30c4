/*
 * Blog-center version of the paged blog list. It picks the list endpoint by category, and it sets
 * the blog-center flag before the parent's creation runs. Items open BlogDetailActivity using the
 * item's id. An empty result shows a message that depends on the host activity's isOwn flag.
 */
package com.valleto.lawyer.blog.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valleto.lawyer.Constants;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.blog.BlogCenterActivity;
import com.valleto.lawyer.blog.BlogDetailActivity;

public class BlogCenterFragment extends BlogFragment{
	private BlogCenterActivity parentActivity;

	public static BlogCenterFragment newInstance(int id) {
		BlogCenterFragment fragment = new BlogCenterFragment();
    	Bundle bundle = new Bundle();
    	bundle.putInt(Constants.KEY_FOR_CATEGORY_ID, id);
    	fragment.setArguments(bundle);
    	return fragment;
	}
	
	@Override
    protected String getApi() {
		// A category equal to VIDEO_CATEGORY_ID or AUDIO_CATEGORY_ID gets the user video or audio
		// list; any other, including the unset -1, gets the user blog list.
		if (VIDEO_CATEGORY_ID == categoryId){
			return "https://api.service.example:8444/api/query-userVideo-list.json";
		} else if (AUDIO_CATEGORY_ID == categoryId){
			return "https://api.service.example:8444/api/query-userAudio-list.json";
		} else {
			return "https://api.service.example:8444/api/query-userBlog-list.json";
		}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already true for any setup done there;
		// getAdapterInstance passes it to the adapter.
		isBlogCenter = true;
		super.onCreate(savedInstanceState);
		// The cast ties this fragment to BlogCenterActivity; headImg, read once here, is what
		// getAdapterInstance hands to the adapter.
		parentActivity = (BlogCenterActivity)getActivity();
		headImg = parentActivity.headPic;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id serves as the adapter index, and getId, not getBlogId as in the base class,
		// becomes detail_id.
		InformationTypeContent content = adapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putInt("detail_id",content.getId());
		bundle.putString("user_name", content.getUserName());
		currentActivity.openActivity(bundle, BlogDetailActivity.class);
	}
	@Override
	protected void noneContent(){
		BlogCenterActivity centerActivity = (BlogCenterActivity) getActivity();
		// This ViewStub inflates only once; a later empty result finds its view in currentView.
		ViewStub viewStub = (ViewStub)currentView.findViewById(R.id.blog_center_none_content_vs);
		View vsView = null == viewStub ? currentView : viewStub.inflate();
		TextView title = (TextView) vsView.findViewById(R.id.none_content_tv);
		// Removes the list divider while the empty state is shown.
		refreshListView.setDividerHeight(0);
		if(centerActivity.isOwn){
			title.setText("\n您还没发表过博客\r\n\n马上发表您的高见吧");
		}else {
			title.setText("\n他还没发过博客");
		}
	}

}
