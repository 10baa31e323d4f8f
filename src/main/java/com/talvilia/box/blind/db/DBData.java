/*
 * Provides a string-keyed map that keeps insertion order and can be filled from another map or
 * from the top level of a JSON object string. Typed getters parse each value's text form and
 * return a default when the key is missing or the text does not parse. getPrintStr, which toString
 * also uses, writes the entries back as JSON-like text, while getPrintTable lists only the keys.
 */
package com.talvilia.box.blind.db;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 用来简化Map的键值对操作
 */
public class DBData extends LinkedHashMap<String, Serializable> {

    public DBData() {
        super();
    }

    public DBData(Map map) {
        super();
        // Each value is stored as its text form, so a null value becomes the string "null".
        for (String key : (Set<String>) map.keySet())
            put(key, map.get(key) + "");
    }

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public DBData(String jRspJsonStrBefore) {
        super();

        // This replace runs outside the try, so a null argument throws. Removing line separators
        // means a leading line break does not defeat the "{" check, though leading spaces still
        // do.
        String jRspJsonStr = jRspJsonStrBefore.replace(LINE_SEPARATOR, "");
        JSONObject jsonObject;
        try {
            // Input that does not start with "{", such as a JSON array, or that fails to parse
            // leaves the map empty, because errors are swallowed.
            if (jRspJsonStr.startsWith("{")) {
                jsonObject = new JSONObject(jRspJsonStr);
                Iterator<String> ll = jsonObject.keys();
                while (ll.hasNext()) {
                    String key = ll.next() + "";
                    // optString turns nested objects and arrays into their JSON text, so only
                    // top-level keys become entries.
                    put(key, jsonObject.optString(key));
                }
            }
        } catch (Exception e1) {
        }

    }

    public String getString(String field) {
        Object obj = get(field);
        // A missing key or a null value gives "", never null.
        return obj != null ? obj + "" : "";
    }


    public int getInt(String field) {
        int tmp = 0;
        tmp = getInt(field, 0);
        return tmp;
    }

    public int getInt(String field, int defvalue) {
        Integer tmp = defvalue;
        try {
            // A missing key becomes the text "null", which fails to parse and yields defvalue. For
            // example, "42" gives 42, while "4.2" or " 42" give defvalue.
            tmp = Integer.parseInt(get(field) + "");
        } catch (Exception e) {
        }
        return tmp;
    }


    public boolean getBoolean(String field) {
        boolean tmp = false;
        tmp = getBoolean(field, false);
        return tmp;
    }

    public boolean getBoolean(String field, boolean defvalue) {
        boolean tmp = defvalue;
        try {
            // Only "true" or "false" (any case) are parsed. A missing or other value gives defvalue.
            String s = get(field) + "";
            if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s))
                tmp = Boolean.parseBoolean(s);
        } catch (Exception e) {
        }
        return tmp;
    }


    public long getLong(String field) {
        long tmp = 0;
        tmp = getLong(field, 0);
        return tmp;
    }

    public long getLong(String field, long defvalue) {
        Long tmp = defvalue;
        try {
            tmp = Long.parseLong(get(field) + "");
        } catch (Exception e) {
        }
        return tmp;
    }


    public short getShort(String field) {
        short tmp = 0;
        tmp = getShort(field, (short) 0);
        return tmp;
    }

    public short getShort(String field, short defvalue) {
        Short tmp = defvalue;
        try {
            // Out-of-range text such as "40000" throws NumberFormatException here and yields
            // defvalue.
            tmp = Short.parseShort(get(field) + "");
        } catch (Exception e) {
        }
        return tmp;
    }


    public double getDouble(String field) {
        double tmp = 0;
        tmp = getDouble(field, 0);
        return tmp;
    }

    public double getDouble(String field, double defvalue) {
        Double tmp = defvalue;
        try {
            tmp = Double.parseDouble(get(field) + "");
        } catch (Exception e) {
        }
        return tmp;
    }

    public float getFloat(String field) {
        float tmp = 0.0f;
        tmp = getFloat(field, 0.0f);
        return tmp;
    }

    public float getFloat(String field, float defvalue) {
        Float tmp = defvalue;
        try {
            tmp = Float.parseFloat(get(field) + "");
        } catch (Exception e) {
        }
        return tmp;
    }


    /**
     * Returns this so calls can be chained, e.g. new DBData().set("id", 1).set("name", "a").
     */
    public DBData set(String field, Serializable value) {
        put(field, value);
        return this;
    }

    public String toString() {
        return getPrintStr();
    }


    /*
     * 获得以指定格式的的printStr，效果为{"id":"","name":""}
     */
    public String getPrintStr() {
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        try {
            Set<?> keys = this.keySet();
            int a = 0;
            for (Object key : keys) {
                a++;
                Object value = get(key);
                String tmpp;
                // Nested DBData values are printed recursively. Other values whose text starts
                // with "[" or "{" are copied in without quotes, and the rest are quoted without
                // escaping.
                if (value instanceof DBData) {
                    buff.append("\"" + key.toString() + "\":" + ((DBData) value).getPrintStr());
                } else {
                    tmpp = value + "";
                    if (tmpp.startsWith("[") || tmpp.startsWith("{")) {
                        buff.append("\"" + key.toString() + "\":" + (value != null ? value : "") + "");
                    } else {
                        // A null value prints as "" here because its text "null" falls into this
                        // branch and is replaced by an empty string.
                        buff.append("\"" + key.toString() + "\":\"" + (value != null ? value : "") + "\"");
                    }
                }
                // The counter a skips the separator after the last key; for example, id=1 and
                // tags=[a] give {"id":"1", "tags":[a]}.
                if (a != keys.size()) {
                    buff.append(", ");
                }
            }
        } catch (Exception e1) {
        }
        buff.append("}");
        return buff.toString();
    }


    /*
     * 获得以指定格式的的printStr，仅字段名数组形式，效果为[id,name]
     * 这个地方只能输出最上层的
     */
    public String getPrintTable() {
        StringBuffer buff = new StringBuffer();
        buff.append("[");
        try {
            Set<?> keys = this.keySet();
            for (Object key : keys) {
                // Every key is followed by a comma, including the last one, so keys id and name
                // give [id,name,].
                buff.append(key + ",");
            }
        } catch (Exception e1) {
        }
        buff.append("]");
        return buff.toString();
    }


}
