/*
 * Drives a BeamListActivity: onCreateView builds a RecyclerArrayAdapter whose holders come from
 * the page and hooks refresh and load-more as ListConfig allows. Results come back through two
 * shared inner subscribers: the refresh one replaces the data and picks the empty view or the
 * list, while the more one appends or ends paging. mCurPage is reset only by onRefresh and
 * advanced only by onLoadMore.
 */
package com.pelronex.frame.base.activity;

import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.pelronex.frame.R;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.config.ListConfig;

import java.util.List;

import rx.Subscriber;
import rx.observers.Subscribers;

/**
 * 列表页的 Presenter：onCreateView 按页面的 ListConfig 设置列表和适配器；下拉刷新调用 onRefresh，
 * 列表底部出现时调用 onLoadMore。子类请求数据后把结果交给 getRefreshSubscriber()（替换数据）
 * 或 getMoreSubscriber()（追加数据；空列表表示没有更多），失败时调用它们的 onError（可传 null）。
 * 每次调用得到新的 Subscriber，所以每个请求都可以订阅一个。
 */
public class BeamListActivityPresenter<V extends BeamListActivity, M> extends Presenter<V> {

    private RecyclerArrayAdapter<M> mAdapter;
    private int mCurPage = 1;

    private final Subscriber<List<M>> mRefreshSubscriber = new Subscriber<List<M>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failed refresh keeps the old items; the spinner stops and showContent shows the
            // empty view only if the adapter holds nothing.
            getView().getListView().setRefreshing(false);
            showContent();
        }

        @Override
        public void onNext(List<M> list) {
            // Clearing first makes a refresh replace the list; an empty result then leaves
            // getCount at 0, so showContent shows the empty view.
            mAdapter.clear();
            mAdapter.addAll(list);
            getView().getListView().setRefreshing(false);
            showContent();
        }
    };

    private final Subscriber<List<M>> mMoreSubscriber = new Subscriber<List<M>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // pauseMore rather than stopMore, so a failed page does not end paging the way an
            // empty page does.
            mAdapter.pauseMore();
        }

        @Override
        public void onNext(List<M> list) {
            // An empty page is the end signal for stopMore; a non-empty page is appended after the
            // current items.
            if (list.isEmpty()) {
                mAdapter.stopMore();
            } else {
                mAdapter.addAll(list);
            }
        }
    };

    private void showContent() {
        if (mAdapter.getCount() == 0) {
            getView().getListView().showEmpty();
        } else {
            getView().getListView().showRecycler();
        }
    }

    protected void onCreateView(V view) {
        ListConfig config = view.getConfig();
        EasyRecyclerView listView = view.getListView();
        mAdapter = new RecyclerArrayAdapter<M>() {
            @Override
            protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return getView().getViewHolder(parent, viewType);
            }
        };
        listView.setAdapter(mAdapter);
        if (config.isRefreshAble()) {
            listView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Qualified with the outer class because, inside this listener, a plain
                    // onRefresh() would call the listener's own method.
                    BeamListActivityPresenter.this.onRefresh();
                }
            });
        }
        if (config.isLoadmoreAble()) {
            mAdapter.setMore(config.getLoadMoreRes(), new RecyclerArrayAdapter.OnMoreListener() {
                @Override
                public void onMoreShow() {
                    onLoadMore();
                }
            });
        }
        if (config.isNoMoreAble()) {
            mAdapter.setNoMore(R.layout.beam_view_nomore);
        }
        // A resource of 0 is ListConfig's default and means none was set, so the call is skipped.
        if (config.getContainerEmptyRes() != 0) {
            listView.setEmptyView(config.getContainerEmptyRes());
        }
        if (config.getContainerProgressRes() != 0) {
            listView.setProgressView(config.getContainerProgressRes());
            listView.showProgress();
        }
    }

    /**
     * 回到第一页
     */
    public void onRefresh() {
        mCurPage = 1;
    }

    /**
     * 翻到下一页：刷新后第一次加载更多时 getCurPage() 为 2
     */
    public void onLoadMore() {
        // An override that calls super first reads the new page: two load-mores after a refresh
        // give pages 2 and 3.
        mCurPage++;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public RecyclerArrayAdapter<M> getAdapter() {
        return mAdapter;
    }

    public Subscriber<List<M>> getRefreshSubscriber() {
        // Subscribers.from wraps the shared inner subscriber as a plain Observer, so unsubscribing
        // one returned wrapper does not affect the next.
        return Subscribers.from(mRefreshSubscriber);
    }

    public Subscriber<List<M>> getMoreSubscriber() {
        return Subscribers.from(mMoreSubscriber);
    }
}
