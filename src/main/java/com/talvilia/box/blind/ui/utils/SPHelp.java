package com.talvilia.box.blind.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvilia.box.blind.config.BaseApplication;

/**
 * The app's SharedPreferences. A value is stored and read as the type of the value or default
 * passed in (String, Integer or Boolean), so callers cast the result to that type.
 */
public class SPHelp {
    private static final String FILE_NAME = "talvilia_user";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object getUserParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    public static void setUserParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, (String) object);
        }
        editor.apply();
    }
}
