/*
 * Shows the result of opening one blind box: a single-loop SVGA animation is played with the drawn
 * item's name, grade text, price, grade icon and picture injected into it, and a result panel
 * appears when playback finishes. Extras are read in getExtra and views are bound in initView.
 * initData then configures the player and calls setData, which picks the free, paid or patch panel
 * from type and boxBean and starts parsing the animation. The presenter's network callbacks read
 * and update boxBean, boxOpenBean and the redraw views held here. The back key stays inert until
 * openResult shows the cancel button.
 */
package com.talvilia.box.blind.ui.function.home.box;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsViewHolder;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import org.jetbrains.annotations.NotNull;

@RequiresPresenter(BoxOneLoadingActivityPresenter.class)
public class BoxOneLoadingActivity extends BeamToolBarActivity<BoxOneLoadingActivityPresenter> {

    private int todo;
    /**
     * 1 selects the free panel and 2 selects the paid or patch panel. Any other value leaves panel
     * visibility as the layout defines it.
     */
    private int type;
    /**
     * The drawn item. It supplies the name, rank, price and image injected into the animation, and
     * the order number that a redraw request sends.
     */
    CabinetBean boxOpenBean;
    /**
     * The opened box. Its boxtype, isblockpac flag and redraw count (get_chongchou) decide which
     * panel and redraw button appear, and the presenter rewrites that count.
     */
    MangHeBoxBean boxBean;
    private SVGAImageView box_mang_one_svga;
    private LinearLayout box_mang_one_pay_result_ll;
    private TextView box_mang_one_pay_cancel;

