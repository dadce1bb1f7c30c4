/*
 * Holds the signed-in user's login flag, credentials, token and real-name status as one shared
 * instance backed by the SharedPreferences file "UserInfo-Info". The first getInstance call loads
 * every field through SPInitializtionTool. Each setter then updates its field and writes the same
 * value to that file, so the two stay in step.
 */
package com.valleto.control;

import android.content.Context;

import com.valleto.annotation.sp.SPEntry;
import com.valleto.annotation.sp.SPFile;
import com.valleto.annotation.sp.SPInitializtionTool;
import com.valleto.util.PreferencesUtils;

@SPFile(fileName = "UserInfo-Info")
public class UserInfo {
    /**
     * Created once and reused; later calls only replace its context.
     */
    protected static UserInfo instance;
    private Context context;
    /**
     * No key is given, so each field is stored under its own name, and the setters' keys must
     * spell these names exactly.
     */
    @SPEntry
    private boolean logined;
    @SPEntry
    private String password;
    @SPEntry
    private String userName;
    @SPEntry
    private String tokenKey;
    @SPEntry
    private boolean isRealNameAuthed;
    @SPEntry
    private boolean isRealNameAuthInfoCommited;

    protected UserInfo() {
    }

    public static UserInfo getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfo();
            SPInitializtionTool.init(context, instance);
        }
        // Setters write with the context of the most recent caller.
        instance.context = context;
        return instance;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
        // The file name and key repeat the SPFile name and the field name, so the next load reads
        // this value back.
        PreferencesUtils.putBoolean(context, "UserInfo-Info", "logined", logined);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        PreferencesUtils.putString(context, "UserInfo-Info", "password", password);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        PreferencesUtils.putString(context, "UserInfo-Info", "userName", userName);
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
        PreferencesUtils.putString(context, "UserInfo-Info", "tokenKey", tokenKey);
    }

    public boolean isRealNameAuthed() {
        return isRealNameAuthed;
    }

    public void setIsRealNameAuthed(boolean isRealNameAuthed) {
        this.isRealNameAuthed = isRealNameAuthed;
        PreferencesUtils.putBoolean(context, "UserInfo-Info", "isRealNameAuthed", isRealNameAuthed);
    }

    public boolean isRealNameAuthInfoCommited() {
        return isRealNameAuthInfoCommited;
    }

    public void setIsRealNameAuthInfoCommited(boolean isRealNameAuthInfoCommited) {
        this.isRealNameAuthInfoCommited = isRealNameAuthInfoCommited;
        PreferencesUtils.putBoolean(context, "UserInfo-Info", "isRealNameAuthInfoCommited", isRealNameAuthInfoCommited);
    }

}
