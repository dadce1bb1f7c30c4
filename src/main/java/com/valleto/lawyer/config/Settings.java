/*
 * Holds four app switches as one shared instance backed by the "Settings" preferences file.
 * SPInitializtionTool loads the @SPEntry fields only when the instance is first created. Each
 * setter updates the field and writes the same key, using the context from the latest getInstance
 * call.
 */
package com.valleto.lawyer.config;

import android.content.Context;

import com.valleto.annotation.sp.SPEntry;
import com.valleto.annotation.sp.SPFile;
import com.valleto.annotation.sp.SPInitializtionTool;
import com.valleto.util.PreferencesUtils;

@SPFile(fileName = "Settings")
public class Settings {
    protected static Settings instance;
    private Context context;
    @SPEntry
    protected boolean receivePush = false;//接收消息推送
    @SPEntry
    protected boolean loadImageOnlyWifi = false;//仅wifi下加载图片
    @SPEntry
    protected boolean nightMode = false;//夜间模式
    @SPEntry
    protected boolean muteMode = false;//免打扰模式
    protected boolean isNotFirstRunApp = false;

    protected Settings() {

    }

    public static Settings getInstance(Context context) {
        if (instance == null) {
            instance = new Settings();
            SPInitializtionTool.init(context, instance);
        }
        // The context is replaced on every call, so later setters write through the newest
        // caller's context.
        instance.context = context;
        return instance;
    }

    public boolean isReceivePush() {
        return receivePush;
    }

    public void setReceivePush(boolean receivePush) {
        this.receivePush = receivePush;
        PreferencesUtils.putBoolean(context, "Settings", "receivePush", receivePush);
    }

    public boolean isLoadImageOnlyWifi() {
        return loadImageOnlyWifi;
    }

    public void setLoadImageOnlyWifi(boolean loadImageOnlyWifi) {
        this.loadImageOnlyWifi = loadImageOnlyWifi;
        PreferencesUtils.putBoolean(context, "Settings", "loadImageOnlyWifi", loadImageOnlyWifi);
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        PreferencesUtils.putBoolean(context, "Settings", "nightMode", nightMode);
    }

    public boolean isMuteMode() {
        return muteMode;
    }

    public void setMuteMode(boolean muteMode) {
        this.muteMode = muteMode;
        PreferencesUtils.putBoolean(context, "Settings", "muteMode", muteMode);
    }

    /**
     * This value is read from preferences on every call rather than taken from the field. It is
     * stored under the key "isFirstRunApp", even though the field is named isNotFirstRunApp.
     */
    public boolean isNotFirstRunApp() {
        isNotFirstRunApp=PreferencesUtils.getBoolean(context, "Settings", "isFirstRunApp");
        return isNotFirstRunApp;
    }

    public void setNotFirstRunApp(boolean isNotFirstRunApp) {
        this.isNotFirstRunApp = isNotFirstRunApp;
        PreferencesUtils.putBoolean(context, "Settings", "isFirstRunApp", this.isNotFirstRunApp);
    }
}
