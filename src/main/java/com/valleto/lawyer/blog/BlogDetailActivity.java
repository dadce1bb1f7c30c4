/*
 * Reuses the news detail screen for blog posts: it sets mediaType to the blog type before the
 * parent's onCreate runs, and supplies blog comment endpoints, isBlog true and a
 * BlogDetailContentView built from the parent's id and userName.
 */
package com.valleto.lawyer.blog;

import android.os.Bundle;

import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.NewsDetailActivity;
import com.valleto.lawyer.news.view.DetailContentView;

public class BlogDetailActivity extends NewsDetailActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mediaType = ViewPagerManager.BLOG_TYPE;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected String getCommentApiName() {
		return "https://app-backend.example:8444/api/query_blog_comment.json";
	}
	
	@Override
	protected String getSubmitCommentApi() {
		return "https://app-backend.example:8444/api/add-blog-comment.json";
	}

	
	@Override
	protected boolean isBlog() {
		return true;
	}

	@Override
	protected DetailContentView getContentViewInstance() {
		return new BlogDetailContentView(this, id,userName,ViewPagerManager.BLOG_TYPE);
	}
}
