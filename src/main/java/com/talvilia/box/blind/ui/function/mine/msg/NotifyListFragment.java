/*
 * One tab of the message centre, listing notifications of a given type through
 * NotifyListFragmentPresenter. The type is set before the fragment is attached and picks both the
 * server endpoint and the local table. The presenter loads the list on the first resume and again
 * on pull-to-refresh.
 */
package com.talvilia.box.blind.ui.function.mine.msg;

import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.db.DB;
import com.talvilia.box.blind.db.DBData;
import com.talvilia.box.blind.ui.model.NotifyBean;

import java.util.List;

/**
 * 消息  列表页
 */
@RequiresPresenter(NotifyListFragmentPresenter.class)
public class NotifyListFragment extends BeamListFragment<NotifyListFragmentPresenter, NotifyBean> {
    private int type;

    public int getType() {
        return type;
    }

    public NotifyListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        // Opens the local database for the current user before the presenter reads or writes any
        // table.
        DB.init(getContext(), UserDataManager.newInstance().getUserInfo().getId(), 1, false);
    }

    private void logAllData() {
        List<DBData> datas = DB.getTable("msg" + (getType() == 1 ? "1" : "")).find();
        StringBuffer sb = new StringBuffer();
        for (DBData data : datas) {
            sb.append(data).append("\n");
        }
        JLog.e(sb.toString());
    }

    /**
     * Makes the automatic load run only on the first resume; later resumes keep the shown list,
     * and new data comes only from pull-to-refresh.
     */
    boolean flag;

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null && !flag) {
            flag = true;
            getPresenter().requestData();
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new NotifyMenuViewHolder(this, parent);
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more, and turns off the no-more footer.
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        config.setLoadMoreRes(R.layout.view_empty_more);
        return config;
    }
}
