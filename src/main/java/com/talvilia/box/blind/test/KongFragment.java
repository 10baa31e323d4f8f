/*
 * Placeholder fragment that shows its name followed by its type number in one text view. The
 * chained setters must run before the data step, and initView must run before initData because it
 * looks up the text view that initData fills.
 */
package com.talvilia.box.blind.test;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronex.frame.base.fragment.BeamFragment;
import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.utils.JUtils;

public class KongFragment extends BeamFragment<Presenter> {
    private TextView fragment_kong_tv;
    private int type = 0;
    String name;

    public int getType() {
        return type;
    }

    public KongFragment setType(int type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public KongFragment setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        RelativeLayout fragment_kong_rl = get(R.id.fragment_kong_rl);
        // Top padding equal to the status bar height keeps the content below the status bar.
        fragment_kong_rl.setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
        fragment_kong_tv = get(R.id.fragment_kong_tv);
    }

    @Override
    public void initData() {
        super.initData();
        // This reads the raw field, not getName, so name "Home" with type 2 shows "Home2", while
        // an unset name shows "null2".
        fragment_kong_tv.setText(name + type);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.aaa_fragment_kong;
    }
}
