/*
 * Lists coin-history records, one row per LawCoinsHistoryResponse, showing how the coins were
 * gained, the amount and the time. setDatas replaces the list and addDatas appends to it, for
 * example to add a further page. getView reuses recycled rows through a tagged ViewHolder and
 * turns the record's interface id into a label with getWay.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.LawCoinsHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public class MyLawyerCoinsAdapter extends BaseAdapter {

	private Context context;
	private List<LawCoinsHistoryResponse> datas;
	/**
	 * Holds one holder field for the whole adapter, overwritten on every getView call; it is valid
	 * only within that call.
	 */
	private ViewHolder holder;

	public MyLawyerCoinsAdapter(Context context) {
		this.context = context;
	}

	public void setDatas(List<LawCoinsHistoryResponse> datas) {
		this.datas = datas;
	}
	
	/**
	 * Creates the list if none exists and then appends the items; like setDatas, it does not
	 * refresh the view.
	 */
	public void addDatas(List<LawCoinsHistoryResponse> datas) {
		if (this.datas == null) {
			this.datas = new ArrayList<LawCoinsHistoryResponse>();
		}
		
		this.datas.addAll(datas);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public LawCoinsHistoryResponse getItem(int i) {
		// Called only for positions below getCount, which is zero while datas is null.
		return datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		
		 // A new row stores its holder as the view tag, so a recycled row gets its bound fields
		 // back without another lookup.
		 if (view == null) {
	            view = View.inflate(context, R.layout.activity_my_lawyer_coins_list_item, null);
	            holder = new ViewHolder(view);
	            view.setTag(holder);
	        } else {
	            holder = (ViewHolder) view.getTag();
	        }

        // Only the way, number and time fields are set here; the label and divider views keep
        // their layout values.
        holder.mCoinsWay.setText(getWay(getItem(i).getMoneyInterfaceId()));
        // Adding an empty string turns the number into text before it reaches setText.
        holder.mCoinsNum.setText(getItem(i).getNumber() + "");
        holder.mCoinsTime.setText(getItem(i).getMoneyDate().getTimeString());
		
		return view;
	}
	
	/**
	 * Maps a coin interface id to a fixed Chinese label, e.g. 221 gives the seven-day check-in
	 * reward label; any unlisted id gives the fallback label.
	 */
	private String getWay(int moneyInterfaceId) {
		switch (moneyInterfaceId) {
		case 1:
			return "充值";
		case 220:
			return "普通签到奖励";
		case 221:
			return "连续7天签到奖励";
		case 222:
			return "连续15天签到奖励";
		case 223:
			return "连续30天签到奖励";
		case 224:
			return "第一次发表博文奖励";
		case 225:
			return "普通用户认证";
		case 226:
			return "律师用户";
		default:
			return "其他";
		}
	}

	static class ViewHolder {
		@InjectView(R.id.my_lawyer_coins_way)
		TextView mCoinsWay;
		@InjectView(R.id.my_lawyer_coins_time)
		TextView mCoinsTime;
		@InjectView(R.id.my_lawyer_coins_label)
		TextView mCoinsLabel;
		@InjectView(R.id.my_lawyer_coins_num)
		TextView mCoinsNum;
		@InjectView(R.id.my_lawyer_coins_divider)
		TextView mCoinsDivider;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
