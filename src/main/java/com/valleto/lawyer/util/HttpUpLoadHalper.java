/*
 * Hands out one lazily created shared instance through getsInstance.
 */
package com.valleto.lawyer.util;

/**
 * 上传下载协助类
 */
public class HttpUpLoadHalper {
    private static HttpUpLoadHalper sInstance;

    public static HttpUpLoadHalper getsInstance() {
        if (sInstance == null) {
            synchronized (HttpUpLoadHalper.class) {
                // The null check is repeated under the class lock so that two threads racing on
                // the first call do not both construct an instance.
                if (sInstance == null) {
                    sInstance = new HttpUpLoadHalper();
                }
            }
        }
        return sInstance;
    }

    private HttpUpLoadHalper() {

    }

    public void upLoadFile(){

    }

    public void uploadImages(){

    }
}
