/*
 * Routes JSON calls through one shared static engine, created lazily as a GsonEngine unless
 * setEngine supplied another first. Most methods forward unchanged, while jsonToMap splits a JSON
 * object with org.json and converts each value on its own.
 */
package com.talvilia.box.blind.ui.json;

import com.talvilia.box.blind.ui.json.impl.GsonEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsonManager {

    private static JsonEngine jsonEngine;

    // 设置解析引擎
    public static void setEngine(JsonEngine jsonEngine) {
        // Replaces the engine for all later calls; passing null makes the next call fall back to a
        // new GsonEngine.
        JsonManager.jsonEngine = jsonEngine;
    }

    // 如果不设置默认使用gson引擎
    private static JsonEngine getJsonEngine() {
        if (jsonEngine == null) {
            jsonEngine = new GsonEngine();
        }
        return jsonEngine;
    }

    public static <T> T jsonToBean(String jsonString, Class<T> cls) {
        return getJsonEngine().jsonToBean(jsonString, cls);
    }

    public static <T> List<T> jsonToList(String jsonString, Class<T> cls) {
        return getJsonEngine().jsonToList(jsonString, cls);
    }

    public static String beanToJson(Object object) {
        return getJsonEngine().beanToJson(object);
    }

    public static <T> Map<String, T> jsonToMaps(String jsonString) {
        return getJsonEngine().jsonToMaps(jsonString);
    }

    public static <T> List<Map<String, T>> jsonToListMaps(String jsonString) {
        return getJsonEngine().jsonToListMaps(jsonString);
    }

    public static <T> HashMap<String,T> jsonToMap(String json,Class<T> cls)throws Exception {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            HashMap<String,T> valueMap = new HashMap<String,T>();
            while (iterator.hasNext()) {
                key = iterator.next();
                // Each value is turned back into text with toString and parsed alone, so every
                // value must fit cls; for example {"a":{...},"b":{...}} yields two entries of type
                // cls.
                T  value = JsonManager.jsonToBean(jsonObject.get(key).toString(),cls);
                valueMap.put(key, value);
            }
            return valueMap;
    }
}
