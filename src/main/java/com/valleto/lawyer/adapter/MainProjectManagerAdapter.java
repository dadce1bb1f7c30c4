/*
 * Renders a caller-owned list of cases as rows of title, creation date and status text. Rows keep
 * a ViewHolder in the view tag to skip repeated lookups; the list is read live, so the caller
 * notifies after changing it.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.Projectcase.ProjectCaseContent;
import com.valleto.util.LYunUtils;

import java.util.List;

/**
 * 项目管理列表：标题、创建日期、状态
 */
public class MainProjectManagerAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<ProjectCaseContent> data;

	public MainProjectManagerAdapter(Context context, List<ProjectCaseContent> data) {
		layoutInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * 返回位置：列表页以id作为数据的下标
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.main_project_manager_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.project_manager_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.project_manager_item_date);
			holder.status = (TextView) convertView.findViewById(R.id.project_manager_item_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProjectCaseContent content = data.get(position);
		holder.title.setText(content.getTitle());
		// A null creation date shows blank instead of throwing.
		holder.date.setText(content.getCreateDate() == null ? "" : LYunUtils.formatDate2YMD(content.getCreateDate().getTime()));
		// Only status 1 reads as ongoing; any other value, 0 included, reads as ended.
		holder.status.setText(content.status == 1 ? "进行中" : "已结束");
		return convertView;
	}

	/**
	 * Caches a row's three TextViews; stored as the view tag when the row is first inflated.
	 */
	private class ViewHolder {
		TextView title, date, status;
	}
}
