/*
 * Binds one address row: the name, phone and address text, plus a delete icon that asks the owning
 * activity's presenter to delete that address by id.
 */
package com.talvilia.box.blind.ui.function.mine.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.AddressBean;

public class AddressMenuViewHolder extends BaseViewHolder<AddressBean> {
    AddressMenuActivity activity;
    private TextView item_address_name;
    private TextView item_address_phone;
    private TextView item_address_address;
    private ImageView item_address_del;

    public AddressMenuViewHolder(AddressMenuActivity activity, ViewGroup parent) {
        super(parent, R.layout.item_address);
        this.activity = activity;
        item_address_name = $(R.id.item_address_name);
        item_address_phone = $(R.id.item_address_phone);
        item_address_address = $(R.id.item_address_address);
        item_address_del = $(R.id.item_address_del);
    }


    @Override
    public void setData(final AddressBean data) {
        super.setData(data);
        item_address_name.setText(data.getName());
        item_address_phone.setText(data.getPhonenumber());
        item_address_address.setText(data.getAddress());

        //删除收货地址
        item_address_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    activity.getPresenter().requestAddressDel(data.getId());
            }
        });
    }
}
