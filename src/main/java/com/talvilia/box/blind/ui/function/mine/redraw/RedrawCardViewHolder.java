/*
 * Binds a coupon row that has a go button, and handles a tap on that button. A tap either opens
 * PoolCarMenuActivity or posts an RxBus event carrying a box type. It then posts a home event and
 * closes the host activity.
 */
package com.talvilia.box.blind.ui.function.mine.redraw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.hd.poolcar.PoolCarMenuActivity;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;

public class RedrawCardViewHolder extends BaseViewHolder<CouponBean> implements View.OnClickListener {
    private ImageView item_redraw_card_left;
    private TextView item_redraw_card_name;
    private TextView item_redraw_card_go;
    private TextView item_redraw_card_txt;
    RedrawCardListFragment fragment;

    public RedrawCardViewHolder(RedrawCardListFragment parent,ViewGroup parent1) {
        super(parent1, R.layout.item_redraw_card_no_use);
        this.fragment=parent;
        item_redraw_card_left = $(R.id.item_redraw_card_left);
        item_redraw_card_name = $(R.id.item_redraw_card_name);
        item_redraw_card_go = $(R.id.item_redraw_card_go);
        item_redraw_card_txt = $(R.id.item_redraw_card_txt);

    }

    @Override
    public void setData(CouponBean data) {
        super.setData(data);
        item_redraw_card_name.setText(data.getTitle());
        item_redraw_card_txt.setText(data.getTxt());

        // Uses the same style-pair rule as the plain rows but with this layout's icon set: first
        // style1 3 with style2 2, then style1 5, then the default.
        if(data.getStyle1()==3&&data.getStyle2()==2){
            item_redraw_card_left.setImageResource(R.mipmap.ic_redraw_card_wn);
        }else if(data.getStyle1()==5){
            item_redraw_card_left.setImageResource(R.mipmap.ic_redraw_card_zc2);
        }  else{
            item_redraw_card_left.setImageResource(R.mipmap.ic_redraw_card_pt);
        }
        // The bean is stored on the button's tag, so the click handler acts on the row's current
        // data even after the holder is rebound to another item.
        item_redraw_card_go.setTag(data);
        item_redraw_card_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_redraw_card_go:
                // Nothing happens once the fragment is detached, since there would be no activity
                // to start from or to finish.
                if(fragment!=null&&fragment.getActivity()!=null) {
                    if(v.getTag()!=null&&(v.getTag() instanceof CouponBean)){
                        CouponBean couponBean= (CouponBean) v.getTag();
                        // Style1 5 opens PoolCarMenuActivity with 2 and no coupon. Any other style
                        // posts EVENT_TO_BOX_POS with the box type, or with -1 when boxtype is
                        // zero or negative, so boxtype 0 sends -1.
                        if(couponBean.getStyle1() == 5) {
                            PoolCarMenuActivity.luanchActivity(fragment.getActivity(),2,null);
                        }else {
                            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_TO_BOX_POS").setCode(couponBean.getBoxtype()>0?couponBean.getBoxtype():-1));
                        }
                    }
                    // This runs even when the tag is missing or is not a CouponBean. The home
                    // event is posted and the activity is finished after any launch or box event
                    // above.
                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_HOME"));
                    fragment.getActivity().finish();
                }
                break;
        }
    }
}
