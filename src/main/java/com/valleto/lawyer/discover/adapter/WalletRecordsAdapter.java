/*
 * Shows the wallet's transaction records, one row per WalletRecorderResponse. getView picks a
 * counterparty name, builds the event label from the trade type through getType, and colours the
 * amount by type. Rows are recycled through a tag-stored ViewHolder.
 */
package com.valleto.lawyer.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.response.WalletRecorderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包 - 明细
 */
public class WalletRecordsAdapter extends BaseAdapter {
    private Context context;
    private List<WalletRecorderResponse> datas;
    private ViewHolder holder;

    public WalletRecordsAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<WalletRecorderResponse> datas) {
        this.datas = datas;
    }

    /**
     * Starts a list when none exists, then appends the batch. No change notice is sent here.
     */
    public void addDatas(List<WalletRecorderResponse> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<WalletRecorderResponse>();
        }

        this.datas.addAll(datas);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public WalletRecorderResponse getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a row and tags it with a holder only when no view is offered for reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.item_wallet_record, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.mAmount.setText(getItem(i).getTradeNum());
        // The counterparty is the target's real name when that is non-empty, otherwise the masked
        // target user name.
        String rName = hideUserName(getItem(i).getTargetUserName());
        if(getItem(i).getTargetRealrName() != null && !getItem(i).getTargetRealrName().equals("")){
            rName = getItem(i).getTargetRealrName();
        }
        // Types 1 and 3 show the name and the type label joined by a dash, type 4 shows the name
        // alone, and any other type shows only the label from getType.
        if(getItem(i).getTradeType() == 1 || getItem(i).getTradeType() == 3){
            holder.mEvent.setText(rName+"-"+getType(getItem(i).getTradeType()));
        }else{
            if(getItem(i).getTradeType() == 4){
                holder.mEvent.setText(rName);
            }else{
                holder.mEvent.setText(getType(getItem(i).getTradeType()));
            }
        }
        holder.mTime.setText(getItem(i).getTradeDate());
        holder.mRemarks.setText(getItem(i).getTradeRemark());
        //充值和转账收入颜色不一致
        if(getItem(i).getTradeType() == 0 || getItem(i).getTradeType() == 3){
            holder.mAmount.setTextColor(Color.parseColor("#1588ff"));
        }else{
            holder.mAmount.setTextColor(Color.parseColor("#999999"));
        }
        return view;
    }

    /**
     * Maps a trade type to its label: -1 all, 0 recharge, 1 transfer out, 2 withdrawal, 3
     * transfer, 4 online translation fee. Any other value gives the unknown label.
     */
    public String getType(int type) {
        String str = "";
        switch (type) {
            case -1:
                str = "所有";
                break;
            case 0:
                str = "充值";
                break;
            case 1:
                str = "转出";
                break;
            case 2:
                str = "提现";
                break;
            case 3:
                str = "转账";
                break;
            case 4:
                str = "在线翻译扣费";
                break;
            default:
                str = "未知";
                break;
        }

        return str;
    }

    /**
     * Keeps the first three characters and everything from index 7, so "13812345678" becomes
     * "138****5678". A name shorter than seven characters throws inside the try and comes back
     * unchanged.
     */
    private String hideUserName(String userName){
        try{
            userName=userName.substring(0, 3)+"****"+userName.substring(7);
        }catch(Exception e){

        }
        return userName;
    }

    static class ViewHolder {
        @InjectView(R.id.wallet_record_event)
        TextView mEvent;
        @InjectView(R.id.wallet_record_time)
        TextView mTime;
        @InjectView(R.id.wallet_record_amount)
        TextView mAmount;
        @InjectView(R.id.wallet_record_divider)
        View mDivider;
        @InjectView(R.id.wallet_record_remarks)
        TextView mRemarks;

        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

}
