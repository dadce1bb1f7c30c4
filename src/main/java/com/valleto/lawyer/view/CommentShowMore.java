/*
 * Builds a clickable footer view that opens CommentActivity for one item's comments. The factory
 * method or the constructor stores the context, item id and user name. build inflates the layout,
 * keeps it in footView and wires its show_more button so that a tap sends those values, plus the
 * media type, as extras.
 */
package com.valleto.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.CommentActivity;

public class CommentShowMore {

	private Context context;
	private LayoutInflater inflater;
	private int detailId;
	public View footView;
	private String userName;

	public static CommentShowMore getInstance(Context context,int detailId, String userName) {
		return new CommentShowMore(context,detailId, userName);
	}

	public CommentShowMore(Context context, int detailId, String userName) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.detailId = detailId;
		this.userName = userName;
	}

	public View build(final int mediaType) {
		View view = inflater.inflate(R.layout.comment_show_more, null);
		view.findViewById(R.id.show_more).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, CommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("detail_id", detailId);
				bundle.putInt("isBlogComment", mediaType);
				bundle.putString("user_name", userName);
				intent.putExtras(bundle);
				// NEW_TASK is needed because the stored context may not be an Activity, and
				// starting an activity from a non-Activity context requires this flag.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		this.footView = view;
		return view;
	}

}
