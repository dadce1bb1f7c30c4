/*
 * RecyclerView adapter for a list of saved items. Each row shows the item's title and, after a
 * fixed label, its save time formatted by LYunUtils.formatDate2YMD. The date is blank when no
 * create time exists. The constructor keeps its own reference to the list it also hands to the
 * base class, and binding reads rows from that reference.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleto.adapter.BaseAdapter;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.MyStoreContent;
import com.valleto.util.LYunUtils;

import java.util.List;

public class Adapter4CollectionList extends BaseAdapter<MyStoreContent,Adapter4CollectionList.ViewHolder> {

    private Context context;
    /**
     * onBindViewHolder reads rows from this reference, so it must be the same list whose size the
     * base adapter reports.
     */
    private List<MyStoreContent> data;

    public Adapter4CollectionList(Context context,List<MyStoreContent> data){
        super(context, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false leaves attaching the row to RecyclerView itself.
        View itemView = mInflater.inflate(R.layout.collection_list_item,viewGroup,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        MyStoreContent content = data.get(i);
        viewHolder.title.setText(content.getTitle());
        if(content.getCreateTime() != null){
            viewHolder.date.setText("收藏时间：" + LYunUtils.formatDate2YMD(content.getCreateTime().getTime()));
        }else{
            // Clearing the text is needed because holders are recycled; a row without a date would
            // otherwise keep the previous row's date.
            viewHolder.date.setText("");
        }
    }

    /**
     * Finds the two text views once per created row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
            date = (TextView) itemView.findViewById(R.id.item_time);
        }
    }

}
