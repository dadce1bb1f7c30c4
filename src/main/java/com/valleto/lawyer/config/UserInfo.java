/*
 * Holds the signed-in user's profile as one shared instance backed by the "UserInfo-Info"
 * preferences file. On first getInstance, SPInitializtionTool fills the @SPEntry fields. Every
 * setter then writes its value under a key equal to the field name, using the context passed to
 * the most recent getInstance. Getters return only the in-memory field, so a value written to the
 * file by other code is not seen until the instance is recreated.
 */
package com.valleto.lawyer.config;

import android.content.Context;

import com.valleto.annotation.sp.SPEntry;
import com.valleto.annotation.sp.SPFile;
import com.valleto.annotation.sp.SPInitializtionTool;
import com.valleto.lawyer.bean.response.LoginResponse;
import com.valleto.util.PreferencesUtils;

@SPFile(fileName = "UserInfo-Info")
public class UserInfo {
    public LoginResponse loginData;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
        // userType is written with putInt under the key "userType". Its field declaration sits
        // below the accessors.
        PreferencesUtils.putInt(context, "UserInfo-Info", "userType", userType);
    }

    /**
     * Each annotated field has a setter here that persists it under a key spelled exactly like the
     * field. Renaming a field without changing its key string would split the loaded and the
     * written values.
     */
    @SPEntry
    private int userType;
    @SPEntry
    private boolean logined;
    @SPEntry
    private String password;
    @SPEntry
    private String userName;
    @SPEntry
    private String userRole;
    @SPEntry
    private String tokenKey;
    @SPEntry
    private int lawyerGrade;
    @SPEntry
    private String picture;
    @SPEntry
    private int fansNum;
    @SPEntry
    private String realName;
    @SPEntry
    private int storeNum;
    @SPEntry
    private int attentionNum;
    @SPEntry
    private String adept;
    @SPEntry
    private int lyunMoney;
    @SPEntry
    private int checkStatus;
    @SPEntry
    private String address;
    @SPEntry
    private boolean autoLogin;
    @SPEntry
    private boolean istranslateExper;
    @SPEntry
    private int relevanceId;

    /**
     * The constructor is protected, so callers outside the package obtain the shared instance
     * through getInstance.
     */
    protected UserInfo() {

    }

    protected static UserInfo instance;
    private Context context;

    /**
     * The instance is created and loaded only once. A later call with another context does not
     * reload any values; it only swaps the context used for writes.
     */
    public static UserInfo getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfo();
            SPInitializtionTool.init(context, instance);
        }
        instance.context = context;
        return instance;
    }

    public boolean isLogined() {
        return logined;
    }

    /**
     * The parameter name differs from the field, but the value goes to the field logined and to
     * the key "logined".
     */
    public void setLogined(boolean iLogined) {
        logined = iLogined;
        PreferencesUtils.putBoolean(context, "UserInfo-Info", "logined", logined);
    }

    public String getPassword() {
        return password;
    }

    /**
     * The password is stored as given under the key "password", with no change by this class.
     */
    public void setPassword(String password) {
        this.password = password;
        PreferencesUtils.putString(context, "UserInfo-Info", "password", password);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        PreferencesUtils.putString(context, "UserInfo-Info", "userName", this.userName);
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
        PreferencesUtils.putString(context, "UserInfo-Info", "userRole", this.userRole);
    }

    public String getTokenKey() {
        return tokenKey;
    }

    /**
     * The token key is persisted like the other strings. Callers read it back through getTokenKey
     * from memory.
     */
    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
        PreferencesUtils.putString(context, "UserInfo-Info", "tokenKey", this.tokenKey);
    }

    public int getLawyerGrade() {
        return lawyerGrade;
    }

    public void setLawyerGrade(int lawyerGrade) {
        this.lawyerGrade = lawyerGrade;
        PreferencesUtils.putInt(context, "UserInfo-Info", "lawyerGrade", this.lawyerGrade);
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
        PreferencesUtils.putString(context, "UserInfo-Info", "picture", this.picture);
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
        PreferencesUtils.putInt(context, "UserInfo-Info", "fansNum", this.fansNum);
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
        PreferencesUtils.putString(context, "UserInfo-Info", "realName", this.realName);
    }

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
        PreferencesUtils.putInt(context, "UserInfo-Info", "storeNum", this.storeNum);
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
        PreferencesUtils.putInt(context, "UserInfo-Info", "attentionNum", this.attentionNum);
    }

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
        PreferencesUtils.putString(context, "UserInfo-Info", "adept", this.adept);
    }

    public int getLyunMoney() {
        return lyunMoney;
    }

    public void setLyunMoney(int lyunMoney) {
        this.lyunMoney = lyunMoney;
        PreferencesUtils.putInt(context, "UserInfo-Info", "lyunMoney", this.lyunMoney);
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
        PreferencesUtils.putInt(context, "UserInfo-Info", "checkStatus", this.checkStatus);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        PreferencesUtils.putString(context, "UserInfo-Info", "address", this.address);
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        PreferencesUtils.putBoolean(context, "UserInfo-Info", "autoLogin", this.autoLogin);
    }

    /**
     * This getter has the same name as the field, and its setter uses the key "istranslateExper".
     */
    public boolean istranslateExper() {
        return istranslateExper;
    }

    public void setIstranslateExper(boolean istranslateExper) {
        this.istranslateExper = istranslateExper;
        PreferencesUtils.putBoolean(context, "UserInfo-Info", "istranslateExper", this.istranslateExper);
    }

    public int getRelevanceId() {
        return relevanceId;
    }

    /**
     * Like the other int setters, it writes with putInt, so the stored type must stay an int for
     * the initial load to match.
     */
    public void setRelevanceId(int relevanceId) {
        this.relevanceId = relevanceId;
        PreferencesUtils.putInt(context, "UserInfo-Info", "relevanceId", this.relevanceId);
    }

}
