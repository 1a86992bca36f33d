package com.obnefen.volafox.utils.number;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Empty or "null" text gives null, so a field object the server left out stays null for the
     * callers' null checks.
     */
    public static <T> T parseObject(Class<T> clazz, String json) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Never returns null: empty or "null" text gives an empty list, since callers call size() and
     * iterate without checking.
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        ArrayList<T> list = GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        return list != null ? list : new ArrayList<T>();
    }
}
