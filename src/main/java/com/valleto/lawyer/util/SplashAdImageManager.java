/*
 * Keeps splash-ad image URIs in ACache as JSON text under three keys: an unordered set of URIs, a
 * separately saved ordered list, and a version string. addImage and removeImage read the whole
 * set, change it and write it back, so duplicates collapse and insertion order is not kept.
 */
package com.valleto.lawyer.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valleto.util.ACache;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 广告图片管理类
 */
public class SplashAdImageManager {
    /** 图片列表 */
    private static final String mImgsKey = "splash_ad_imgs";
    /** 图片版本号 */
    private static final String mImgsVersion = "splash_ad_imgs_id";
    /** 排过序的图片列表 */
    private static final String mOrderedImgsKey = "splash_ad_ordered_imgs";

    private Context context;

    private SplashAdImageManager() {
    }

    private SplashAdImageManager(Context context) {
        this.context = context;
    }

    /**
     * Builds a new manager on each call rather than reusing one; since each instance holds only
     * the context, instances share no in-memory state.
     */
    public static SplashAdImageManager getInstance(Context context) {
        return new SplashAdImageManager(context);
    }

    /**
     * 添加一个图片下载信息
     */
    public void addImage(String uri) {
        // Wrapping the list in a HashSet drops a duplicate uri before saving. Gson writes the set
        // as a JSON array, which getAllImages reads back as a list.
        HashSet<String> imgs = new HashSet<>(getAllImages());
        imgs.add(uri);
        ACache.get(context).put(mImgsKey, new Gson().toJson(imgs));
    }

    /**
     * 移除一个图片下载信息
     */
    public void removeImage(String uri) {
        HashSet<String> imgs = new HashSet<>(getAllImages());
        imgs.remove(uri);
        ACache.get(context).put(mImgsKey, new Gson().toJson(imgs));
    }

    /**
     * 取出所有图片下载信息
     */
    public ArrayList<String> getAllImages() {
        ArrayList<String> imgs = new Gson().fromJson(
                ACache.get(context).getAsString(mImgsKey),
                new TypeToken<ArrayList<String>>() {
                }.getType());

        // When nothing is stored under the key, fromJson gives null, so callers get an empty list
        // instead.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }

        return imgs;
    }

    public ArrayList<String> getOrderedImages() {
        ArrayList<String> imgs = new Gson().fromJson(
                ACache.get(context).getAsString(mOrderedImgsKey),
                new TypeToken<ArrayList<String>>() {
                }.getType());

        if (imgs == null) {
            imgs = new ArrayList<>();
        }

        return imgs;
    }

    /**
     * 存储最终排序的图片顺序
     *
     * @param orderedImgs 最终顺序
     */
    public void saveOrderedImages(ArrayList<String> orderedImgs) {
        ACache.get(context).put(mOrderedImgsKey, new Gson().toJson(orderedImgs));
    }

    /**
     * 清空所有图片下载信息
     */
    public void clearAllImgs() {
        // Both image lists are cleared but the version entry is kept; clearVersion removes it
        // separately.
        ACache.get(context).remove(mImgsKey);
        ACache.get(context).remove(mOrderedImgsKey);
    }

    /**
     * 清除VersionID信息
     */
    public void clearVersion() {
        ACache.get(context).remove(mImgsVersion);
    }

    /**
     * 返回所有图片的VersionID
     */
    public String getVersion() {
        return ACache.get(context).getAsString(mImgsVersion);
    }

    /**
     * 存储所有图片的VersionID
     */
    public void setVersion(String version) {
        ACache.get(context).put(mImgsVersion, version);
    }
}
