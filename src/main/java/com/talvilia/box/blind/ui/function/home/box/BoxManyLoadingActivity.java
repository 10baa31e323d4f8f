/*
 * Plays a one-pass SVGA box-opening animation for each CabinetBean in turn, then hands the whole
 * list to BoxResultManyActivity. onCreate fills cabinetBeans, either from the embedded JSON
 * repeated five times or from the intent extra, and starts initHomePaoPao at index 0. Each time an
 * animation finishes, svgaCallback advances size and either animates the next bean or calls
 * openResult. initHomePaoPao writes the bean's name, rank text, price text, rank icon and product
 * image into a new dynamicEntity, then attaches a new SVGADrawable. An RxBus event can close
 * the screen at any point, and the back key does not leave it.
 */
package com.talvilia.box.blind.ui.function.home.box;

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
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsViewHolder;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;

public class BoxManyLoadingActivity extends BaseResActivity {
    private SVGAImageView box_many_svga_doudong;
    /**
     * Set by openResult on its first call so the result screen is launched at most once.
     */
    public boolean flag_open;
    String test = "[{\"Orderno\":\"1_20211227143445_329\",\"Uid\":\"45cdcc4b537d77abcf147520fccf3b02\",\"Goodsid\":28,\"Goodsname\":\"闪魔重力感应车载万能通用型手机支架\",\"Image\":\"http:\\/\\/cdn.example\\/product\\/920990558cfdfdae680e0ad16e7b20f3.jpg\",\"Rank\":2,\"Boxtype\":2,\"Score\":627,\"Addressid\":0,\"Name\":\"\",\"Phonenumber\":\"\",\"Address\":\"\",\"Txt\":\"\",\"Ordertype\":3,\"Ticketid\":0,\"Oldscore\":5700,\"Createt\":1640586885,\"Logisticscompanyid\":0,\"Logisticscompany\":\"\",\"Logisticsnumber\":\"\",\"Logisticsdetail\":{\"message\":\"\",\"state\":0,\"status\":0,\"condition\":\"\",\"ischeck\":0,\"com\":\"\",\"nu\":\"\",\"data\":null},\"Logisticsstate\":0,\"Paystate\":2,\"State\":0,\"Beforestate\":-1,\"Updatet\":0,\"Money\":4000,\"Money2\":0,\"Id\":16527,\"Count\":1,\"Deliverstatus\":0,\"Receivingtime\":0,\"Opent\":1640586895,\"Usershipmentst\":1640586895,\"Isdebug\":0,\"Ismgradd\":0}," +
            "{\"Orderno\":\"1_20211227143445_328\",\"Uid\":\"45cdcc4b537d77abcf147520fccf3b02\",\"Goodsid\":46,\"Goodsname\":\"MC迈从新款无线蓝牙小钢炮音箱\",\"Image\":\"http:\\/\\/cdn.example\\/product\\/653c975fabc2b5880ad05b854b9edab3.jpg\",\"Rank\":2,\"Boxtype\":2,\"Score\":539,\"Addressid\":0,\"Name\":\"\",\"Phonenumber\":\"\",\"Address\":\"\",\"Txt\":\"\",\"Ordertype\":3,\"Ticketid\":0,\"Oldscore\":4900,\"Createt\":1640586885,\"Logisticscompanyid\":0,\"Logisticscompany\":\"\",\"Logisticsnumber\":\"\",\"Logisticsdetail\":{\"message\":\"\",\"state\":0,\"status\":0,\"condition\":\"\",\"ischeck\":0,\"com\":\"\",\"nu\":\"\",\"data\":null},\"Logisticsstate\":0,\"Paystate\":2,\"State\":0,\"Beforestate\":-1,\"Updatet\":0,\"Money\":4000,\"Money2\":0,\"Id\":16526,\"Count\":1,\"Deliverstatus\":0,\"Receivingtime\":0,\"Opent\":1640586895,\"Usershipmentst\":1640586895,\"Isdebug\":0,\"Ismgradd\":0}]";
    /**
     * Beans to animate in order; size indexes into it, and the full list is passed on to the
     * result screen.
     */
    private ArrayList<CabinetBean> cabinetBeans = new ArrayList<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning without calling super.onKeyDown skips the default back handling, so back does
        // not close the screen while the boxes animate.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 开盒
     */
    public static void luanchActivity(Context context, int todo, ArrayList<CabinetBean> arrayList) {
        Intent intent = new Intent(context, BoxManyLoadingActivity.class);
        intent.putExtra("todo", todo);
        // The ArrayList travels as a Serializable extra and is read back with getSerializableExtra
        // in onCreate.
        intent.putExtra("cabinetBeans", arrayList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        setContentView(R.layout.box_loading_result_many);
        ((RelativeLayout) this.findViewById(R.id.box_mang_many_rl)).setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
        if (getIntent().getIntExtra("todo",0)==1){
            List<CabinetBean> list = JsonManager.jsonToList(test, CabinetBean.class);
            for (int i = 0; i < 5; i++) {
                cabinetBeans.addAll(list);
            }
        }else {
            // Otherwise the list comes from the launching intent; onCreate then reads index 0 at
            // once, so the list needs at least one entry.
            cabinetBeans = (ArrayList<CabinetBean>) getIntent().getSerializableExtra("cabinetBeans");
        }
        // The subscription is kept in the inherited subscribe field; any EventBusEntity whose
        // message is EVENT_MAIN_CABINET finishes this screen.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity edd) {
                if (edd.getMsg().equals("EVENT_MAIN_CABINET")) {
                    finish();
                }
            }
        });
        box_many_svga_doudong = (SVGAImageView) this.findViewById(R.id.box_loading_result_svga);
        // One loop per bean, so onFinished fires after a single pass and drives the move to the
        // next bean.
        box_many_svga_doudong.setLoops(1);
        // Not clearing on stop or detach keeps the last frame on screen until the next bean's
        // drawable replaces it.
        box_many_svga_doudong.setClearsAfterDetached(false);
        box_many_svga_doudong.setClearsAfterStop(false);
        box_many_svga_doudong.setCallback(svgaCallback);
        // size starts at 0, so the first bean is animated first.
        initHomePaoPao(cabinetBeans.get(size));
    }

    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {
            JLog.e("loadAnimation===onPause");

        }

        @Override
        public void onFinished() {
            JLog.e(cabinetBeans.size()+"loadAnimation===onFinished===" + size);
            // Example with ten beans: the pass for index 9 ends, size becomes 10, 10 >= 10, and
            // openResult runs instead of another animation.
            size++;
            if (size >= cabinetBeans.size()) {
                openResult();
            } else {
                initHomePaoPao(cabinetBeans.get(size));
            }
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
     * 开奖
     */
    public void openResult() {
        if (!flag_open) {
            flag_open = true;
            // The result screen receives the same list that was animated.
            BoxResultManyActivity.luanchActivity(this, cabinetBeans, 0);
            finish();
        }
    }

    /**
     * 画笔 初始化设置
     *
     * @param size 画笔字体的大小
     */
    public TextPaint initPaint(int size) {
        // Returns a new white, bold paint; the size argument is a pixel text size, and each
        // StaticLayout gets its own paint.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(size);
        textPaint.setFakeBoldText(true);// 设置加粗
        return textPaint;
    }

    // index of the box whose opening animation is currently shown
    int size;

    /**
     * Each bean's animation gets its own entity, so a late image of an earlier bean cannot show in
     * a later one; the latest entity is kept here.
     */
    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

    public void initHomePaoPao(CabinetBean boxOpenBean) {
        // The asset is decoded again for every bean, and the drawable is built only in onComplete.
        SVGAParser.Companion.shareParser().decodeFromAssets("home_box_open22.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                // Oldscore is converted by CurrencyUtil.changeFL2YDouble and placed into the
                // welfare_tv9 format string for the price layer.
                String value = String.format(getString(R.string.welfare_tv9), "" + CurrencyUtil.changeFL2YDouble(boxOpenBean.getOldscore()));
                String desc = BoxDetailsViewHolder.boxOpenGoodsLvDesc(BoxManyLoadingActivity.this, boxOpenBean.getRank());

                // Goods name laid out 484 px wide at 38 px text, centered, at most two lines,
                // ellipsized at the end.
                StaticLayout staticLayout = StaticLayout.Builder.obtain(boxOpenBean.getGoodsname(), 0, boxOpenBean.getGoodsname().length(), initPaint(38), 484)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER).setEllipsize(TextUtils.TruncateAt.END).setMaxLines(2).build();
                // Rank description on a single line, 148 px wide at 28 px text; text past that
                // width is ellipsized.
                StaticLayout shc = StaticLayout.Builder.obtain(desc, 0, desc.length(), initPaint(28), 148)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL).setEllipsize(TextUtils.TruncateAt.END).setMaxLines(1).build();
                StaticLayout tv8 = StaticLayout.Builder.obtain(value, 0, value.length(), initPaint(36), 148)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER).setEllipsize(TextUtils.TruncateAt.END).setMaxLines(1).build();

                final SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                BoxManyLoadingActivity.this.dynamicEntity = dynamicEntity;
                // The strings are the layer keys in the SVGA asset that receive each layout.
                dynamicEntity.setDynamicText(staticLayout, "img_200");
                dynamicEntity.setDynamicText(shc, "img_318");
                dynamicEntity.setDynamicText(tv8, "img_338");
                try {
                    Drawable drawable = ContextCompat.getDrawable(BoxManyLoadingActivity.this, BoxDetailsViewHolder.boxOpenGoodsLvIcon(boxOpenBean.getRank()));
                    // The cast requires the rank icon to be a BitmapDrawable; any other drawable
                    // throws, and the catch then skips both the icon and the product image.
                    Bitmap value2 = ((BitmapDrawable) drawable).getBitmap();
                    dynamicEntity.setDynamicImage(value2, "img_317");

                    // The load is tied to the application context, not this activity; the query
                    // suffix asks for a resized variant of the product image.
                    Glide.with(BaseApplication.getInstance().getApplication2()).
                            asBitmap().apply(new RequestOptions()
                                    .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))).
                            thumbnail(LhjUtlis.loadTransform(BoxManyLoadingActivity.this, R.mipmap.ht_bg11, JUtils.dip2px(8))).
                            load(boxOpenBean.getImage() + "?x-oss-process=image/resize,p_50").
                            into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The bitmap arrives asynchronously, so it is set on this
                                    // bean's entity after the drawable may already exist and be
                                    // playing.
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
                // The drawable reads its dynamic text and images from dynamicEntity, which now
                // holds this bean's values.
                SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                box_many_svga_doudong.setImageDrawable(svgaDrawable);
                // Playback restarts from frame 0; its end triggers svgaCallback.onFinished.
                box_many_svga_doudong.stepToFrame(0, true);
                JLog.e("loadAnimation===onComplete");

            }

            @Override
            public void onError() {
                // On a decode error no animation plays, so onFinished never fires; the result
                // screen is opened directly.
                JLog.e("loadAnimation===onError");
                openResult();
            }
        },null);
    }
}
