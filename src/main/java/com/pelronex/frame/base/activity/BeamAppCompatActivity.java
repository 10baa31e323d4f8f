/*
 * Base Activity that, in onCreate, first obtains and starts the lifecycle delegate from Bean, then
 * runs preCreatePresenter, then builds the Presenter named by RequiresPresenter and binds this
 * Activity to it. onPostCreate and onDestroy reach the delegate, when one exists, after the
 * framework's own handling, and the Presenter reference is dropped last.
 */
package com.pelronex.frame.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelronex.frame.Bean;
import com.pelronex.frame.bijection.ActivityLifeCycleDelegate;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.bijection.RequiresPresenter;

/**
 * 创建 {@link RequiresPresenter} 标明的 Presenter 并绑定本页面（没有标明时 getPresenter 为 null），
 * 把生命周期转给 Bean 的 provider 提供的代理。页面销毁后 getPresenter 返回 null。
 */
public abstract class BeamAppCompatActivity<T extends Presenter> extends AppCompatActivity {

    private T mPresenter;
    private ActivityLifeCycleDelegate mLifeCycleDelegate;

    /**
     * 在Presenter创建之前回调这个方法
     */
    public void preCreatePresenter() {
    }

    public T getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifeCycleDelegate = Bean.createActivityLifeCycleDelegate(this);
        if (mLifeCycleDelegate != null) {
            mLifeCycleDelegate.onCreate(savedInstanceState);
        }
        preCreatePresenter();
        // getAnnotation finds an annotation on a superclass only if it is @Inherited, and
        // RequiresPresenter is not, so the annotation must sit on the concrete Activity class
        // itself.
        RequiresPresenter requires = getClass().getAnnotation(RequiresPresenter.class);
        if (requires != null) {
            try {
                // newInstance needs a public no-argument constructor on the Presenter class; a
                // missing or inaccessible one ends in a RuntimeException here. The cast to T is
                // unchecked.
                mPresenter = (T) requires.value().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            mPresenter.bindView(this);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mLifeCycleDelegate != null) {
            mLifeCycleDelegate.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLifeCycleDelegate != null) {
            mLifeCycleDelegate.onDestroy();
        }
        mPresenter = null;
    }
}
