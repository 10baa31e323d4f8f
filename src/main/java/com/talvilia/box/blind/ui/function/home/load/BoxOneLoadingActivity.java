/*
 * Shows the result of opening one box and lets the user close, open again or go on. getExtra reads
 * the opened item, the box data and the remaining count from the intent. initData then sets up a
 * single-loop SVGA animation, and setData picks the button row and loads that animation from
 * assets, with the item's name and image (and patch details for free opens) put into named layers.
 * When the animation finishes, openResult shows the result panel and the close button; until then
 * the back key does nothing. A paid repeat hides the panel and calls the presenter, which writes
 * new boxOpenBean, boxBean and lastCount into this activity and calls setData to play again.
 */
package com.talvilia.box.blind.ui.function.home.load;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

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
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.PatchBoxBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import org.jetbrains.annotations.NotNull;

//单盒开出结果界面
@RequiresPresenter(BoxOneLoadingActivityPresenter.class)
public class BoxOneLoadingActivity extends BeamToolBarActivity<BoxOneLoadingActivityPresenter> {

    private LinearLayout box_mang_one_pay_result_ll;
    private TextView box_mang_one_pay_cancel;
    private SVGAImageView box_mang_one_svga;

    private LinearLayout box_mang_one_result_free_ll;
    private TextView box_mang_one_result_free_btn;

    private LinearLayout box_mang_one_result_fufei_ll;
    private TextView box_mang_one_result_fufei_btn;

    private LinearLayout box_mang_one_result_patch_ll;

    private TextView box_mang_one_result_patch_btn;


