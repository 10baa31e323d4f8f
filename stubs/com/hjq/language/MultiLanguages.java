/*
 * Stand-in for the MultiLanguages library (com.hjq.language), written from the app's calls: the
 * app's chosen language is kept in SharedPreferences (none kept = follow the system), applied to
 * the application's and the calling context's resources, and given to each activity's base context
 * through attach(). System language changes reach the listener through the application's
 * configuration callbacks.
 */
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class MultiLanguages {

    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";

    private static Application sApplication;
    private static OnLanguageListener sListener;
    private static Locale sSystemLocale;

    private MultiLanguages() {
    }

    public static void init(final Application application) {
        sApplication = application;
        sSystemLocale = getSystemLanguage();
        if (!isSystemLanguage()) {
            apply(application, getAppLanguage());
        }
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale oldLocale = sSystemLocale;
                Locale newLocale = getSystemLanguage();
                if (newLocale.equals(oldLocale)) {
                    return;
                }
                sSystemLocale = newLocale;
                apply(application, getAppLanguage());
                if (sListener != null) {
                    sListener.onSystemLocaleChange(oldLocale, newLocale);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static void setOnLanguageListener(OnLanguageListener listener) {
        sListener = listener;
    }

    /** The base context for an activity or application, carrying the app's language. */
    public static Context attach(Context base) {
        String tag = prefs(base).getString(KEY_LANGUAGE, null);
        if (tag == null) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(tag));
        return base.createConfigurationContext(config);
    }

    public static Locale getAppLanguage() {
        String tag = sApplication == null ? null : prefs(sApplication).getString(KEY_LANGUAGE, null);
        return tag == null ? getSystemLanguage() : Locale.forLanguageTag(tag);
    }

    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale;
    }

    public static boolean isSystemLanguage() {
        return sApplication == null || !prefs(sApplication).contains(KEY_LANGUAGE);
    }

    /** Chooses the app's language; true when the given context showed another language before. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        return change(context, locale);
    }

    /** Follows the system language again; true when the given context showed another one before. */
    public static boolean setSystemLanguage(Context context) {
        prefs(context).edit().remove(KEY_LANGUAGE).apply();
        return change(context, getSystemLanguage());
    }

    public static String getLanguageString(Context context, Locale locale, int id) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getString(id);
    }

    private static boolean change(Context context, Locale locale) {
        Locale oldLocale = context.getResources().getConfiguration().locale;
        apply(context, locale);
        if (locale.equals(oldLocale)) {
            return false;
        }
        if (sListener != null) {
            sListener.onAppLocaleChange(oldLocale, locale);
        }
        return true;
    }

    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context application = context.getApplicationContext();
        if (application != null && application != context) {
            update(application.getResources(), locale);
        }
    }

    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
