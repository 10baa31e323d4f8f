/*
 * Implements JsonEngine on one static Gson instance shared by every caller. It turns text into a
 * bean, a list of beans, a map or a list of maps, and turns beans back into text.
 */
package com.talvilia.box.blind.ui.json.impl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talvilia.box.blind.ui.json.JsonEngine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * gson解析
 */
public class GsonEngine implements JsonEngine {
    private static Gson gson = new Gson();

    @Override
    public <T> T jsonToBean(String jsonText, Class<T> clazz) {
        if (gson != null) {
            return gson.fromJson(jsonText, clazz);
        }
        return null;
    }

    /**
     * 解析json数组到List
     *
     * @param type     单个实体类
     */
    @Override
    public <T> List<T> jsonToList(String jsonText, Class<T> type) {
        return jsonToList2(jsonText, type);
    }

    /**
     * 解析json数组到List
     *
     * @param type    单个实体类
     */
    public <T> List<T> jsonToList2(String jsonArr, Class<T> type) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        // Each array element is converted on its own with the concrete Class, so the items really
        // have type T. Text that does not parse to a JSON array, empty text included, makes
        // getAsJsonArray throw instead of giving an empty list. A null element, such as the second
        // one in [{},null], becomes a null entry.
        JsonArray array = new JsonParser().parse(jsonArr).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, type));
        }
        return list;
    }

    @Override
    public String beanToJson(Object obj) {
        return gson.toJson(obj);
    }

    @Override
    public <T> Map<String, T> jsonToMaps(String jsonText) {
        if (gson != null) {
            // T is erased at runtime, so Gson fills values with its generic forms whatever T the
            // caller names. For example, {"a":1} maps a to 1.0 as a Double, and nested objects
            // come back as maps.
            Type type = new TypeToken<Map<String, T>>() {
            }.getType();
            Map<String, T> map = gson.fromJson(jsonText, type);
            return map;
        }
        return null;
    }

    @Override
    public <T> List<Map<String, T>> jsonToListMaps(String jsonText) {
        if (gson != null) {
            Type listType = new TypeToken<List<Map<String, T>>>() {
            }.getType();
            List<Map<String, T>> list = gson.fromJson(jsonText, listType);
            return list;
        }
        return null;
    }

}
