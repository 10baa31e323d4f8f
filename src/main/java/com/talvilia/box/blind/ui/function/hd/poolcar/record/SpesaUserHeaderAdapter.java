/*
 * Supplies the list header that holds the prize list. It owns one PoolSpesaUserAdapter: setData
 * forwards prize beans to it, and onBindView attaches it to the header's spesa_prize_rv. A tapped
 * prize opens its target through LhjUtlis.tiaozhuan only when it has both a gid and a gstyle.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PoolSpesaPrizeBean;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.List;

public class SpesaUserHeaderAdapter implements RecyclerArrayAdapter.ItemView {
    PoolSpesaUserActivity activity;
    PoolSpesaUserAdapter adapter;
    /**
     * Looked up again on every bind, so it always points at the view from the latest bind.
     */
    private RecyclerView spesa_prize_rv;

    public SpesaUserHeaderAdapter(PoolSpesaUserActivity activity) {
        this.activity = activity;
        // Made here, not when the header is first bound, so prizes that come before that are kept.
        adapter = new PoolSpesaUserAdapter(activity, new PoolSpesaUserAdapter.Listener() {
            @Override
            public void item(PoolSpesaPrizeBean item) {
                // Example: gid 12 with gstyle 0 is ignored, as is any prize with gid 0.
                if (item.getGid() != 0 && item.getGstyle() != 0) {
                    LhjUtlis.tiaozhuan(activity, item.getGid(), item.getGstyle());
                }
            }
        });
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_record_spesa_user, parent, false);
    }

    public void setData(List<PoolSpesaPrizeBean> list) {
        adapter.setHorizontalDataList(list);
    }

    @Override
    public void onBindView(View headerView) {
        spesa_prize_rv = headerView.findViewById(R.id.spesa_prize_rv);
        // The RecyclerView setup runs only once, even if the header is bound again. Later binds
        // only look up the view.
        if (spesa_prize_rv.getAdapter() == null) {
            // LinearLayoutManager with only a context stacks the prizes vertically.
            spesa_prize_rv.setLayoutManager(new LinearLayoutManager(activity));
            spesa_prize_rv.setHasFixedSize(true);
            // With nested scrolling off, the outer list does the scrolling.
            spesa_prize_rv.setNestedScrollingEnabled(false);
            spesa_prize_rv.setAdapter(adapter);
        }
    }


}
