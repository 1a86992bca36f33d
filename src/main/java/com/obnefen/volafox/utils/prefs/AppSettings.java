/*
 * Reads and writes app-wide values, such as the session id, login flag, push id, cached JSON and
 * the signed-in user's profile, in one private SharedPreferences file named setting. Each getter
 * returns a fixed default when its key is absent, mostly an empty string, and each setter writes
 * with commit, so the value is on disk before the call returns. The profile is spread over
 * separate keys that getUserInfo and saveUserInfo read and write in step, and the eprId key is
 * shared with getOrgId.
 */
package com.obnefen.volafox.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.bean.UserInfo;

/*appSettings对象*/
public class AppSettings {

    /**
     * Every method here reaches this one file through getPrefs; changing the name points all of
     * them at a new, empty store.
     */
    private static String prefsName = "setting";

    public static SharedPreferences getPrefs() {
        // Looks the file up on each call through the application instance, so no Context argument
        // is needed, but JYApplication must already exist.
        SharedPreferences prefs = JYApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs;
    }

    public static String getSynTime() {
        SharedPreferences prefs = getPrefs();
        // Returns an empty string, not null, when no sync time has been saved.
        return prefs.getString("synTime", "");
    }

    public static void saveSynTime(String lastTime) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putString("synTime", lastTime);
        editor.commit();
    }

    /***
     * 获得会话ID
     **/
    public static String getSessionId() {
        return getPrefs().getString("sessionId", "");
    }

    /*** 保存会话ID  **/
    public static void saveSessionId(String sessionId) {
        Editor editor = getPrefs().edit();
        editor.putString("sessionId", sessionId);
        editor.commit();
    }

    public static String getPushId() {
        return getPrefs().getString("pushId", "");
    }

    public static void saveCardJson(String json) {
        // A null json is stored as an empty string, the same value getCardJson returns when
        // nothing is stored.
        if (json == null) json = "";
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putString("cardJson", json);
        editor.commit();
    }

    public static void saveInquiry(String json) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        // A null json goes straight to putString, which removes the key, so getInquiry then
        // returns its empty default.
        editor.putString("Inquiry", json);
        editor.commit();
    }

    public static String getInquiry() {
        return getPrefs().getString("Inquiry", "");
    }

    public static String getCardJson() {
        return getPrefs().getString("cardJson", "");
    }

    public static void savePushId(String id) {
        Editor editor = getPrefs().edit();
        editor.putString("pushId", id);
        editor.commit();
    }

    public static UserInfo getUserInfo() {
        // Builds a new UserInfo on every call; missing keys give empty strings, sex 1,
        // isDeptLeader 0 and eprId -1.
        UserInfo userInfo = new UserInfo();
        SharedPreferences prefs = getPrefs();
        userInfo.setUserId(prefs.getString("userId", ""));
        userInfo.setName(prefs.getString("userName", ""));
        userInfo.setSex(prefs.getInt("sex", 1));
        userInfo.setDeptName(prefs.getString("deptName", ""));
        userInfo.setRoleName(prefs.getString("roleName", ""));
        userInfo.setMobile(prefs.getString("mobile", ""));
        userInfo.setPhone(prefs.getString("phone", ""));
        userInfo.setEmail(prefs.getString("email", ""));
        userInfo.setQq(prefs.getString("qq", ""));
        userInfo.setHeadUrl(prefs.getString("headUrl", ""));
        userInfo.setDeptId(prefs.getString("deptId", ""));
        userInfo.setIsDeptLeader(prefs.getInt("isDeptLeader", 0));
        userInfo.setUserAccount(prefs.getString("userAccount", ""));
        // eprId is stored as an int; getOrgId reads the same key with the same -1 default.
        userInfo.setEprId(prefs.getInt("eprId", -1));
        userInfo.setPosition(prefs.getString("position", ""));
        return userInfo;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        SharedPreferences prefs = getPrefs();
        // Writes every profile field in one commit under the keys getUserInfo reads, so a key
        // renamed on one side must be renamed on the other.
        Editor editor = prefs.edit();
        editor.putString("userId", userInfo.getUserId());
        editor.putString("userName", userInfo.getName());
        editor.putInt("sex", userInfo.getSex());
        editor.putString("deptName", userInfo.getDeptName());
        editor.putString("roleName", userInfo.getRoleName());
        editor.putString("mobile", userInfo.getMobile());
        editor.putString("phone", userInfo.getPhone());
        editor.putString("email", userInfo.getEmail());
        editor.putString("qq", userInfo.getQq());
        editor.putInt("isDeptLeader", userInfo.getIsDeptLeader());
        editor.putString("headUrl", userInfo.getHeadUrl());
        editor.putString("deptId", userInfo.getDeptId());
        editor.putString("userAccount", userInfo.getUserAccount());
        editor.putInt("eprId", userInfo.getEprId());
        editor.putString("position", userInfo.getPosition());
        editor.commit();
    }

    public static String getLoginUserCode() {
        SharedPreferences prefs = getPrefs();
        return prefs.getString("loginUserCode", "");
    }

    public static void saveLoginUserCode(String userName) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        // The parameter is stored under loginUserCode, the key getLoginUserCode reads.
        editor.putString("loginUserCode", userName);
        editor.commit();
    }

    public static boolean isLogin() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("isLogin", false);
    }

    public static void saveLogin(boolean isLogin) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    public static void savePlanDate(String string) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        // A null date is stored as an empty string, the value getPlanDate returns when unset.
        editor.putString("PlanDate", string == null ? "" : string);
        editor.commit();
    }

    public static void saveHeadUrl(String url) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        // Overwrites only the headUrl profile key, so the next getUserInfo sees the new URL
        // without a full saveUserInfo.
        editor.putString("headUrl", url);
        editor.commit();
    }

    public static String getPlanDate() {
        return getPrefs().getString("PlanDate", "");
    }

    public static int getOs() {
        // Returns -1 until saveOs has stored a value.
        return getPrefs().getInt("OS", -1);
    }

    public static void saveOs(int os) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putInt("OS", os);
        editor.commit();
    }

    /**
     * The organisation (enterprise) of the signed-in user, -1 when none is stored.
     */
    public static int getOrgId() {
        return getPrefs().getInt("eprId", -1);
    }
}
