/*
 * Shows one guide page: an image picked by resource id and loaded at full size. A tap on the image
 * posts an "SP_GUIDE_PAGE" event on RxBus whose code is this page's type. The setters return the
 * fragment, so a page can be set up in one chained expression. setImg has to be called before
 * initView, because initView is where the image loads.
 */
package com.talvilia.box.blind.ui.function;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelronex.frame.base.fragment.BeamFragment;
import com.pelronex.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;

public class GuidePageFragment extends BeamFragment<Presenter> implements View.OnClickListener {
    private int type = 0;

    private int img;
    private boolean last;

    public int getType() {
        return type;
    }

    public boolean isLast() {
        return last;
    }

    public GuidePageFragment setLast(boolean last) {
        this.last = last;
        return this;
    }

    public GuidePageFragment setType(int type) {
        this.type = type;
        return this;
    }

    public int getImg() {
        return img;
    }

    public GuidePageFragment setImg(int img) {
        this.img = img;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_guide_page;
    }

    @Override
    public void initView() {
        super.initView();
        ImageView img = get(R.id.guide_page_iv);

        // Target.SIZE_ORIGINAL in both dimensions keeps Glide from downsampling to the view size.
        // If the load fails, the white color resource is shown instead.
        Glide.with(this).asBitmap().load(getImg()).apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.color.color_white_ff)).into(img);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.guide_page_iv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_page_iv) {
            // Receivers can tell pages apart only by this code, which stays 0 unless setType was
            // called.
            RxBus.getDefault().post(new EventBusEntity().setMsg("SP_GUIDE_PAGE").setCode(getType()));
        }
    }
}
