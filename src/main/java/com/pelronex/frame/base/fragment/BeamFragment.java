/*
 * Base Fragment: onCreate builds and binds the Presenter named by RequiresPresenter, and
 * onCreateView inflates getLayout and keeps the root. onViewCreated then runs the three init hooks
 * in order. get and setOnClickListener look up views in that kept root.
 */
package com.pelronex.frame.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.bijection.RequiresPresenter;

/**
 * onCreate 时创建 {@link RequiresPresenter} 标明的 Presenter 并绑定本 Fragment（没有标明时
 * getPresenter 为 null）；填充 getLayout() 之后依次执行 initView、initData、setListener。
 */
public abstract class BeamFragment<P extends Presenter> extends Fragment {

    private P mPresenter;
    private View mRootView;

    protected abstract int getLayout();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequiresPresenter requires = getClass().getAnnotation(RequiresPresenter.class);
        if (requires != null) {
            try {
                // Needs a public no-argument Presenter constructor, and failures become a
                // RuntimeException. RequiresPresenter is not @Inherited, so it must be on the
                // runtime class itself.
                mPresenter = (P) requires.value().newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            mPresenter.bindView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayout(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setListener() {
    }

    /**
     * Usable only after onCreateView has set mRootView. The result type follows the caller's
     * assignment, so a wrong type fails there with a ClassCastException.
     */
    protected <E extends View> E get(@IdRes int id) {
        return (E) mRootView.findViewById(id);
    }

    protected void setOnClickListener(View.OnClickListener listener, int... ids) {
        // Each id must exist in the layout, since a missing one makes get return null and the call
        // on it throw.
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }
}
