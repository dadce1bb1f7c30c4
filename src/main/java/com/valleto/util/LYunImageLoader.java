/*
 * Static front for Universal Image Loader; each call resolves the given uri with
 * LYunAPIRequest.resolveUrl before passing it on. Plain images use IMAGE_OPTIONS. Avatars use
 * AVATAR_OPTIONS, so the default avatar fills the view while loading, for an empty uri and after a
 * failure. The loader must already be initialized before any call.
 */
package com.valleto.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.valleto.R;
import com.valleto.http.LYunAPIRequest;

/**
 * 图片加载，基于 Universal Image Loader（由 Application 初始化）
 */
public class LYunImageLoader {

	/**
	 * Caches in memory and on disk but sets no placeholder images.
	 */
	private static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	private static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_default_avatar)
			.showImageForEmptyUri(R.drawable.ic_default_avatar)
			.showImageOnFail(R.drawable.ic_default_avatar)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static void displayImage(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(LYunAPIRequest.resolveUrl(uri), imageView, IMAGE_OPTIONS);
	}

	public static void displayAvatar(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(LYunAPIRequest.resolveUrl(uri), imageView, AVATAR_OPTIONS);
	}

	public static void displayAvatar(String uri, ImageAware imageAware) {
		ImageLoader.getInstance().displayImage(LYunAPIRequest.resolveUrl(uri), imageAware, AVATAR_OPTIONS);
	}

	/**
	 * Blocks the calling thread until the bitmap is loaded, so it belongs off the main thread.
	 */
	public static Bitmap loadImageSync(String uri, DisplayImageOptions options) {
		return ImageLoader.getInstance().loadImageSync(LYunAPIRequest.resolveUrl(uri), options);
	}

	public static DiskCache getDiskCache() {
		return ImageLoader.getInstance().getDiskCache();
	}
}
