/*
 * Fills a list whose first two rows are fixed layouts and whose other rows each show one
 * IndexResponse lawyer entry. Positions are offset by two: getCount adds two to the data size, and
 * getItem subtracts two and returns null for the two fixed rows. getView inflates a new view on
 * every call and binds data rows through a ButterKnife ViewHolder. Row taps and avatar taps both
 * send the adapter position, not the data index, to OnItemClickListener. The three background
 * bitmaps are decoded once in the constructor and then cycled across the data rows.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.pagemain.bean.response.IndexResponse;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.widget.CircleImageView;

import java.io.InputStream;
import java.util.List;

public class MainIndexListViewAdapter extends BaseAdapter {

    private Context      context;
    /**
     * Holds three bitmaps, decoded once; getView picks one by data index modulo the array length.
     */
    private Bitmap[]     bgImages;
    /**
     * May be null until setDatas is called; getCount treats null as an empty list, so only the two
     * fixed rows show.
     */
    private List<IndexResponse> datas;
    private OnItemClickListener onItemClickListener;

    /**
     * All three background images are decoded at once here, so each one costs memory for as long
     * as the adapter lives.
     */
    public MainIndexListViewAdapter(Context context) {
        this.context = context;
        bgImages = new Bitmap[] {
                readBitMap(context, R.drawable.bg_index_1),
                readBitMap(context, R.drawable.bg_index_2),
                readBitMap(context,R.drawable.bg_index_3)
        };
    }

    /**
     * Stores the list reference only; the caller must call notifyDataSetChanged for the list view
     * to redraw.
     */
    public void setDatas(List<IndexResponse> datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // Five entries give seven rows: positions 0 and 1 are fixed, and positions 2 to 6 map to
        // entries 0 to 4.
        return (datas == null ? 0 : datas.size()) + 2;
    }

    @Override
    public IndexResponse getItem(int position) {
        // Returns null for the two fixed rows; for example, position 2 reads datas.get(0).
        return position < 2 ? null : datas.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final View itemView;
        // Positions 0 and 1 each inflate their own fixed layout with no data bound; every other
        // position is a lawyer row.
        switch (position) {

            case 0:
                itemView = View.inflate(context, R.layout.item_index_im, null);
                break;

            case 1:
                itemView = View.inflate(context, R.layout.item_index_overseas_chances, null);
                break;

            default:
                itemView = View.inflate(context, R.layout.item_index_lawyer_list, null);
                // Building the holder runs ButterKnife injection on the new view, so all of its
                // fields are set before use.
                ViewHolder holder = new ViewHolder(itemView);
                IndexResponse indexResponse= getItem(position);
                // The value is null only when the list element itself is null; the view is then
                // returned without any data bound.
                if(indexResponse!=null){
                	holder.item_sign.setVisibility(View.VISIBLE);
                	holder.mAdept.setText(indexResponse.getStrongField());
                	// Builds the seniority text around getEmpAge, so an age of 5 is shown between
                	// the two Chinese characters on either side of it.
                	holder.mSeniority.setText("从业"+getItem(position).getEmpAge()+"年");
                	// The avatar is loaded from an image service URL made by appending the picture
                	// name as the name query value.
                	LYunImageLoader.displayAvatar("https://images.example:8444/api/user-img.htm?name="+getItem(position).getPicture(), holder.mAvatar);
                	holder.price_layout.setVisibility(View.VISIBLE);
                	holder.mUserName_main.setVisibility(View.VISIBLE);
                	// This row shows the main name label and hides the price and the other name
                	// label, but both name labels still get the same text below.
                	holder.mprice.setVisibility(View.GONE);
                	holder.mUserName_find.setVisibility(View.GONE);
                	// A non-empty lawyer type is added in parentheses after the name, e.g. name
                	// "Li" and type "A" give "Li(A)"; an empty type shows the name alone.
                	if(!indexResponse.getLawyerType().equals("")){
                		holder.mUserName_find.setText(indexResponse.getRealName()+"("+indexResponse.getLawyerType()+")");
	                	holder.mUserName_main.setText(indexResponse.getRealName()+"("+indexResponse.getLawyerType()+")");
                	}else{
	                	holder.mUserName_find.setText(indexResponse.getRealName());
	                	holder.mUserName_main.setText(indexResponse.getRealName());
                	}
                	LYunImageLoader.displayAvatar("https://images.example:8444/api/user-img.htm?name="+indexResponse.getPicture(), holder.mAvatar);
                	// The background is picked by data index and repeats every three rows, so
                	// position 2 uses the first image and position 5 uses it again.
                	holder.mBgImage.setImageBitmap(bgImages[(position - 2) % bgImages.length]);
                	// Reports the adapter position, so a listener that reads datas must subtract
                	// two from it.
                	holder.mAvatar.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View view) {
							if(onItemClickListener!=null){
	                            onItemClickListener.onClickAvatar(position);
	                    	}
						}
                    	
                    });
                }
                break;
        }

        // Every row, including the two fixed ones, reports its position on tap; nothing happens
        // while no listener is set.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    onItemClickListener.onClick(position);
                }
            }
        });

        return itemView;
    }
    
    /**
     * Both callbacks receive adapter positions that count the two fixed rows.
     */
    public interface OnItemClickListener {
        void onClick(int position);
        
        void onClickAvatar(int postion);
    }
    
    /**
     * Decodes a drawable's raw stream into an ARGB_8888 bitmap. The purgeable and input-shareable
     * options only ask the decoder to allow freeing and sharing pixel memory. BitmapFactory
     * returns null if the stream cannot be decoded.
     */
    public static Bitmap readBitMap(Context context, int resId){  
        BitmapFactory.Options opt = new BitmapFactory.Options();  
         opt.inPreferredConfig = Bitmap.Config.ARGB_8888;   
         opt.inPurgeable = true;  
         opt.inInputShareable = true;   

         InputStream is = context.getResources().openRawResource(resId);  
         return BitmapFactory.decodeStream(is,null,opt);   
    }

	/**
	 * Fields are filled by the matching ViewInjector through ButterKnife.inject in the
	 * constructor, so each annotated id must exist in item_index_lawyer_list.
	 */
	static class ViewHolder {
    	@InjectView(R.id.item_find_lawyer_image)
        ImageView mBgImage;
        @InjectView(R.id.item_find_lawyer_user_name_find)
        TextView mUserName_find;
        @InjectView(R.id.item_find_lawyer_user_name_main)
        TextView mUserName_main;
        @InjectView(R.id.lawyer_info_detail_price_interview)
        TextView mprice;
        @InjectView(R.id.item_find_lawyer_adept)
        TextView mAdept;
        @InjectView(R.id.item_find_lawyer_seniority)
        TextView mSeniority;   
        @InjectView(R.id.item_find_lawyer_avatar)
        CircleImageView mAvatar;
        @InjectView(R.id.lawyer_info_layout)
        RelativeLayout price_layout;
        @InjectView(R.id.item_find_lawyer_sign)
        TextView item_sign;
        
       
        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
