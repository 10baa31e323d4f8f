/*
 * Defines the JSON conversions that JsonManager forwards to, so the parsing library can be swapped
 * behind one set of calls.
 */
package com.talvilia.box.blind.ui.json;

import java.util.List;
import java.util.Map;

public interface JsonEngine {
    public <T> T jsonToBean(String jsonString, Class<T> cls);

    public <T> List<T> jsonToList(String jsonString, Class<T> cls);

    public String beanToJson(Object object);

    public <T> Map<String, T> jsonToMaps(String jsonString);

    public <T> List<Map<String, T>> jsonToListMaps(String jsonString);
}