    private int todo;
    private int type; //1是免费开盒，2是付费开盒
    /**
     * Public so the presenter can overwrite it after a repeat open. The paid button opens again
     * only while it is above 0, and the patch button requests details only when it is exactly 0.
     */
    public int lastCount; //剩余次数
    /**
     * Package-visible so the presenter can replace both beans with the results of a repeat open
     * before calling setData.
     */
    CabinetBean boxOpenBean;
    MangHeBoxBean boxBean;
    TextPaint textPaint;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns without calling super, so the default back handling never runs while the close
        // button is hidden. The null check covers a key press before initView has bound the view.
        if (keyCode == KeyEvent.KEYCODE_BACK && (box_mang_one_pay_cancel == null || box_mang_one_pay_cancel.getVisibility() != View.VISIBLE))
            return false; // 屏蔽返回键
        return super.onKeyDown(keyCode, event);
    }

    /* 跳转方法
       * type  1 免费开盒，2付费开盒
       * boxOpenBean 开盒赛出来的数据
       * boxBean 返回开出来的数据外的盲盒数据
       * */
    public static void luanchActivity(Context context, int todo, int type, CabinetBean boxOpenBean, MangHeBoxBean boxBean, int lastCount) {
        // The extra keys must match the ones read in getExtra. Both beans travel as Serializable
        // extras, since getExtra reads them back with getSerializableExtra.
        Intent intent = new Intent(context, BoxOneLoadingActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("type", type);
        intent.putExtra("boxOpenBean", boxOpenBean);
        intent.putExtra("boxBean", boxBean);
        intent.putExtra("lastCount", lastCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_zi_b9));
        setContentView(R.layout.box_one_loading);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // The toolbar's view is hidden, so this screen shows no title bar.
        titleBar.toolView.setVisibility(android.view.View.GONE);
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
        box_mang_one_result_free_btn = get(R.id.box_mang_one_result_free_btn);
        box_mang_one_result_fufei_btn = get(R.id.box_mang_one_result_fufei_btn);
        box_mang_one_result_patch_btn = get(R.id.box_mang_one_result_patch_btn);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The hegui button has no field; it is wired only by id here and handled in onClick.
        setOnClickListener(this, R.id.box_mang_one_pay_cancel, R.id.box_mang_one_result_free_btn, R.id.box_mang_one_result_fufei_btn,R.id.box_mang_one_result_patch_btn,
                R.id.box_mang_one_result_hegui);
    }

    @Override
    public void initData() {
        super.initData();
        // Plays once and keeps the drawn frames after stop or detach, so the last frame stays
        // under the result panel instead of being cleared.
        box_mang_one_svga.setLoops(1);
        box_mang_one_svga.setClearsAfterDetached(false);
        box_mang_one_svga.setClearsAfterStop(false);
        // The callback's onFinished is the only place in this class that reveals the result panel
        // after a normal play.
        box_mang_one_svga.setCallback(svgaCallback);
        // Must run before setData, because the parse callback started there lays out text with
        // textPaint.
        initPaint();
        setData();
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // Missing extras default to 0. With type 0 neither branch in setData runs, so every row
        // keeps its layout visibility.
        todo = getIntent().getIntExtra("todo", 0);
        type = getIntent().getIntExtra("type", 0);
        lastCount = getIntent().getIntExtra("lastCount", 0);
        boxOpenBean = (CabinetBean) getIntent().getSerializableExtra("boxOpenBean");
        boxBean = (MangHeBoxBean) getIntent().getSerializableExtra("boxBean");
    }

    //开出动画
    public void initOpenBoxDong() {
        // Hides the panel and the close button, which also blocks back, until openResult is called
        // after the animation or by the presenter on failure.
        box_mang_one_pay_result_ll.setVisibility(View.GONE);
        box_mang_one_pay_cancel.setVisibility(View.GONE);
    }

    public void setData(){
        // Type 1 shows the free row. Type 2 shows the patch row when isblockpac is 1 and the paid
        // row otherwise. Both the first display and each repeat open from the presenter go through
        // here.
        if(type == 1){
            box_mang_one_result_free_ll.setVisibility(View.VISIBLE);
            box_mang_one_result_fufei_ll.setVisibility(View.GONE);
            box_mang_one_result_patch_ll.setVisibility(View.GONE);
        }else if(type == 2){
            box_mang_one_result_free_ll.setVisibility(View.GONE);
            // boxBean must be non-null on this branch, or this line throws.
            if(boxBean.getIsblockpac() != 1) {
                box_mang_one_result_fufei_ll.setVisibility(View.VISIBLE);
                box_mang_one_result_patch_ll.setVisibility(View.GONE);
            }else{
                box_mang_one_result_fufei_ll.setVisibility(View.GONE);
                box_mang_one_result_patch_ll.setVisibility(View.VISIBLE);

            }
        }
        // Loads the animation and starts it on every call, so a repeat open replays from frame 0
        // with the new item.
        initHomePaoPao();
    }

    public void openResult() {
        //开出动画
        box_mang_one_pay_result_ll.setVisibility(View.VISIBLE);
        box_mang_one_pay_cancel.setVisibility(View.VISIBLE);
    }


    private SVGACallback svgaCallback = new SVGACallback() {

        @Override
        public void onPause() {
            JLog.e("loadAnimation===onPause");

        }

        @Override
        public void onFinished() {
            // With loops set to 1, this fires once per play and reveals the result.
            openResult();
        }

        @Override
        public void onRepeat() {
            JLog.e("loadAnimation===onRepeat");
        }

        @Override
        public void onStep(int i, double v) {
        }
    };

    /**
     * One instance is shared by every call to initHomePaoPao and not created for each play.
     */
    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

    public void initPaint() {
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);//设置颜色
        // setTextSize takes pixels, so 38 is a pixel size, as are the layout widths 484 and 100
        // used below.
        textPaint.setTextSize(38);//设置字体大小
        textPaint.setFakeBoldText(true);//设置加粗

    }

    public void initHomePaoPao() {
        // Parsing runs asynchronously; the views are only updated inside onComplete, after the
        // parse has finished.
        SVGAParser.Companion.shareParser().decodeFromAssets("home_box_open11.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {

                //2.内容设置

                StaticLayout sl = StaticLayout.Builder.obtain(boxOpenBean.getGoodsname(), 0, boxOpenBean.getGoodsname().length(), textPaint, 484)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)// 设置水平居中
                        .setEllipsize(TextUtils.TruncateAt.END)//超出部分末尾省略
                        .setMaxLines(2)//最多两行
                        .build();

                // The goods name is laid out 484 px wide, centred, with at most two lines and an
                // end ellipsis, then bound to the layer keyed img_200. A null name would throw
                // while building the layout.
                dynamicEntity.setDynamicText(sl, "img_200");//设置文字位置在名称标记的地方
                try {
                    // Failures are swallowed, so a bad image leaves that layer unchanged and the
                    // animation still plays.
                    dynamicEntity.setDynamicImage(boxOpenBean.getImage(), "img_132");//替换image
                }catch (Exception e){}

                // Patch details are added only for a free open of a box with isblockpac 1 that
                // also carries a patch bean.
                if(type == 1 && boxBean.getIsblockpac() ==1) {

                    PatchBoxBean patchBoxBean = boxBean.getPatchBoxBean();
                    if(patchBoxBean != null){
                        JLog.e(boxBean.toString());
                        String str = String.format(getString(R.string.home_box_details_patch_tv5), patchBoxBean.getBlockid()+"");
                        StaticLayout sl2 = StaticLayout.Builder.obtain(str, 0, str.length(), textPaint, 100)
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)// 设置水平居中
                                .setEllipsize(TextUtils.TruncateAt.END)//超出部分末尾省略
                                .setMaxLines(1)//最多一行
                                .build();

                        dynamicEntity.setDynamicText(sl2, "img_216");//设置文字位置在名称标记的地方

                        try {
                            // The cast fails if the resource is not a BitmapDrawable; the catch
                            // then skips only the patch icon.
                            Drawable drawable = ContextCompat.getDrawable(BoxOneLoadingActivity.this, R.mipmap.ic_box_patch2);
                            BitmapDrawable bd = (BitmapDrawable) drawable;
                            Bitmap bitmap = bd.getBitmap();
                            dynamicEntity.setDynamicImage(bitmap, "img_202");//设置图片位置
                        }catch (Exception e){}
                    }
                }

                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                box_mang_one_svga.setImageDrawable(drawable);//设置加入新生成的
                // Jumps to the first frame and starts playing, which leads to onFinished.
                box_mang_one_svga.stepToFrame(0, true);
                JLog.e("loadAnimation===onComplete");
            }

            @Override
            public void onError() {
                // Only logs, so nothing here shows the result panel after a parse error.
                JLog.e("loadAnimation===onError");
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_mang_one_pay_cancel:
            // The close and free buttons both just end the screen.
            case R.id.box_mang_one_result_free_btn:
                finish();
                break;
            case R.id.box_mang_one_result_fufei_btn:
                // Opens again, one box at a time, only while the count is above 0. For example,
                // lastCount 3 triggers a request; lastCount 0 closes the screen.
                if(lastCount > 0) {
                    initOpenBoxDong();
                    getPresenter().requestBoxfufei(boxBean, 1);
                }else{
                    finish();
                }
                break;
            case R.id.box_mang_one_result_patch_btn:
                if(lastCount == 0) {
                    // getPatchBoxBean must be non-null here. The panel stays visible because
                    // initOpenBoxDong is not called on this path.
                    getPresenter().requestDetails(boxBean.getBoxtype(),boxBean.getPatchBoxBean().getGoodsid());
                }else{
                    finish();
                }
                break;
            case R.id.box_mang_one_result_hegui:
                // Broadcasts EVENT_MAIN_CABINET on RxBus, then closes this screen.
                RxBus.getDefault().post(new EventBusEntity<CabinetBean>().setMsg("EVENT_MAIN_CABINET"));
                finish();
                break;

        }
    }

}
