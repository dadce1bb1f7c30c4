/*
 * Shows bank cards in a list, one row per card with its icon, bank name, card type and the last
 * four digits of the card number. The list comes from setDatas and can shrink through deleteItem.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.valleto.lawyer.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.bean.response.WalletCardResponse;
import com.valleto.lawyer.util.LYunImageLoader;

import java.util.List;

/**
 * 钱包 - 银行卡列表：银行图标、银行名称、卡类型、卡号后四位
 */
public class WalletCardAdapter extends BaseAdapter {
	private Context context;
	private List<WalletCardResponse> datas;

	public WalletCardAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the caller's list without copying it and without redrawing; deleteItem later removes
	 * entries from this same list.
	 */
	public void setDatas(List<WalletCardResponse> datas) {
		this.datas = datas;
	}

	/**
	 * 删除一行并刷新列表
	 */
	public void deleteItem(int position) {
		// datas must be set and position must be in range, or remove throws. Because the list is
		// the caller's own object, the caller's list loses the entry too.
		datas.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public WalletCardResponse getItem(int i) {
		return datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_wallet_card, null);
			holder = new ViewHolder();
			holder.mBankIc = (ImageView) view.findViewById(R.id.wallet_card_item_bank_ic);
			holder.mBankName = (TextView) view.findViewById(R.id.wallet_card_item_bank_name);
			holder.mCardType = (TextView) view.findViewById(R.id.wallet_card_item_card_type);
			holder.mCardNo = (TextView) view.findViewById(R.id.wallet_card_item_card_no);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		WalletCardResponse card = getItem(i);
		LYunImageLoader.displayImage(card.getBankCardImg(), holder.mBankIc);
		holder.mBankName.setText(card.getBankName());
		holder.mCardType.setText(card.getCardType());
		String cardId = card.getCardId();
		// Keeps the last four characters, so "6222021234567890" shows 7890 after the label. A
		// number of four or fewer characters is shown whole.
		holder.mCardNo.setText("尾号" + (cardId.length() > 4 ? cardId.substring(cardId.length() - 4) : cardId));
		return view;
	}

	static class ViewHolder {
		ImageView mBankIc;
		TextView mBankName;
		TextView mCardType;
		TextView mCardNo;
	}

}
