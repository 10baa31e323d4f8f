/*
 * Binds one order row: the order number, goods name, price and quantity, a marker and total that
 * depend on order type, a thumbnail and courier details. The logistics panel changes with the
 * order state. State 1 hides it, state 2 shows the logistics status with the receipt buttons,
 * state 3 shows the status without the buttons, and any other state hides it. Each button view
 * gets the bound bean as its tag, so onClick acts on the row shown now. The receipt button asks
 * for confirmation, then hands the order to the fragment's presenter.
 */
package com.talvilia.box.blind.ui.function.mine.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.OrderBean;
import com.talvilia.box.blind.ui.model.OrderLogisticsDataBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class OrderListViewHolder extends BaseViewHolder<OrderBean> implements View.OnClickListener {

    private TextView item_order_time = $(R.id.item_order_time);
    private ImageView item_order_goods_img = $(R.id.item_order_goods_img);
    private TextView item_order_goods_name = $(R.id.item_order_goods_name);
    private TextView item_order_goods_price = $(R.id.item_order_goods_price);
    private TextView item_order_goods_num = $(R.id.item_order_goods_num);
    private TextView item_order_goods_num2 = $(R.id.item_order_goods_num2);


    private ImageView item_order_goods_tag = $(R.id.item_order_goods_tag);
    private TextView item_order_goods_score = $(R.id.item_order_goods_score);
    private RelativeLayout item_order_courier_rl = $(R.id.item_order_courier_rl);
    private TextView item_order_courier_no = $(R.id.item_order_courier_no);
    private TextView item_order_copy = $(R.id.item_order_copy);
    private LinearLayout item_order_logistics_btn_ll;
    private LinearLayout item_order_logistics_ll;
    private TextView item_order_logistics_btn_wuliu;
    private TextView item_order_logistics_btn_shouhuo;
    private ImageView item_order_logistics_state_iv;
    private TextView item_order_logistics_state_tv;
    private TextView item_order_logistics_last_desc;
    /**
     * Kept so the confirm-receipt dialog can reach the presenter.
     */
    OrderListFragment fragment;


    public OrderListViewHolder(OrderListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_order);
        this.fragment = fragment;
        item_order_logistics_btn_ll = $(R.id.item_order_logistics_btn_ll);
        item_order_logistics_ll = $(R.id.item_order_logistics_ll);
        item_order_logistics_btn_wuliu = $(R.id.item_order_logistics_btn_wuliu);
        item_order_logistics_btn_shouhuo = $(R.id.item_order_logistics_btn_shouhuo);
        item_order_logistics_state_iv = $(R.id.item_order_logistics_state_iv);
        item_order_logistics_state_tv = $(R.id.item_order_logistics_state_tv);
        item_order_logistics_last_desc = $(R.id.item_order_logistics_last_desc);
    }

    /**
     * Turns a logistics state code into display text. Codes 0 to 7 and 10 to 14 each map to one
     * string resource. Any other code, such as 8, 9 or a negative value, gives an empty string.
     */
    public static String logisticsState(Context context, int state) {
        String s = "";
        switch (state) {
            case 0:
                s = context.getString(R.string.mine_order_tv20);
                break;
            case 1:
                s = context.getString(R.string.mine_order_tv21);
                break;
            case 2:
                s = context.getString(R.string.mine_order_tv22);
                break;
            case 3:
                s = context.getString(R.string.mine_order_tv23);
                break;
            case 4:
                s = context.getString(R.string.mine_order_tv24);
                break;
            case 5:
                s = context.getString(R.string.mine_order_tv25);
                break;
            case 6:
                s = context.getString(R.string.mine_order_tv26);
                break;
            case 7:
                s = context.getString(R.string.mine_order_tv27);
                break;
            case 10:
                s = context.getString(R.string.mine_order_tv15);
                break;
            case 11:
                s = context.getString(R.string.mine_order_tv11);
                break;
            case 12:
                s = context.getString(R.string.mine_order_tv12);
                break;
            case 13:
                s = context.getString(R.string.mine_order_tv13);
                break;
            case 14:
                s = context.getString(R.string.mine_order_tv14);
                break;
        }
        return s;
    }


    @Override
    public void setData(OrderBean _bean) {
        super.setData(_bean);
        // The order number is put into the mine_order_tv5 format string.
        item_order_time.setText(String.format(getContext().getString(R.string.mine_order_tv5), _bean.getOrderno()));
        item_order_goods_name.setText(_bean.getGoodsname());
        item_order_goods_price.setText("" + CurrencyUtil.changeFL2YDouble(_bean.getOldscore()));
        // The count is shown twice, once as "x" plus the number and once through the
        // mine_order_tv7 format.
        item_order_goods_num.setText("x" + _bean.getCount());
        item_order_goods_num2.setText(String.format(getContext().getString(R.string.mine_order_tv7), "" + _bean.getCount()));
        item_order_goods_tag.setVisibility(_bean.getOrdertype() == 1 ? View.VISIBLE : View.GONE);
        // For ordertype 2 the total is oldscore times count, passed through CurrencyUtil with a
        // "￥" prefix. For example, oldscore 1500 and count 2 pass 3000. Ordertype 1 shows the
        // score after two spaces, and any other type shows nothing.
        item_order_goods_score.setText(_bean.getOrdertype() == 2 ? "￥" + CurrencyUtil.changeFL2YDouble(_bean.getOldscore() * _bean.getCount()) : _bean.getOrdertype() == 1 ? "  " + _bean.getScore() : "");//2：现金 1：积分
        // A p_50 resize query is added to the image URL. The bitmap is center-cropped with 2dp
        // rounded corners, and a local placeholder drawn with the same radius serves as the
        // thumbnail while it loads.
        Glide.with(getContext())
                .asBitmap()
                .load(_bean.getImage() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(2))))
                .thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(2)))
                .into(item_order_goods_img);
        // The courier row is hidden only for state 1 and shown for every other state.
        item_order_courier_rl.setVisibility(_bean.getState() == 1 ? View.GONE : View.VISIBLE);

        String courier = _bean.getLogisticscompany() + ":" + _bean.getLogisticsnumber();
        // When company and number are both empty strings the joined text is just ":", which is
        // shown as blank.
        item_order_courier_no.setText(courier.equals(":") ? "" : courier);
        // Every branch sets the panel's visibility, so a recycled holder never keeps the panel
        // from an earlier row.
        if (_bean.getState() == 1) {//待发货
            item_order_logistics_ll.setVisibility(View.GONE);
        } else if (_bean.getState() == 2) {//已发货
            String logiState = logisticsState(getContext(), _bean.getLogisticsstate());
            item_order_logistics_state_tv.setText(logiState);
            // The first entry of the logistics detail data is shown as the latest update. An empty
            // list gives an empty line.
            String last_str = _bean.getLogisticsdetail().getData().size() > 0 ? _bean.getLogisticsdetail().getData().get(0).getContext() : "";
            item_order_logistics_last_desc.setText(last_str);
            item_order_logistics_last_desc.setVisibility(View.VISIBLE);
            // The red selected icon is used only when the status text equals mine_order_tv23, the
            // text for logistics code 3. Otherwise the plain logistics icon is shown.
            item_order_logistics_state_iv.setImageResource(logiState.equals(getContext().getString(R.string.mine_order_tv23)) ? R.mipmap.ic_choose_agree_selected_red : R.mipmap.ic_logistics_1);
            item_order_logistics_btn_ll.setVisibility(View.VISIBLE);
            item_order_logistics_ll.setVisibility(View.VISIBLE);
        } else if (_bean.getState() == 3) {//已完成
            String logiState = logisticsState(getContext(), _bean.getLogisticsstate());
            item_order_logistics_state_tv.setText(logiState);
            String last_str = _bean.getLogisticsdetail().getData().size() > 0 ? _bean.getLogisticsdetail().getData().get(0).getContext() : "";
            item_order_logistics_last_desc.setText(last_str);
            // Completed orders hide the description line when it is empty; the shipped branch
            // always shows it again.
            item_order_logistics_last_desc.setVisibility(TextUtils.isEmpty(last_str) ? View.GONE : View.VISIBLE);
            // Completed orders always show the red selected icon and hide the receipt buttons.
            item_order_logistics_state_iv.setImageResource(R.mipmap.ic_choose_agree_selected_red);
            item_order_logistics_btn_ll.setVisibility(View.GONE);
            item_order_logistics_ll.setVisibility(View.VISIBLE);
        } else {
            item_order_logistics_ll.setVisibility(View.GONE);
        }

        // Listeners and tags are set again on every bind, because holders are reused for other
        // orders.
        item_order_copy.setOnClickListener(this);
        item_order_copy.setTag(_bean);
        item_order_logistics_btn_wuliu.setOnClickListener(this);
        item_order_logistics_btn_wuliu.setTag(_bean);
        item_order_logistics_btn_shouhuo.setOnClickListener(this);
        item_order_logistics_btn_shouhuo.setTag(_bean);

    }

    @Override
    public void onClick(View v) {
        // All three clickable views carry the bean as their tag, so it can be read once before the
        // switch.
        OrderBean item = (OrderBean) v.getTag();
        switch (v.getId()) {
            case R.id.item_order_copy:
                JUtils.copyInvitedCode(getContext(), item.getLogisticsnumber());
                break;
            case R.id.item_order_logistics_btn_wuliu:
                // Opens the logistics screen for this order, passing 0 as the extra argument.
                OrderLogisticsActivity.luanchActivity(getContext(), item, 0);
                break;
            case R.id.item_order_logistics_btn_shouhuo:

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getContext().getString(R.string.mine_order_tv16));
                builder.setTitle(getContext().getString(R.string.mine_order_tv9));
                // Confirming closes the dialog and then calls requestShouHuo. That call removes
                // the order from the list only when the server reports success.
                builder.setPositiveButton(getContext().getString(R.string.personal_address_tv9), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fragment.getPresenter().requestShouHuo(item);
                    }
                });
                builder.setNegativeButton(getContext().getString(R.string.personal_address_tv10), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
        }
    }
}
