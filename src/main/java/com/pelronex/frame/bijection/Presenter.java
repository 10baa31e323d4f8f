package com.pelronex.frame.bijection;

/**
 * 视图的 Presenter：由视图按 {@link RequiresPresenter} 创建，并在视图的回调之前绑定视图。
 */
public class Presenter<V> {

    private V view;

    /**
     * 绑定创建它的视图，由框架调用
     */
    public void bindView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
