/*
 * Shows a welfare box. An SVGA animation plays once, with the won goods' name, rank, score and
 * image filled into its layers, and when it ends the result area and the cancel button appear. The
 * left button's label also serves as state. While count is positive it reads welfare_tv4, and a
 * click asks the presenter to open another box, which ends in setData and a new animation.
 * Otherwise the click leads to the leave dialog. A countdown held in time and miao controls the
 * claim button and the leave dialog, and an RxBus subscription closes the screen when the order
 * flow posts its close event.
 */
package com.talvilia.box.blind.ui.function.home.box;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.talvilia.box.blind.ui.dialog.DialogWelfareTip;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsViewHolder;
import com.talvilia.box.blind.ui.function.common.XinShouTimer;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.WelfareBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BoxWelfareLoadingActivityPresenter.class)
public class BoxWelfareLoadingActivity extends BeamToolBarActivity<BoxWelfareLoadingActivityPresenter> {
    int todo;
    CabinetBean boxOpenBean;
    WelfareBean welfareBean;

    /**
     * time holds the latest countdown text and miao the remaining whole seconds from the timer
     * ticks. miao stays 0 when no countdown runs, so initDialog then finishes at once and the
     * claim button reports that the activity ended.
     */
    String time = "";
    long miao = 0;
    private SVGAImageView box_mang_welfare_svga;
    private TextView box_mang_welfare_time;
    private TextView box_welfare_loading_left_tv1;
    private TextView box_welfare_loading_tv2;
    private TextView box_welfare_loading_tv3;
    private TextView box_welfare_loading_left_tv2;
    private LinearLayout box_mang_welfare_pay_result_ll;
    private TextView box_mang_welfare_pay_cancel;
    /**
     * Created lazily in initTime and reused on later calls, so only one countdown object ever
     * exists.
     */
    XinShouTimer xinShouTimer;

