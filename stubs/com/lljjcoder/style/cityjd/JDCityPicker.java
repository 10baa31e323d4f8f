/*
 * Stand-in for the lljjcoder city picker's JDCityPicker (com.lljjcoder): three list dialogs in a
 * row choose a province, then one of its cities, then one of that city's districts, from the small
 * data file com/lljjcoder/cities.json on the class path. Backing out of any of them cancels.
 */
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Province, city and district are picked one after another in list dialogs, each choice opening
 * the next; init and setOnCityItemClickListener must come before showCityPicker, since the last
 * choice and any cancel go straight to the listener.
 */
public class JDCityPicker {

    private static final String DATA = "/com/lljjcoder/cities.json";

    private Context context;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The config is ignored in this stub, unlike the library, which applies its show type; every
     * pick here runs through all three levels.
     */
    public void setConfig(JDCityConfig config) {
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final JSONArray provinces = load();
        choose(provinces, "name", new Chosen() {
            @Override
            public void on(int p) {
                final JSONObject province = provinces.optJSONObject(p);
                final JSONArray cities = province.optJSONArray("cities");
                choose(cities, "name", new Chosen() {
                    @Override
                    public void on(int c) {
                        final JSONObject city = cities.optJSONObject(c);
                        final JSONArray districts = city.optJSONArray("districts");
                        choose(districts, null, new Chosen() {
                            @Override
                            public void on(int d) {
                                listener.onSelected(new ProvinceBean(province.optString("name")),
                                        new CityBean(city.optString("name")),
                                        new DistrictBean(districts.optString(d)));
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Chosen {
        void on(int index);
    }

    /** A list dialog of the items (their key field, or the items themselves when key is null). */
    private void choose(JSONArray items, String key, final Chosen chosen) {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = key == null ? items.optString(i) : items.optJSONObject(i).optString(key);
        }
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen.on(which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private static JSONArray load() {
        try (InputStream in = JDCityPicker.class.getResourceAsStream(DATA)) {
            if (in == null) {
                throw new IllegalStateException(DATA + " is not on the class path");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JSONArray(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA, e);
        }
    }
}
