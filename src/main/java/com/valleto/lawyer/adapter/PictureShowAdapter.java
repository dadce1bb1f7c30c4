/*
 * Shows the selected local image paths as tiles, each with a delete button, followed by one upload
 * tile while fewer than eight paths are selected. The adapter keeps the caller's path list, so a
 * delete tap removes that path from the caller's list and then redraws. getView tells the upload
 * tile from an image tile by comparing the position with the list size.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valleto.lawyer.R;
import com.valleto.lawyer.util.LYunImageLoader;

import java.util.ArrayList;

public class PictureShowAdapter extends BaseAdapter {
	private LayoutInflater inflater; 
	private Context mContext;
	/**
	 * Stays -1 until setSelectedPosition is called; getView does not read it.
	 */
	private int selectedPosition = -1;// 选中的位置
	private boolean shape;
	/**
	 * The same list object the caller passed in, so changes on either side are seen by the other.
	 */
	ArrayList<String> mSelectPath;

	/**
	 * Removes the path stored in the tapped button's tag; with duplicate paths, ArrayList.remove
	 * removes only the first match.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mSelectPath.remove((String) v.getTag());
			notifyDataSetChanged();
		}
	};

	public PictureShowAdapter(Context c,ArrayList<String> mSelectPath) {
		inflater = LayoutInflater.from(c);
		mContext = c;
		this.mSelectPath = mSelectPath;
	}
	
	/**
	 * Created with the adapter, so it is bound to the Looper of the thread that built it; a
	 * message with what equal to 1 redraws the grid, and other values do nothing more.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	public void update() {
	}

	@Override
	public int getCount() {
		// With eight paths there are eight tiles and no upload tile; otherwise the count is size
		// plus one, e.g. three paths give four tiles, with the upload tile at position 3.
		if(mSelectPath.size() == 8){
			return 8;
		}
		return (mSelectPath.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		// Valid only for image tiles; the upload tile position equals the list size and has no
		// path.
		return mSelectPath.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * ListView Item设置
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * ListView Item设置
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The upload tile always gets a newly inflated view, not a recycled one.
		if (convertView == null || position==mSelectPath.size()) {
			convertView = inflater.inflate(R.layout.item_published_grida, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(position ==mSelectPath.size()) {
			// The upload tile shows the upload icon and hides its delete button.
			holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.upload_image_icon));
			if(position == 8){
				holder.image.setVisibility(View.GONE);
			}
			holder.delete.setVisibility(View.GONE);
		}else{
			// The file scheme is added so the image loader reads the path from local storage.
			LYunImageLoader.displayImage("file://" + mSelectPath.get(position), holder.image);
			holder.delete.setVisibility(View.VISIBLE);
			// The tag carries the path so the shared click listener knows which entry to remove.
			holder.delete.setTag(mSelectPath.get(position));
			holder.delete.setOnClickListener(listener);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView delete;

		public ViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.item_grida_image);
			delete = (ImageView) view.findViewById(R.id.image_delete);
		}
	}
	public void loading() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
				}
			}
		}).start();
	}
}
