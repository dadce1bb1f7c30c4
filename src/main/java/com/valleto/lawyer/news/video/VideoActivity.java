/*
 * Video category screen: it reuses the category activity's setup with load-more turned on, sets
 * its title and hides the function button. It pages video fragments through a pager manager built
 * for the video type, and title and function clicks do nothing.
 */
package com.valleto.lawyer.news.video;

import android.os.Bundle;
import android.view.View;

import com.valleto.lawyer.activity.CategoryActivity;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.fragment.VideoFragment;

public class VideoActivity extends CategoryActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 // Assigned before super.onCreate, so any use of it during the base setup already sees
		 // true.
		 isLoadMoreCategory=true;
		super.onCreate(savedInstanceState);
		 mTitleTitle.setText("视频");
	     mTitleFunction.setVisibility(View.INVISIBLE);
	}

	@Override
	protected String getApiName() {
		return "https://api.service.example:8444/api/query-video-type.json";
	}

	@Override
	protected String getFragmentName() {
		return VideoFragment.class.getName();
	}

	@Override
	protected void onTitleClick(View v) {
		
	}

	@Override
	protected void onFunctionClick(View v) {
		
	}
	@Override
    protected void initViewPager(){
        // 48: video media type
        viewPagerManager=new ViewPagerManager(this, getSupportFragmentManager(),getFragmentName(), ViewPagerManager.VIDEO_TYPE);
    }

}
