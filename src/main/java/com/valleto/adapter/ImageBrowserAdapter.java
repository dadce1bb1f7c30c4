/*
 * Pages through a list of image paths, showing each in a PhotoView loaded from a local file or
 * from a remote address by name. With more than one image the count is made very large and
 * positions wrap around the list, so swiping never reaches an end.
 */
package com.valleto.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valleto.util.LYunImageLoader;
import com.valleto.widget.photoview.PhotoView;

import java.util.ArrayList;

public class ImageBrowserAdapter extends PagerAdapter {
    public ArrayList<String> mPhotos;
    private Context context;
    private LYunImageLoader imageLoader;
    private boolean fromFile;

    public ImageBrowserAdapter(Context mContext, ArrayList<String> mList) {
        context = mContext;
        imageLoader = new LYunImageLoader();
        if (mList != null) {
            mPhotos = mList;
        }
    }

    public ImageBrowserAdapter(Context mContext, ArrayList<String> mList, boolean fromFile) {
        imageLoader = new LYunImageLoader();
        context = mContext;
        if (mList != null) {
            mPhotos = mList;
        }
        this.fromFile = fromFile;
    }

    @Override
    public int getCount() {
        // Positions map to photos by modulo, e.g. with 3 photos position 7 shows index 1.
        return mPhotos.size() > 1 ? Integer.MAX_VALUE : mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView mImageView = new PhotoView(container.getContext());
        String photo = mPhotos.get(position % mPhotos.size());

        if (fromFile) {
            imageLoader.displayImage("file://" + photo, mImageView);
        } else {
            imageLoader.displayImage("http://images.example/user-img.htm?name=" + mPhotos.get(position % mPhotos.size()), mImageView);
        }

        container.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view itself is the page key, matched by identity in isViewFromObject and removed in
        // destroyItem.
        return mImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
