/*
 * Binds one notification row and lets the user delete it after confirming. It shows the time,
 * title and message, and decodes the title and text from Base64 when flag_version is "1". The
 * bound bean is stored as the delete view's tag, so the click handler gets the record for the row
 * it was pressed on. A confirmed delete removes the record from a local table chosen by the
 * fragment's type. It then drops the row at this holder's current adapter position and refreshes
 * the list.
 */
package com.talvilia.box.blind.ui.function.mine.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.db.DB;
import com.talvilia.box.blind.ui.model.NotifyBean;
import com.talvilia.box.blind.ui.utils.SdfUtils;

public class NotifyMenuViewHolder extends BaseViewHolder<NotifyBean> implements View.OnClickListener {

    private TextView item_notify_title = $(R.id.item_notify_title);
    private TextView item_notify_time = $(R.id.item_notify_time);
    private TextView item_notify_msg = $(R.id.item_notify_msg);
    private TextView item_notify_del = $(R.id.item_notify_del);
    NotifyListFragment activity;

    public NotifyMenuViewHolder(NotifyListFragment activity, ViewGroup parent) {
        super(parent, R.layout.item_notify);
        this.activity = activity;
    }

    @Override
    public void setData(NotifyBean _bean) {
        super.setData(_bean);
        item_notify_time.setText(SdfUtils.tenStamp2str8(_bean.getT()));
        // For flag_version "1" the stored title is Base64 text, decoded with DEFAULT flags and
        // turned into a String with the platform charset. Any other flag value shows the stored
        // title as it is. The message line below follows the same rule.
        item_notify_title.setText(_bean.getFlag_version().equals("1")?new String(Base64.decode(_bean.getTitle(), Base64.DEFAULT)) :_bean.getTitle());
        item_notify_msg.setText(_bean.getFlag_version().equals("1")?new String(Base64.decode(_bean.getTxt(), Base64.DEFAULT)) :_bean.getTxt());
        item_notify_del.setOnClickListener(this);
        // Holders are recycled, so the tag is replaced on every bind to keep the delete click tied
        // to the row now shown.
        item_notify_del.setTag(_bean);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_notify_del:
                // The bean comes from the tag set in setData, not from a field, so it matches the
                // last bind.
                TuikuanBaozJin((NotifyBean) v.getTag());
                break;
        }
    }

    public void TuikuanBaozJin(NotifyBean item) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(activity.getString(R.string.mine_notify_tv3));
        builder.setTitle(activity.getString(R.string.mine_notify_tv4));
        builder.setPositiveButton(activity.getString(R.string.mine_notify_tv5), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The table name is "msg1" when the fragment's type is 1 and "msg" for any other
                // type. The row is matched by its _id, which is put straight into the where
                // clause.
                DB.getTable("msg"+(activity.getType()==1?"1":"")).where("_id="+ item.get_id()).delete();
                // The adapter position is read when the button is pressed, after the database
                // delete, so the removed row is the one this holder shows at that moment.
                activity.getPresenter().getAdapter().remove(getAdapterPosition());
                activity.getPresenter().getAdapter().notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(activity.getString(R.string.mine_notify_tv6),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
