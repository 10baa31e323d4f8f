/*
 * Keeps one model per subclass in a static map. getInstance creates the model with the no-argument
 * constructor, registers it, and then runs its setup hook with the Context from Bean.
 */
package com.pelronex.frame.model;

import android.content.Context;

import com.pelronex.frame.Bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据模型的基类：每个子类一个实例，第一次 getInstance 时创建并调用 onAppCreateOnBackThread
 */
public abstract class AbsModel {

    private static final Map<Class<?>, AbsModel> sModels = new HashMap<>();

    /**
     * The class-wide lock covers both construction and the hook, which runs on the caller's
     * thread; Bean.init must come first or the hook receives null.
     */
    protected static synchronized <T extends AbsModel> T getInstance(Class<T> clazz) {
        AbsModel model = sModels.get(clazz);
        if (model == null) {
            try {
                model = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // Registered before the callback, so a getInstance made from it gets this instance.
            sModels.put(clazz, model);
            model.onAppCreateOnBackThread(Bean.getContext());
        }
        return clazz.cast(model);
    }

    /**
     * 模型创建后调用一次，用于恢复保存的数据
     */
    protected void onAppCreateOnBackThread(Context context) {
    }
}
