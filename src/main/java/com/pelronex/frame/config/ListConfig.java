/*
 * The list presenters read these options once, in onCreateView. Every setter returns this, so a
 * page chains them on super.getConfig(), for example setRefreshAble(true).setLoadmoreAble(true).
 */
package com.pelronex.frame.config;

import androidx.annotation.LayoutRes;

import com.pelronex.frame.R;

/**
 * 列表页的配置：下拉刷新、加载更多、没有更多，以及加载更多、空数据、加载中的布局
 */
public class ListConfig {

    /**
     * All three flags default to false, so an unchanged config turns off refresh, load-more and
     * the no-more footer.
     */
    private boolean refreshAble;
    private boolean loadmoreAble;
    private boolean noMoreAble;
    /**
     * Used only when loadmoreAble is true.
     */
    private int loadMoreRes = R.layout.beam_view_more;
    /**
     * 0 means unset: the presenters then skip setEmptyView and setProgressView, and no progress
     * view shows at start.
     */
    private int containerEmptyRes;
    private int containerProgressRes;

    public ListConfig setRefreshAble(boolean refreshAble) {
        this.refreshAble = refreshAble;
        return this;
    }

    public ListConfig setLoadmoreAble(boolean loadmoreAble) {
        this.loadmoreAble = loadmoreAble;
        return this;
    }

    public ListConfig setNoMoreAble(boolean noMoreAble) {
        this.noMoreAble = noMoreAble;
        return this;
    }

    public ListConfig setLoadMoreRes(@LayoutRes int loadMoreRes) {
        this.loadMoreRes = loadMoreRes;
        return this;
    }

    public ListConfig setContainerEmptyRes(@LayoutRes int containerEmptyRes) {
        this.containerEmptyRes = containerEmptyRes;
        return this;
    }

    public ListConfig setContainerProgressRes(@LayoutRes int containerProgressRes) {
        this.containerProgressRes = containerProgressRes;
        return this;
    }

    public boolean isRefreshAble() {
        return refreshAble;
    }

    public boolean isLoadmoreAble() {
        return loadmoreAble;
    }

    public boolean isNoMoreAble() {
        return noMoreAble;
    }

    public int getLoadMoreRes() {
        return loadMoreRes;
    }

    public int getContainerEmptyRes() {
        return containerEmptyRes;
    }

    public int getContainerProgressRes() {
        return containerProgressRes;
    }
}
