package com.valleto.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleto.lawyer.util.LYunImageLoader;

/**
 * CommonAdapter的行ViewHolder，缓存行内查找过的View
 */
public class ViewHolder {

	private static final String AVATAR_URL = "https://app.example:8444/api/user-img.htm?name=";

	private final SparseArray<View> mViews;

	private int mPosition;

	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * Inflates a new row when convertView is null, otherwise reuses the holder kept in its tag.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	/**
	 * Inflates the ViewStub on the first call and returns the inflated view on every call.
	 */
	public View viewStubInflate(int viewId) {
		View view = getView(viewId);
		if (view instanceof ViewStub) {
			view = ((ViewStub) view).inflate();
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		TextView view = (TextView) getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * true shows the view, false hides it (GONE).
	 */
	public ViewHolder setVisibility(int viewId, boolean visible) {
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Hides the view (GONE).
	 */
	public ViewHolder setVisibility(int viewId) {
		return setVisibility(viewId, false);
	}

	public ViewHolder setOnClick(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	/**
	 * The url is used as given.
	 */
	public ViewHolder setImageByUrl(int viewId, String url) {
		LYunImageLoader.displayImage(url, (ImageView) getView(viewId));
		return this;
	}

	/**
	 * fileName is the picture name of a user; the user image path is put before it.
	 */
	public void displayAvatar(ImageView imageView, String fileName) {
		LYunImageLoader.displayAvatar(AVATAR_URL + fileName, imageView);
	}

	/**
	 * url is already a full address, so nothing is put before it.
	 */
	public void displayAvatarNone(ImageView imageView, String url) {
		LYunImageLoader.displayAvatar(url, imageView);
	}
}
