/*
 * Shares one Gson instance for converting objects to JSON and back, including JSON arrays read
 * element by element into typed lists. gsonString and toJsonString are identical, as are
 * gsonToList and jsonToList.
 */
package com.zennotro.doctor.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 序列化与反序列化
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String gsonString(Object object) {
        return gson.toJson(object);
    }

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * JSON 数组转为列表；空字符串得到空列表
     */
    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // A null string also counts as empty here and gives an empty list.
        if (ZMStringUtil.isEmpty(json)) {
            return list;
        }
        // Each element is parsed with the class token, so items come back as T rather than the
        // generic maps an erased List<T> would give. Input that is not a JSON array makes
        // getAsJsonArray throw.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return gsonToList(json, cls);
    }
}
