/*
 * Binds comment rows, some of which act as section titles. An item whose flag equals TYPE_TITLE
 * shows the title layout and hides the comment body. Each row also switches between the reply
 * group and an empty placeholder, picks a display name, and shows the date and avatar. When
 * enableClick is set, tapping the avatar opens the commenter's BlogCenterActivity.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valleto.activity.BaseActivity;
import com.valleto.adapter.CommonAdapter;
import com.valleto.adapter.ViewHolder;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.comment.CommentContent;
import com.valleto.lawyer.blog.BlogCenterActivity;
import com.valleto.util.LYunUtils;
import com.valleto.util.ToastUtil;
import com.valleto.widget.CircleImageView;

import java.util.List;

public class AdapterForComment extends CommonAdapter<CommentContent> {

	public static final int TYPE_TITLE = 1;
	private static final int TYPE_COUNT = 2;

	/**
	 * Fixed at construction; when false, avatars get no click listener.
	 */
	private boolean enableClick;

	public AdapterForComment(Context context, List adapterData,
			int itemLayoutId, boolean enableClick) {
		super(context, adapterData, itemLayoutId);
		this.enableClick = enableClick;
	}

	@Override
	public void convert(ViewHolder helper, final CommentContent item) {

		// getItemViewType reads the flag of the item at the helper's position, so title rows are
		// chosen per item.
		if (getItemViewType(helper.getPosition()) == TYPE_TITLE) {
			helper.setVisibility(R.id.comment_content_layout, false);
			helper.setVisibility(R.id.comment_title_layout, true);
			helper.setVisibility(R.id.commenter_content, false);
		} else {
			helper.setVisibility(R.id.comment_content_layout, true);
			helper.setVisibility(R.id.comment_title_layout, false);
			helper.setVisibility(R.id.commenter_content, true);
		}

		// isNoneContent shows the placeholder in place of the reply group; exactly one of the two
		// is visible.
		helper.setVisibility(R.id.comment_reply_content_group,!item.isNoneContent);
		helper.setVisibility(R.id.comment_reply_none_content,item.isNoneContent);

		helper.setText(R.id.commenter_content, item.getContent());

		// Name fallback order is alias, then real name, then user name; when all three are empty
		// the name text is not set.
		if (!TextUtils.isEmpty(item.getUserAlias())) {
			helper.setText(R.id.commenter_name, item.getUserAlias());
		} else if (!TextUtils.isEmpty(item.getRealName())) {
			helper.setText(R.id.commenter_name, item.getRealName());
		} else {
			String nickName = item.getUserName();
			if (!TextUtils.isEmpty(nickName)) {
				// Eleven-character names are masked in the middle, e.g. "13812345678":
				// substring(2, 9) is "8123456", which is replaced to give "13******78".
				if (nickName.length() == 11) {
					String removePhoneNumber = nickName.substring(2,
							nickName.length() - 2);
					nickName = nickName.replace(removePhoneNumber, "******");
					helper.setText(R.id.commenter_name, nickName);
				} else {
					// User names of any other length are shown unchanged.
					helper.setText(R.id.commenter_name, item.getUserName());
				}
			}
		}

		if (item.getCommentDate() != null) {
			helper.setText(R.id.comment_date,
					LYunUtils.formatDate(item.getCommentDate().getTime()));
		}

		CircleImageView headView = (CircleImageView) helper
				.getView(R.id.commenter_head_img);
		if (!TextUtils.isEmpty(item.getPicture())) {
			helper.displayAvatar(headView, item.getPicture());
		} else {
			headView.setImageResource(R.drawable.def_photo);
		}

		if (enableClick) {
			helper.setOnClick(R.id.commenter_head_img, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(item.getUserName())) {
						BaseActivity currentActivity = (BaseActivity) mContext;
						Bundle bundle = new Bundle();
						bundle.putString("own_key", "own_key");
						bundle.putString("user_name", item.getUserName());
						currentActivity.openActivity(bundle,
								BlogCenterActivity.class);
					} else {
						ToastUtil.showTips(mContext, 2, "userName不可为空");
					}
				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The flag is used directly as the view type, so it must be 0 or 1 to fit TYPE_COUNT.
		return getItem(position).getFlag();
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
}