    private LinearLayout box_mang_one_result_free_ll;
    private LinearLayout box_mang_one_result_fufei_ll;
    private LinearLayout box_mang_one_result_patch_ll;
    private View box_mang_one_result_btn_redraw;
    private TextView box_mang_one_result_btn_redraw_num;
    /**
     * Decides the patch button's action: 0 loads patch details and any other value just finishes.
     * After a redraw, the presenter sets it from the response's count field.
     */
    public int lastCount;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back reaches the superclass only while the cancel button is visible, which openResult
        // makes true after the animation ends. Before that, false is returned without calling
        // super, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (box_mang_one_pay_cancel == null || box_mang_one_pay_cancel.getVisibility() != View.VISIBLE)
                return false;
            else
                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both beans go in as Serializable extras and getExtra reads them back with
     * getSerializableExtra. The extra keys here must match the ones read there.
     */
    public static void luanchActivity(Context mContext, int todo, int type, CabinetBean boxOpenBean, MangHeBoxBean boxBean, int lastCount) {

        Intent intent = new Intent(mContext, BoxOneLoadingActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("type", type);
        intent.putExtra("boxOpenBean", boxOpenBean);
        intent.putExtra("boxBean", boxBean);
        intent.putExtra("lastCount", lastCount);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化状态栏
        StatusBarUtil.with(this).init();
        //设置黑色字体
        StatusBarUtilsss.setDarkMode(this);
        setContentView(R.layout.box_one_loading);

        RelativeLayout box_mang_one_rl = findViewById(R.id.box_mang_one_rl);
        // Pushes the content down by the status bar height, since the two status bar calls above
        // let the layout draw under it.
        box_mang_one_rl.setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    public void initView() {
        super.initView();
        box_mang_one_svga = get(R.id.box_mang_one_svga);
        box_mang_one_pay_result_ll = get(R.id.box_mang_one_pay_result_ll);

        box_mang_one_result_free_ll = get(R.id.box_mang_one_result_free_ll);
        box_mang_one_result_fufei_ll = get(R.id.box_mang_one_result_fufei_ll);
        box_mang_one_result_patch_ll = get(R.id.box_mang_one_result_patch_ll);

        box_mang_one_pay_cancel = get(R.id.box_mang_one_pay_cancel);

        box_mang_one_result_btn_redraw = get(R.id.box_mang_one_result_btn_redraw);
        box_mang_one_result_btn_redraw_num = get(R.id.box_mang_one_result_btn_redraw_num);
    }

    @Override
    public void setListener() {
        super.setListener();
        // All six ids are routed to this activity's onClick.
        setOnClickListener(this, R.id.box_mang_one_pay_cancel, R.id.box_mang_one_result_free_btn, R.id.box_mang_one_result_fufei_btn, R.id.box_mang_one_result_btn_redraw, R.id.box_mang_one_result_patch_btn, R.id.box_mang_one_result_hegui);
    }


    /**
     * Shared by every parse callback. The Glide callback can add the item picture after the
     * SVGADrawable is built, because the drawable holds this same entity.
     */
    @NotNull
    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

    @Override
    public void initData() {
        super.initData();
        // One loop makes onFinished fire once, and keeping frames after stop leaves the last frame
        // drawn beneath the result panel.
        box_mang_one_svga.setLoops(1);
        box_mang_one_svga.setClearsAfterDetached(false);
        box_mang_one_svga.setClearsAfterStop(false);
        box_mang_one_svga.setCallback(svgaCallback);

        // Must run after the player is configured, because setData ends by starting the animation
        // parse whose result is assigned to this view.
        setData();
    }

    @Override
    public void getExtra() {
        super.getExtra();

        // Missing extras read as 0, which for type means no panel is selected.
        todo = getIntent().getIntExtra("todo", 0);
        type = getIntent().getIntExtra("type", 0);
        lastCount = getIntent().getIntExtra("lastCount", 0);
        boxOpenBean = (CabinetBean) getIntent().getSerializableExtra("boxOpenBean");
        boxBean = (MangHeBoxBean) getIntent().getSerializableExtra("boxBean");
    }

    /**
     * Hiding the cancel button here also makes onKeyDown ignore back again.
     */
    public void initOpenBoxDong() {
        box_mang_one_pay_result_ll.setVisibility(View.GONE);
        box_mang_one_pay_cancel.setVisibility(View.GONE);
    }


    /**
     * Called by the presenter once the count arrives. The button and its number show only for a
     * positive count on a box whose isblockpac is not 1, e.g. a count of 3 displays "3".
     */
    public void setChongchou() {
        if (boxBean.get_chongchou() > 0 && boxBean.getIsblockpac() != 1) {
            box_mang_one_result_btn_redraw_num.setText("" + boxBean.get_chongchou());
            box_mang_one_result_btn_redraw_num.setVisibility(View.VISIBLE);
            box_mang_one_result_btn_redraw.setVisibility(View.VISIBLE);
        } else {
            box_mang_one_result_btn_redraw_num.setVisibility(View.GONE);
            box_mang_one_result_btn_redraw.setVisibility(View.GONE);
        }
    }

    public void setData() {
        //免费盲盒打开之后的
        if (type == 1) {
            box_mang_one_result_free_ll.setVisibility(View.VISIBLE);
            box_mang_one_result_fufei_ll.setVisibility(View.GONE);
            box_mang_one_result_patch_ll.setVisibility(View.GONE);
        }
        //付费盲盒打开
        else if (type == 2) {

            box_mang_one_result_free_ll.setVisibility(View.GONE);
            if (boxBean.getIsblockpac() != 1) {
                //如果剩余冲抽次数是0 则隐藏   否则显示
                //拿到这次冲抽机会卡片的剩余次数    主动调用一次   但是免费盲盒不需要调用

                box_mang_one_result_btn_redraw_num.setVisibility(View.GONE);
                box_mang_one_result_btn_redraw.setVisibility(View.GONE);
                // Only paid, non-patch boxes fetch a redraw count.
                getPresenter().redrawcard();
                box_mang_one_result_fufei_ll.setVisibility(View.VISIBLE);
                box_mang_one_result_patch_ll.setVisibility(View.GONE);
            } else {
                box_mang_one_result_fufei_ll.setVisibility(View.GONE);
                box_mang_one_result_patch_ll.setVisibility(View.VISIBLE);
            }
        }

        // Runs for every type, including values other than 1 and 2.
        initHomePaoPao();

    }


    /**
     * Shown only from the SVGA onFinished callback.
     */
    public void openResult() {
        //播放到最后一帧之后显示
        box_mang_one_pay_result_ll.setVisibility(View.VISIBLE);
        box_mang_one_pay_cancel.setVisibility(View.VISIBLE);
    }

    /**
     * Opaque white, fake-bold paint. textSize is in pixels, matching the pixel widths given to the
     * StaticLayouts below.
     */
    public TextPaint initPaint(int textSize) {
        TextPaint paint = new TextPaint();
        paint.setColor(0xffffffff);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        return paint;
    }


    public void initHomePaoPao() {
        // Parsing is asynchronous, and everything below runs in the completion callback once the
        // asset is decoded.
        SVGAParser.Companion.shareParser().decodeFromAssets("home_box_open22.svga", new SVGAParser.ParseCompletion() {



            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {

                String etLvDesc = BoxDetailsViewHolder.boxOpenGoodsLvDesc(BoxOneLoadingActivity.this, boxOpenBean.getRank());
                // The price text is the welfare_tv9 format filled with oldscore after CurrencyUtil
                // conversion.
                String price = String.format(getString(R.string.welfare_tv9), "" + CurrencyUtil.changeFL2YDouble(boxOpenBean.getOldscore()));
                // The goods name is laid out 484 px wide, centered, at most two lines, with an
                // ellipsis at the end. The grade and price layouts below are 148 px wide and one
                // line each.
                StaticLayout layout = StaticLayout
                        .Builder
                        .obtain(boxOpenBean.getGoodsname(), 0, boxOpenBean.getGoodsname().length(),
                                initPaint(38),
                                484)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)

                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setMaxLines(2)
                        .build();


                StaticLayout layout2 = StaticLayout
                        .Builder
                        .obtain(etLvDesc, 0, etLvDesc.length(),
                                initPaint(28),
                                148)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setMaxLines(1)
                        .build();

                StaticLayout layout3 = StaticLayout
                        .Builder
                        .obtain(price, 0, price.length(),
                                initPaint(36),
                                148)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setMaxLines(1)
                        .build();

                // Each key must name an image layer in the SVGA asset. The text is drawn there in
                // place of that layer.
                dynamicEntity.setDynamicText(layout, "img_200");
                dynamicEntity.setDynamicText(layout2, "img_318");
                dynamicEntity.setDynamicText(layout3, "img_338");

                //注入款式等级图标
                try {
                    // The cast fails unless the grade icon resource is a bitmap drawable. Any
                    // exception skips both the icon and the picture load, but the catch lets the
                    // drawable below still be built without them.
                    Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(BoxOneLoadingActivity.this, BoxDetailsViewHolder.boxOpenGoodsLvIcon(boxOpenBean.getRank()))).getBitmap();
                    dynamicEntity.setDynamicImage(bitmap, "img_317");

                    //注入抽到的商品图片
                    Glide
                            .with(BaseApplication.getInstance().getApplication2())
                            .asBitmap()
                            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8))))
                            // 加载缩略图
                            .thumbnail(LhjUtlis.loadTransform(BoxOneLoadingActivity.this, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                            .load(boxOpenBean.getImage() + "?x-oss-process=image/resize,p_50")
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    // Arrives asynchronously, usually after the drawable is
                                    // already playing, and lands in the same shared entity.
                                    dynamicEntity.setDynamicImage(resource, "img_132");
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                }
                            });
                } catch (Exception e) {
                }


                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                box_mang_one_svga.setImageDrawable(drawable);
                // Starts playback from frame 1. Because loops is 1, onFinished follows one full
                // play.
                box_mang_one_svga.stepToFrame(1, true);
                JLog.e("loadAnimation===onComplete");
            }
            @Override
            public void onError() {

                // Only logs, so the result panel never appears and back stays inert.
                JLog.e("loadAnimation===onError");
            }
        }, null);
    }

    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {
            JLog.e("loadAnimation===onPause");
        }

        @Override
        public void onFinished() {
            JLog.e("loadAnimation===onFinished");
            // The only trigger that reveals the result panel and enables back.
            openResult();
        }

        @Override
        public void onRepeat() {
            JLog.e("loadAnimation===onRepeat");
        }

        @Override
        public void onStep(int frame, double percentage) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and the free and paid result buttons simply close the screen.
            case R.id.box_mang_one_pay_cancel:
            case R.id.box_mang_one_result_free_btn:
            case R.id.box_mang_one_result_fufei_btn:
                finish();
                break;
            case R.id.box_mang_one_result_btn_redraw: {
                //冲抽
                if (boxBean.get_chongchou() > 0) {
                    // Asks for a single redraw. Success relaunches this screen with the new item.
                    getPresenter().requestBoxfufei(boxBean, 1);
                }
            }
            break;
            case R.id.box_mang_one_result_hegui: {
                //合柜
                //通知首页刷新一次未拆柜子   然后关闭此页面
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_CABINET"));
                finish();
            }
            break;
            case R.id.box_mang_one_result_patch_btn:
                // With lastCount 0 the patch box's details are requested, and that request opens
                // the patch screen and finishes this one. Otherwise the screen just closes.
                if (lastCount == 0)
                    getPresenter().requestDetails(boxBean.getBoxtype(), boxBean.getPatchBoxBean().getGoodsid());
                else finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // Hides the toolbar, since this screen draws its own full-screen content.
        titleBar.toolView.setVisibility(View.GONE);
    }
}
