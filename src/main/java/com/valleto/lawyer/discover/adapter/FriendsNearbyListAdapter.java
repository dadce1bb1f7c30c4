/*
 * Feeds a list view with nearby users, one row per FriendsNearbyResponse. The list is either
 * replaced by setDatas or grown by addDatas. getView recycles rows through a tag-stored ViewHolder
 * and fills the avatar, distance, display name, rating and skills from the item at that position.
 */
package com.valleto.lawyer.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.response.FriendsNearbyResponse;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendsNearbyListAdapter extends BaseAdapter {
    private Context context;
    private List<FriendsNearbyResponse> datas;
    /**
     * Holds only the holder of the row currently being bound; getView overwrites it on every call.
     */
    private ViewHolder holder;

    public FriendsNearbyListAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<FriendsNearbyResponse> datas) {
        this.datas = datas;
    }

    public List<FriendsNearbyResponse> getDatas(){
        return datas;
    }

    /**
     * Creates the list on first use and ignores a null batch, so paging can append without a prior
     * setDatas. No change notice is sent here.
     */
    public void addDatas(List<FriendsNearbyResponse> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<FriendsNearbyResponse>();
        }

        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public FriendsNearbyResponse getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated, and its holder stored in the tag, only when there is no view to
        // reuse. Recycled rows hand back their holder from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.fragment_friends_nearby_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        FriendsNearbyResponse friendsNearbyResponse = getItem(i);
        LYunImageLoader.displayImage(friendsNearbyResponse.getPicture(), holder.mAvatar);

        holder.mDistance.setText(friendsNearbyResponse.getFormatedDistance());

        String name;
        // The display name is the real name unless that is null or empty, in which case the title
        // is used. A non-empty role is appended in parentheses, so name "A" with role "Lawyer"
        // shows "A(Lawyer)".
        if (friendsNearbyResponse.getRealName() == null || (friendsNearbyResponse != null && friendsNearbyResponse.getRealName().equals(""))) {
            name = friendsNearbyResponse.getTitle();
        } else {
            name = friendsNearbyResponse.getRealName();
        }

        if (friendsNearbyResponse.getUserRole() != null && !friendsNearbyResponse.getUserRole().equals("")) {
            name += "(" + friendsNearbyResponse.getUserRole() + ")";
        }
        holder.mName.setText(name);
        holder.mRating.setRating(friendsNearbyResponse.getLawyerGrade());

        // Visibility is set on both branches because a recycled row may still carry the state of a
        // previous item.
        if (friendsNearbyResponse.getAdept() != null) {
            holder.mSkills.setVisibility(View.VISIBLE);
            holder.mSkills.setText("擅长：" + friendsNearbyResponse.getAdept());
        } else {
            holder.mSkills.setVisibility(View.GONE);
        }

        return view;
    }


    static class ViewHolder {
        @InjectView(R.id.friends_nearby_list_avatar)
        CircleImageView mAvatar;
        @InjectView(R.id.friends_nearby_list_name)
        TextView mName;
        @InjectView(R.id.friends_nearby_list_distance)
        TextView mDistance;
        @InjectView(R.id.friends_nearby_list_rating)
        RatingBar mRating;
        @InjectView(R.id.friends_nearby_list_skills)
        TextView mSkills;
        @InjectView(R.id.friends_nearby_list_divider)
        TextView mDivider;

        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }
}
