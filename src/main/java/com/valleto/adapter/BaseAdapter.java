/*
 * Base RecyclerView adapter that holds a list of items and offers helpers that change the list and
 * send the matching change notification.
 */
package com.valleto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 抽象的RecyclerView Adapter基类
 *
 * @param <E> 数据Item封装类型
 * @param <VH> ViewHolder类型
 */
public abstract class BaseAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<E> mItems;
    protected boolean mDebug = false;//开关调试

    public BaseAdapter(Context context, List<E> items) {
        mContext = context;
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    protected LayoutInflater mInflater;

    @Override
    public int getItemCount() {
        // A null list counts as empty; the other helpers need a non-null list.
        return mItems != null ? mItems.size() : 0;
    }

    public E getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void refreshList(List<E> list) {
        mItems = list;
        notifyDataSetChanged();
    }

    public boolean remove(E item) {
        // The index is taken before removal, so the notification names the slot the item held.
        int pos = mItems.indexOf(item);
        if (pos >= 0) {
            mItems.remove(item);
            notifyItemRemoved(pos);
            return true;
        }
        return false;
    }

    public void add(E data) {
        mItems.add(data);
        notifyItemInserted(mItems.size() - 1);
    }

    public void addAll(List<E> data) {
        // The start is read before adding, e.g. 3 items plus 2 new notifies a range starting at 3
        // with length 2.
        int start = mItems.size();
        mItems.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }
}