    /**
     * Kept so onDestroy can end the bus subscription.
     */
    Subscription subscribe;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is never passed to super. It only opens the leave dialog while the cancel button is
        // visible, which is after the animation finished, and is ignored otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
            if (box_mang_welfare_pay_cancel != null && box_mang_welfare_pay_cancel.getVisibility()==View.VISIBLE) {
                initDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription, the countdown and the dialog so that no further callbacks
        // reach this screen after it is destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (xinShouTimer != null) {
            xinShouTimer.cancle();
        }
        if (dialogWelfareTip!=null){
            dialogWelfareTip.dismiss();
        }
    }

    /**
     * The beans travel as Serializable extras and are read back in getExtra under the same keys.
     */
    public static void luanchActivity(Context context, int todo,CabinetBean boxOpenBean,WelfareBean welfareBean) {
        Intent intent = new Intent(context, BoxWelfareLoadingActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxOpenBean", boxOpenBean);
        intent.putExtra("welfareBean", welfareBean);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil
                .with(this)
                .init();
        StatusBarUtilsss.setDarkMode(this);
        setContentView(R.layout.box_welfare_loading);
        RelativeLayout relativeLayout = get(R.id.box_mang_welfare_rl);
        // Pushes content below the status bar, because the default toolbar is hidden in
        // initTitleBar.
        relativeLayout.setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
        // Only EVENT_INTEGRAL_CLOSE with code 4 closes the screen; 4 is also the mode this screen
        // passes to OrderConfirmActivity from the claim button.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity event) {
                if (event.getMsg().equals("EVENT_INTEGRAL_CLOSE") && event.getCode() == 4) {
                    finish();
                }
            }
        });
    }
    @Override
    public void initView() {
        super.initView();
        box_mang_welfare_svga = get(R.id.box_mang_welfare_svga);
        box_mang_welfare_time=get(R.id.box_mang_welfare_time);
        box_welfare_loading_left_tv1 = get(R.id.box_welfare_loading_left_tv1);
        box_welfare_loading_tv2 = get(R.id.box_welfare_loading_tv2);
        // Strike-through marks the old price that setData writes into this view.
        box_welfare_loading_tv2.setPaintFlags(box_welfare_loading_tv2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        box_welfare_loading_tv3 = get(R.id.box_welfare_loading_tv3);
        box_welfare_loading_left_tv2 = get(R.id.box_welfare_loading_left_tv2);
        box_mang_welfare_pay_result_ll = get(R.id.box_mang_welfare_pay_result_ll);
        box_mang_welfare_pay_cancel = get(R.id.box_mang_welfare_pay_cancel);
    }
    @Override
    public void setListener() {
        super.setListener();
        // The left button, the claim area and the cancel button all route to onClick.
        setOnClickListener(this, R.id.box_welfare_loading_left_tv1, R.id.box_welfare_loading_right_rl, R.id.box_mang_welfare_pay_cancel);
    }

    DialogWelfareTip dialogWelfareTip;
    /**
     * Builds the leave dialog once, and its close callback finishes the activity. With more than
     * one second left it shows the remaining time through welfare_tv8. Otherwise it finishes
     * immediately; for example, with miao 0, when no countdown was started, no dialog is shown.
     */
    public void initDialog() {
        if (dialogWelfareTip==null){
            dialogWelfareTip=new DialogWelfareTip(BoxWelfareLoadingActivity.this, new DialogWelfareTip.Listener() {
                @Override
                public void close() {
                    finish();
                }
            });
        }
        if (miao>1){
            dialogWelfareTip.welfare_tip_tv.setText(String.format(getString(R.string.welfare_tv8),time));
            dialogWelfareTip.show();
        }else {
            finish();
        }

    }

    @Override
    public void initData() {
        super.initData();
        // A single loop makes onFinished fire once so openResult can reveal the result. Frames are
        // kept after stop and after detach so the last frame stays on screen under the result
        // area.
        box_mang_welfare_svga.setLoops(1);
        box_mang_welfare_svga.setClearsAfterDetached(false);
        box_mang_welfare_svga.setClearsAfterStop(false);
        box_mang_welfare_svga.setCallback(svgaCallback);
        // The countdown starts before setData so that time and miao are already being filled while
        // the animation plays.
        initTime();
        setData();
    }
    public void initTime() {
        // A countdown runs only when the record start time plus actime is still after now and the
        // record state is 0. For example, start 1000, actime 600 and now 1200 give a diff of 400,
        // and the timer runs for 400000 ms. The time view is shown whenever a record exists, even
        // if no countdown started.
        if (welfareBean != null && welfareBean.getUserOnSaleBoxRecord()!=null) {
            if ((welfareBean.getUserOnSaleBoxRecord().getSaleboxstatetime() + welfareBean.getActime()
                    > welfareBean.getNow())&&welfareBean.getUserOnSaleBoxRecord().getState()==0){
                if (xinShouTimer == null) {
                    xinShouTimer = new XinShouTimer(box_mang_welfare_time, new XinShouTimer.Listener() {
                        @Override
                        public void onFinish() {
                            JUtils.Toast("该活动已结束");
                        }

                        @Override
                        public void onTick(String time, long miao) {
                            BoxWelfareLoadingActivity.this.time = time;
                            // Ticks report milliseconds, and dividing by 1000 stores whole
                            // seconds.
                            BoxWelfareLoadingActivity.this.miao = miao / 1000 ;
                            // At exactly 180 seconds left, the leave dialog pops up once without
                            // any user action.
                            if (BoxWelfareLoadingActivity.this.miao==180){
                                initDialog();
                            }
                            // Keeps an open dialog's time text in step with every tick.
                            if (dialogWelfareTip!=null&&dialogWelfareTip.isShowing()){
                                dialogWelfareTip.welfare_tip_tv.setText(String.format(getString(R.string.welfare_tv8),time));
                            }
                        }
                    }, getString(R.string.welfare_tv7));
                }
                // Cancelling before RunTimer makes a repeated call restart from the new diff
                // instead of continuing the old run.
                xinShouTimer.cancle();
                int diff = (welfareBean.getUserOnSaleBoxRecord().getSaleboxstatetime() + welfareBean.getActime())-welfareBean.getNow();
                xinShouTimer.RunTimer(diff*1000);
            }
            box_mang_welfare_time.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo=getIntent().getIntExtra("todo",0);
        boxOpenBean=(CabinetBean) getIntent().getSerializableExtra("boxOpenBean");
        welfareBean=(WelfareBean) getIntent().getSerializableExtra("welfareBean");
    }

    /**
     * 开盒前隐藏结果区域
     */
    public void initOpenBoxDong() {
        box_mang_welfare_pay_result_ll.setVisibility(View.GONE);
        box_mang_welfare_pay_cancel.setVisibility(View.GONE);
    }

    public void setData() {
        // A positive count labels the left button welfare_tv4, which onClick reads as "open
        // another". A count of zero or less switches the label to welfare_tv5 and hides the count
        // with INVISIBLE, so its space in the layout is kept.
        if (welfareBean.getCount()>0){
            box_welfare_loading_left_tv2.setText(welfareBean.getCount() + "");
            box_welfare_loading_left_tv1.setText(getString(R.string.welfare_tv4));
            box_welfare_loading_left_tv2.setVisibility(View.VISIBLE);
        }else {
            box_welfare_loading_left_tv2.setText("");
            box_welfare_loading_left_tv1.setText(getString(R.string.welfare_tv5));
            box_welfare_loading_left_tv2.setVisibility(View.INVISIBLE);
        }
        // Both prices go through changeFL2YDouble before the currency sign is added in front.
        box_welfare_loading_tv2.setText("￥"+CurrencyUtil.changeFL2YDouble(welfareBean.getOldprice()));
        box_welfare_loading_tv3.setText("￥"+ CurrencyUtil.changeFL2YDouble(welfareBean.getPrice()));
        // Every setData call reparses and replays the animation, so a box opened through the
        // presenter is shown the same way as the first one.
        initHomePaoPao();
    }
    /**
     * 开盲盒--结果页
     */
    public void openResult() {
        box_mang_welfare_pay_result_ll.setVisibility(View.VISIBLE);
        box_mang_welfare_pay_cancel.setVisibility(View.VISIBLE);
    }
    /**
     * Each animation gets its own entity, and the latest one is kept here. The Glide callback
     * writes the goods image into it after the drawable has already been built from it.
     */
    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
    /**
     * White, fake-bold paint at the given pixel size, used for the texts placed on animation
     * layers.
     */
    public TextPaint initPaint(int textSize){
        TextPaint textPaint=new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        return textPaint;
    }
    public void initHomePaoPao(){
        SVGAParser.Companion.shareParser().decodeFromAssets("home_box_open22.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                final SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                BoxWelfareLoadingActivity.this.dynamicEntity = dynamicEntity;
                // The score text is welfare_tv9 filled with the converted old score of the opened
                // box.
                String string=String.format(getString(R.string.welfare_tv9),""+ CurrencyUtil.changeFL2YDouble(boxOpenBean.getOldscore()));
                String  rankStr = BoxDetailsViewHolder.boxOpenGoodsLvDesc(BoxWelfareLoadingActivity.this, boxOpenBean.getRank());
                // The goods name is wrapped to 484 px, centred, and cut to at most two lines with
                // an ending ellipsis. The rank and score below get 148 px and a single line each.
                StaticLayout name = StaticLayout.Builder.obtain(boxOpenBean.getGoodsname(),0,boxOpenBean.getGoodsname().length(),initPaint(38),484)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setMaxLines(2)
                        .build();
                StaticLayout rank = StaticLayout.Builder.obtain(rankStr,0,rankStr.length(),initPaint(28),148)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setMaxLines(1)
                        .build();
                StaticLayout score = StaticLayout.Builder.obtain(string,0,string.length(),initPaint(36),148)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setMaxLines(1)
                        .build();
                // Each key names a layer in the asset whose content the given text replaces.
                dynamicEntity.setDynamicText(name, "img_200");
                dynamicEntity.setDynamicText(rank, "img_318");
                dynamicEntity.setDynamicText(score, "img_338");
                try {
                    // The rank icon is a drawable resource cast to BitmapDrawable. An exception
                    // anywhere in this block only shows a toast, and the animation is still built
                    // below without the images that failed.
                    Bitmap dropBitmap = ((BitmapDrawable) ContextCompat.getDrawable(BoxWelfareLoadingActivity.this, BoxDetailsViewHolder.boxOpenGoodsLvIcon(boxOpenBean.getRank()))).getBitmap();
                    dynamicEntity.setDynamicImage(dropBitmap, "img_317");
                    // The goods image loads asynchronously with center crop and 8 dp rounded
                    // corners, using a local thumbnail while loading and an image-processing query
                    // appended to its URL. On success it fills img_132; a failed or cleared load
                    // leaves that layer untouched.
                    Glide.with(BaseApplication.getInstance().getApplication2())
                            .asBitmap()
                            .apply(
                                    new RequestOptions()
                                            .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))
                            )
                            .thumbnail(LhjUtlis.loadTransform(BoxWelfareLoadingActivity.this,R.mipmap.ht_bg11,JUtils.dip2px(8)))
                            .load(boxOpenBean.getImage()+"?x-oss-process=image/resize,p_50")
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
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
                    JUtils.Toast("box_result_catch");
                }
                // Combines the parsed video with the dynamic texts and images. stepToFrame(0,
                // true) then plays from the first frame, and svgaCallback handles the end.
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                box_mang_welfare_svga.setImageDrawable(drawable);
                box_mang_welfare_svga.stepToFrame(0, true);
                JLog.e("loadAnimation===onComplete");
            }
            @Override
            public void onError() {
                // On a parse failure no animation plays, so onFinished never fires; the result is
                // opened directly.
                JLog.e("loadAnimation===onError");
                openResult();
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_welfare_loading_left_tv1:
                // The label compare picks the action; only setData writes either label.
                if (box_welfare_loading_left_tv1.getText().equals(getString(R.string.welfare_tv4))){
                    //开盲盒中
                    initOpenBoxDong();
                    getPresenter().requestBoxWelfareRecord();
                }else {
                    //返回
                    initDialog();
                }
                break;
            case R.id.box_welfare_loading_right_rl:
                //领取
                if (welfareBean!=null&&welfareBean.getUserOnSaleBoxRecord()!=null){
                    if (welfareBean.getUserOnSaleBoxRecord().getState()==0){
                        if (miao<=1){
                            JUtils.Toast("活动已结束");
                        }else {
                            IntegralBean integralBean=new IntegralBean();
                            if (boxOpenBean!=null){
                                integralBean.setImageout(boxOpenBean.getImage()).set_price(welfareBean.getOldprice()).setName(boxOpenBean.getGoodsname());
                            }
                            OrderConfirmActivity.luanchActivity(BoxWelfareLoadingActivity.this,4, integralBean.set_buyCount(1).setOldscore(welfareBean.getPrice()));
                        }
                    }else {
                        JUtils.Toast("活动已参与");
                    }
                }else {
                    JUtils.Toast("活动异常");
                }
                break;

            case R.id.box_mang_welfare_pay_cancel:
                //取消
                initDialog();
                break;
        }
    }
    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // Hides the framework toolbar, since the layout draws its own top area below the status
        // bar.
        titleBar.toolView.setVisibility(View.GONE);
    }

    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {
            JLog.e( "loadAnimation===onPause");
        }

        @Override
        public void onFinished() {
            // The end of the single loop is when the result area and the cancel button are shown.
            openResult();
        }

        @Override
        public void onRepeat() {
            JLog.e( "loadAnimation===onRepeat");
        }

        @Override
        public void onStep(int frame, double v) {

        }
    };

}
