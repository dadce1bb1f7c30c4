/*
 * Fills a list of incoming friend requests and lets the user accept a pending one. setDatas stores
 * the list and drops entries in states other than 1 and 2, and getView binds each remaining entry
 * to a recycled row. The row shows either a display name or a masked user name, the remark and the
 * avatar. Tapping accept on a state-1 row posts the acceptance to the server, with a progress
 * indicator from the hosting activity. On success it saves the contact locally, opens the chat
 * screen, accepts the chat invitation and flips the entry to state 2 so the row redraws as
 * accepted.
 */
package com.valleto.lawyer.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.valleto.easemob.activity.ChatActivity;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.contact.activity.FriendsRequestListActivity;
import com.valleto.lawyer.contact.bean.request.AcceptOrRefuseFriendsRequest;
import com.valleto.lawyer.contact.bean.response.RequestFriendsListResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.ToastUtil;
import com.valleto.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsRequestListAdapter extends BaseAdapter{

    private Context context;

    private List<RequestFriendsListResponse> datas;

    private OnItemClickListener onItemClickListener;

    /**
     * Reassigned on every getView call, so it only refers to the holder of the row currently being
     * bound.
     */
    private ViewHolder holder;

    private Map<String, String> reasons = new HashMap<>();

    public FriendsRequestListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Requests in any state other than 1 or 2 are dropped here, before a row is bound.
     */
    public void setDatas(List<RequestFriendsListResponse> datas) {
        this.datas = datas;
        // The loop walks backwards so that removing index i shifts only entries already visited;
        // states [1,0,2] give i=2 kept, i=1 removed, i=0 kept, leaving [1,2]. The list passed in
        // is edited in place, and a null list gives a count of 0, so the loop does not run. The
        // method does not notify the list view itself.
        for (int i = getCount() - 1; i >= 0; i--) {
            if (datas.get(i).getFriReqState() != 1 && datas.get(i).getFriReqState() != 2) {
                removeData(i);
            }
        }
    }

    /**
     * A position at or beyond the current size, or a null list, leaves the data unchanged.
     */
    public void removeData(int position){
        if (datas != null && datas.size() > position){
            datas.remove(position);
        }
    }

    public void setReasons(Map<String, String> reasons) {
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RequestFriendsListResponse getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids follow positions after any removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Standard view recycling: a new row is inflated and tagged with its holder once, and a
        // reused row hands its holder back through the tag.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_request_friends, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final RequestFriendsListResponse requestFriendsListResponse = getItem(position);

        // A real name that is non-null and non-empty is shown as is; otherwise the contact's user
        // name is shown masked by hideUserName.
        if (requestFriendsListResponse.getContactRealName() != null && !requestFriendsListResponse.getContactRealName().equals("")){
            holder.mUserName.setText(requestFriendsListResponse.getContactRealName());
        }else{
            holder.mUserName.setText(hideUserName(requestFriendsListResponse.getContactUserName()));
        }

        holder.mValidateMsg.setText(requestFriendsListResponse.getRemark());
        // The picture value is appended to a fixed image endpoint to form the avatar address.
        LYunImageLoader.displayAvatar("https://api.example:8444/api/user-img.htm?name=" + requestFriendsListResponse.getPicture(), holder.mAvatar);

        // After the filtering in setDatas, each bound row takes one of these two branches, so a
        // recycled row always gets its label, colour and listener reset.
        if (requestFriendsListResponse.getFriReqState() == 1){
            holder.mAccept.setText("同意");
            holder.mAccept.setTextColor(Color.parseColor("#666666"));
            holder.mAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AcceptOrRefuseFriendsRequest request = new AcceptOrRefuseFriendsRequest();
                    request.setContactUserName(requestFriendsListResponse.getContactUserName());
                    request.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
                    // State 2 is the accepted value that the same code later writes back into the
                    // list entry.
                    request.setFriReqState(2);
                    ((FriendsRequestListActivity)context).show("添加好友");
                    LYunAPIClient.getClient(context).post("https://api.example:8444/api/send-affirmOrReject.json", request, new LYunAPIResponseHandler() {
                        @Override
                        protected void onSuccess(LYunAPIResult result) {
                            ((FriendsRequestListActivity)context).dismiss();
                            // Status 0 is treated as success; any other status shows the server's
                            // describe text in a tip instead.
                            if (result.getStatus() == 0){
                                // The local contact copies the request's fields, marks the
                                // friendship as state 2 and sets the star state to 0.
                                LYunContacts contacts = new LYunContacts();
                                contacts.setAdept(requestFriendsListResponse.getAdept());
                                contacts.setFriReqState(2);
                                contacts.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
                                contacts.setContactUserName(requestFriendsListResponse.getContactUserName());
                                contacts.setPicture(requestFriendsListResponse.getPicture());
                                contacts.setContactRealName(requestFriendsListResponse.getContactRealName());
                                contacts.setContactUserType(requestFriendsListResponse.getContactUserType() + "");
                                contacts.setFriStartState(0);
                                new ContactsDao(context).saveContact(contacts);
                                // The chat screen opens before the invitation is accepted, and an
                                // exception from acceptInvitation is only printed, so the chat
                                // screen still opens.
                                context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", requestFriendsListResponse.getContactUserName()).putExtra("addFriends", true));
                                try {
                                    EMChatManager.getInstance().acceptInvitation(contacts.getContactUserName());
                                } catch (EaseMobException e) {
                                    e.printStackTrace();
                                }
                                // The shared list entry is changed in place, and
                                // notifyDataSetChanged rebinds the row through the state-2 branch,
                                // so the button becomes inert.
                                requestFriendsListResponse.setFriReqState(2);
                                notifyDataSetChanged();
                            }else{
                                ToastUtil.showTips(context, 2, result.getDescribe());
                            }
                        }

                        // A network error only hides the progress indicator and leaves the row in
                        // state 1, so the user can tap again.
                        @Override
                        protected void onError(VolleyError error) {
                            ((FriendsRequestListActivity)context).dismiss();
                        }
                    });
                }
            });
        }else if (requestFriendsListResponse.getFriReqState() == 2){
            holder.mAccept.setText("已同意");
            holder.mAccept.setTextColor(Color.parseColor("#b3b3b3"));
            // Removing the listener matters for recycled rows that previously held a state-1 click
            // handler.
            holder.mAccept.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Keeps the first three characters, replaces characters 3 to 6 with four asterisks and keeps
     * the rest from index 7: "12345678901" becomes "123****8901". A value of exactly seven
     * characters keeps its first three followed by the asterisks. A shorter value or null throws
     * inside the try, so the value is returned unchanged.
     */
    private String hideUserName(String phone){
        try{
            return phone.substring(0, 3) + "****" + phone.substring(7);
        } catch (Exception e){
            return phone;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks keyed by row position, stored by setOnItemClickListener.
     */
    public interface OnItemClickListener {
        public void OnClick(int position);

        public void OnClickAccept(int position);
    }

    /**
     * Field types must match the views behind each id, since the generated injector casts to them.
     */
    class ViewHolder{
        @InjectView(R.id.request_friends_avatar)
        CircleImageView mAvatar;

        @InjectView(R.id.request_friends_user_name)
        TextView mUserName;

        @InjectView(R.id.request_friends_validate_msg)
        TextView mValidateMsg;

        @InjectView(R.id.search_friends_add_friends)
        TextView mAccept;

        /**
         * Delegates to the generated injector, which fills all four annotated fields from the
         * given row view.
         */
        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }
}
