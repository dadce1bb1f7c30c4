/*
 * Binds blog post rows. Each row gets an optional picture inside a view stub, an avatar, the
 * author's name, two counts, a title, summary text, a date and a star rating image. Tapping the
 * avatar opens BlogCenterActivity for the post's user, or shows a tip when the user name is empty.
 * When isBlogCenter is set, every row uses the single headImg given through setHeadImg instead of
 * each post's own user image. Row view types come straight from each item's template type.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valleto.activity.BaseActivity;
import com.valleto.adapter.CommonAdapter;
import com.valleto.adapter.ViewHolder;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.blog.BlogCenterActivity;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.lawyer.util.Utils;
import com.valleto.util.LYunUtils;
import com.valleto.util.ToastUtil;

import java.util.List;

public class AdapterForBlogList extends CommonAdapter<InformationTypeContent> {

    /**
     * True when the list shows one user's posts; convert then takes the avatar from headImg rather
     * than from the item.
     */
    private boolean isBlogCenter;
    private String headImg;

    /**
     * Template type values; since getItemViewType returns the item's template type unchanged, it
     * must lie from 0 to VIEW_TYPE_COUNT - 1, as Android adapters require.
     */
    private final int TYPE_IMAGE = 0;
    private final int TYPE_AUDIO = 1;
    private final int TYPE_VIDEO = 2;
    private final int VIEW_TYPE_COUNT = 3;

    public AdapterForBlogList(Context context, List<InformationTypeContent> adapterData, int itemLayoutId) {
        super(context, adapterData, itemLayoutId);
    }

    public void setHeadImg(String headImg){
        this.headImg = headImg;
    }

    public boolean isBlogCenter(){
        return isBlogCenter;
    }

    public void setIsBlogCenter(boolean isBlogCenter){
        this.isBlogCenter = isBlogCenter;
    }

    @Override
    public void convert(ViewHolder helper, final InformationTypeContent item) {
        // The picture stub is inflated through the helper, and the image view is looked up inside
        // the returned root.
        View root = helper.viewStubInflate(R.id.blog_listview_item_singel_img_viewStub);
        ImageView imgView = (ImageView) root.findViewById(R.id.information_detail_singel_img);

        if (!TextUtils.isEmpty(item.getPicture())) {
            imgView.setVisibility(View.VISIBLE);
            // The picture value is appended as the name query parameter of the image endpoint.
            LYunImageLoader.displayImage("https://app.example:8444/api/user-img.htm?name=" + item.getPicture(), imgView);
            initVideoView(root);
        } else {
            // Hiding the view keeps a reused row from showing an earlier post's picture.
            imgView.setVisibility(View.GONE);
        }

        helper.setOnClick(R.id.blog_list_view_head_img,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(item.getUserName())) {
                    // The cast requires the adapter's context to be a BaseActivity, which provides
                    // openActivity.
                    BaseActivity currentActivity = (BaseActivity) mContext;
                    Bundle bundle = new Bundle();
                    // The bundle carries an own_key flag and the post's user_name to
                    // BlogCenterActivity.
                    bundle.putString("own_key","own_key");
                    bundle.putString("user_name",item.getUserName());
                    currentActivity.openActivity(bundle, BlogCenterActivity.class);
                }else{
                    ToastUtil.showTips(mContext, 2, "userName不可为空");
                }
            }
        });

        helper.setText(R.id.blog_list_view_realName,item.getRealName());
        // Counts become strings by concatenation; the view named oppose gets the comment count and
        // the one named support the store count.
        helper.setText(R.id.news_detail_view_oppose,item.getCommentCount() + "");
        helper.setText(R.id.news_detail_view_support,item.getStoreCount() + "");
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setVisibility(R.id.blog_list_view_item_title, true);
            helper.setText(R.id.blog_list_view_item_title, item.getTitle());
        } else {
            helper.setVisibility(R.id.blog_list_view_item_title, false);
        }

        ImageView headView = (ImageView) helper.getView(R.id.blog_list_view_head_img);
        // Example: with isBlogCenter true and headImg empty, every row shows def_photo whatever
        // the item's own image is; with it false, each row uses its own user image or def_photo.
        if (isBlogCenter) {
            if (!TextUtils.isEmpty(headImg)) {
                helper.displayAvatarNone(headView, headImg);
            }else {
                headView.setImageResource(R.drawable.def_photo);
            }
        } else {
            if (!TextUtils.isEmpty(item.getUserImg())) {
                helper.displayAvatar(headView, item.getUserImg());
            } else{
                headView.setImageResource(R.drawable.def_photo);
            }
        }

        if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setVisibility(R.id.bolg_list_view_item_content_tv, true);
            // Html.fromHtml removes tags and decodes entities before display, e.g. "a &amp; b" is
            // shown as "a & b".
            helper.setText(R.id.bolg_list_view_item_content_tv, Html.fromHtml(item.getRemark()).toString());
        } else {
            helper.setVisibility(R.id.bolg_list_view_item_content_tv);
        }

        // When there is no create date, the date text is left as it is.
        if (item.getCreateDate() != null) {
            helper.setText(R.id.blog_list_view_create_date, LYunUtils.formatDate(item.getCreateDate().getTime()));
        }

        ImageView score = (ImageView) helper.getView(R.id.blog_list_view_star);
        // Utils.getLevelByScore turns the lawyer grade into the drawable resource id for the star
        // image.
        score.setImageResource(Utils.getLevelByScore(item.getLawyerGrade()));
    }


    @Override
    public int getItemViewType(int position) {
        return getItem(position).getTemplateType();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    private void initImgView(View view) {
    }

    private void initAudioView(View view) {
    }

    private void initVideoView(View view) {
    }
}
