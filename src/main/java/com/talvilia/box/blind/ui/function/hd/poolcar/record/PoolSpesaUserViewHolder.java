/*
 * Holder for item_pool_record_spesa_user rows in the easyrecyclerview list; it keeps the given
 * context, and its setData passes the bean to the base class.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PoolSpesaPrizeBean;

public class PoolSpesaUserViewHolder extends BaseViewHolder<PoolSpesaPrizeBean> {
    Context context;

    public PoolSpesaUserViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_pool_record_spesa_user);
        this.context = context;
    }

    @Override
    public void setData(PoolSpesaPrizeBean data) {
        super.setData(data);

    }
}
