/*
 * Keeps its own list of attachments for a mail being written and shows each with its name and a
 * readable size. Each mutator changes the list and then notifies, so callers need not call
 * notifyDataSetChanged.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.mail.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 写邮件时已添加的附件，每格显示文件名和大小
 */
public class AttachmentAdapter<T extends Attachment> extends BaseAdapter {

	private Context mContext;
	private List<T> mList = new ArrayList<T>();

	public AttachmentAdapter(Context context) {
		mContext = context;
	}

	public void appendToList(T item) {
		mList.add(item);
		notifyDataSetChanged();
	}

	/**
	 * getList and getmList return the same live list; changes made through it do not notify the
	 * view.
	 */
	public List<T> getList() {
		return mList;
	}

	public List<T> getmList() {
		return mList;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Position must be in 0..getCount()-1, or remove throws.
	 */
	public void clearPositionList(int position) {
		mList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mail_attachment, parent, false);
		}
		T item = mList.get(position);
		((TextView) convertView.findViewById(R.id.mail_attachment_name)).setText(item.getFileName());
		((TextView) convertView.findViewById(R.id.mail_attachment_size)).setText(formatSize(item.getFileSize()));
		return convertView;
	}

	/**
	 * Under 1024 bytes shows bytes, under 1 MiB whole kilobytes rounded down, otherwise megabytes
	 * to one decimal: 500 gives 500B, 1536 gives 1KB, 3145728 gives 3.0MB.
	 */
	private static String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return size / 1024 + "KB";
		}
		// String.format uses the default locale, so the decimal separator may be a comma.
		return String.format("%.1fMB", size / 1024f / 1024f);
	}

}
