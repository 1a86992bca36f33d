/*
 * Keeps cached JSON text per user in two private SharedPreferences files, whose names come from
 * EncryptUtils.encrypt applied to a name built from JYApplication's userKey, so each user key gets
 * its own files. getPrefs holds the home screen data, function lists, history, plan and visit
 * lists; getCachePrefs holds the area cache, whose keys also carry a code and a user code. Most
 * methods store and return raw strings with an empty-string default, and every write uses commit.
 */
package com.obnefen.volafox.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.encrypt.EncryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheStore {
    public static SharedPreferences getPrefs() {
        // The file name is recomputed on every call, so once userKey changes, the next access goes
        // to that key's file.
        String md5 = EncryptUtils.encrypt("JY_" + JYApplication.getInstance().userKey + ".xml");
        SharedPreferences prefs = JYApplication.getInstance().getSharedPreferences(md5, Context.MODE_PRIVATE);
        return prefs;
    }

    public static String getAreaCache(String code, String userCode) {
        SharedPreferences prefs = getCachePrefs();
        // Example: code 110 and userCode u1 give the key area_cache110_u1.
        return prefs.getString("area_cache" + code + "_" + userCode, "");
    }

    public static void saveAreaCache(String code, String json, String userCode) {
        SharedPreferences prefs = getCachePrefs();
        Editor editor = prefs.edit();
        editor.putString("area_cache" + code + "_" + userCode, json);
        editor.commit();
    }

    public static void clearAreaCache(String code, String userCode) {
        SharedPreferences prefs = getCachePrefs();
        Editor editor = prefs.edit();
        // Clearing writes an empty string instead of removing the key; getAreaCache returns that
        // just as it would for a missing entry.
        editor.putString("area_cache" + code + "_" + userCode, "");
        editor.commit();
    }

    public static JSONObject getHomeData() {
        // indexModule is added only when a non-empty array string is stored; a stored string that
        // fails to parse throws before eprName is put, so the returned object is then empty.
        JSONObject jobj = new JSONObject();
        try {
            JSONArray jArray = null;
            SharedPreferences prefs = getPrefs();

            // Falls back to the app name resource when no home organisation name has been saved.
            String eprName = prefs.getString("homeEprName", JYApplication.getInstance().getString(R.string.app_name));

            String result = prefs.getString("homeIndexModuleArray", null);
            if (!TextUtils.isEmpty(result)) {
                jArray = new JSONArray(result);
                jobj.put("indexModule", jArray);
            }
            jobj.put("eprName", eprName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    public static void saveHomeIndex(String eprName, JSONArray jArray) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putString("homeEprName", eprName);
        // jArray must be non-null, since its JSON text is taken here and parsed back by
        // getHomeData.
        editor.putString("homeIndexModuleArray", jArray.toString());
        editor.commit();
    }

    /**
     * 保存功能列表数据
     */
    public static void saveFunctionList(String json) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putString("FunctionList", json);
        editor.commit();
    }

    public static String getFunctionList() {
        SharedPreferences prefs = getPrefs();
        return prefs.getString("FunctionList", "");
    }

    /**
     * 多添加功能列表数据
     */
    public static void saveAddFunctionList(String json) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putString("AddFunctionList", json);
        editor.commit();
    }

    public static String getAddFunctionList() {
        SharedPreferences prefs = getPrefs();
        return prefs.getString("AddFunctionList", "");
    }

    public static void saveHistory(String jsonStr, int historyindex) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        // Each index has its own key, so indexes 0 and 1 are stored as history_0 and history_1
        // without overwriting each other.
        editor.putString("history_" + historyindex, jsonStr);
        editor.commit();
    }

    public static String getHistory(int historyindex) {
        SharedPreferences prefs = getPrefs();
        return prefs.getString("history_" + historyindex, "");
    }

    public static void savePlanList(String json) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putString("planList", json);
        editor.commit();
    }

    /**
     * 保存回访对象列表
     */
    public static void saveVisitTargetList(String json) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putString("VisitTargetList", json);
        editor.commit();
    }

    public static String getVisitTargetList() {
        SharedPreferences prefs = getPrefs();
        return prefs.getString("VisitTargetList", "");
    }

    public static SharedPreferences getCachePrefs() {
        // Uses the same naming scheme as getPrefs with a _cache suffix, giving each user key a
        // separate file for area data.
        String md5 = EncryptUtils.encrypt("JY_" + JYApplication.getInstance().userKey + "_cache.xml");
        SharedPreferences prefs = JYApplication.getInstance().getSharedPreferences(md5, Context.MODE_PRIVATE);
        return prefs;
    }
}
