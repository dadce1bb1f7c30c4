/*
 * Detail screen for one video: it sets the media type before the base news detail setup runs, then
 * gives that setup the video comment, comment-submit and detail endpoints.
 */
package com.valleto.lawyer.news.video;

import android.os.Bundle;

import com.valleto.lawyer.blog.VideoDetailContentView;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.NewsDetailActivity;
import com.valleto.lawyer.news.view.DetailContentView;

public class VideoDetailActivity extends NewsDetailActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 48: video media type
		mediaType=ViewPagerManager.VIDEO_TYPE;
		super.onCreate(savedInstanceState);
	}
	@Override
	protected String getCommentApiName() {
		return "https://api.service.example:8444/api/query-video-comment.json";
	}
	@Override
	protected DetailContentView getContentViewInstance() {
		VideoDetailContentView detailContentView=new VideoDetailContentView(this, id, userName);
		// This replaces the content view's default detail endpoint, so detail loads go to the
		// video detail API instead.
		detailContentView.setApiName("https://api.service.example:8444/api/query-video-detail.json");
		return detailContentView;
	}
	@Override
	protected String getSubmitCommentApi() {
		return "https://api.service.example:8444/api/add-video-comment.json";
	}
}
