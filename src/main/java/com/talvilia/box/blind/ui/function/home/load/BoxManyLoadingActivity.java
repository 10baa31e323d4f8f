package com.talvilia.box.blind.ui.function.home.load;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.home.BoxResultManyActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;

public class BoxManyLoadingActivity extends BaseResActivity {
    
    private SVGAImageView box_many_svga_doudong;
    /**
     * Guards openResult so the results screen is launched only once.
     */
    public boolean flag_open;
    /**
     * Index of the prize now playing. It starts at 0 and is only moved on by onFinished.
     */
    int size;
    TextPaint textPaint;
    String test = "[{\"Orderno\":\"1_20211227143445_329\",\"Uid\":\"0123456789abcdef0123456789abcdef\",\"Goodsid\":28,\"Goodsname\":\"闪魔重力感应车载万能通用型手机支架\",\"Image\":\"http:\\/\\/img.shop.example\\/product\\/920990558cfdfdae680e0ad16e7b20f3.jpg\",\"Rank\":2,\"Boxtype\":2,\"Score\":627,\"Addressid\":0,\"Name\":\"\",\"Phonenumber\":\"\",\"Address\":\"\",\"Txt\":\"\",\"Ordertype\":3,\"Ticketid\":0,\"Oldscore\":5700,\"Createt\":1640586885,\"Logisticscompanyid\":0,\"Logisticscompany\":\"\",\"Logisticsnumber\":\"\",\"Logisticsdetail\":{\"message\":\"\",\"state\":0,\"status\":0,\"condition\":\"\",\"ischeck\":0,\"com\":\"\",\"nu\":\"\",\"data\":null},\"Logisticsstate\":0,\"Paystate\":2,\"State\":0,\"Beforestate\":-1,\"Updatet\":0,\"Money\":4000,\"Money2\":0,\"Id\":16527,\"Count\":1,\"Deliverstatus\":0,\"Receivingtime\":0,\"Opent\":1640586895,\"Usershipmentst\":1640586895,\"Isdebug\":0,\"Ismgradd\":0},{\"Orderno\":\"1_20211227143445_328\",\"Uid\":\"0123456789abcdef0123456789abcdef\",\"Goodsid\":46,\"Goodsname\":\"MC迈从新款无线蓝牙小钢炮音箱\",\"Image\":\"http:\\/\\/img.shop.example\\/product\\/653c975fabc2b5880ad05b854b9edab3.jpg\",\"Rank\":2,\"Boxtype\":2,\"Score\":539,\"Addressid\":0,\"Name\":\"\",\"Phonenumber\":\"\",\"Address\":\"\",\"Txt\":\"\",\"Ordertype\":3,\"Ticketid\":0,\"Oldscore\":4900,\"Createt\":1640586885,\"Logisticscompanyid\":0,\"Logisticscompany\":\"\",\"Logisticsnumber\":\"\",\"Logisticsdetail\":{\"message\":\"\",\"state\":0,\"status\":0,\"condition\":\"\",\"ischeck\":0,\"com\":\"\",\"nu\":\"\",\"data\":null},\"Logisticsstate\":0,\"Paystate\":2,\"State\":0,\"Beforestate\":-1,\"Updatet\":0,\"Money\":4000,\"Money2\":0,\"Id\":16526,\"Count\":1,\"Deliverstatus\":0,\"Receivingtime\":0,\"Opent\":1640586895,\"Usershipmentst\":1640586895,\"Isdebug\":0,\"Ismgradd\":0}]";
    private ArrayList<CabinetBean> cabinetBeans = new ArrayList<>();
    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {
            JLog.e("loadAnimation===onPause");
        }
        
        @Override
        public void onFinished() {
            JLog.e(cabinetBeans.size() + "loadAnimation===onFinished===" + size);
            // With 3 prizes: after the first finishes, size becomes 1 and prize 1 plays; after the
            // third it becomes 3, which equals the count, so the results open.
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
        public void onStep(int frame, double percentage) {
            
        }
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed without calling super, so back cannot leave the sequence while
        // it plays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public static void luanchActivity(Context context, int todo, ArrayList<CabinetBean> cabinetBeans) {
        Intent intent = new Intent(context, com.talvilia.box.blind.ui.function.home.load.BoxManyLoadingActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("cabinetBeans", cabinetBeans);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_zi_b9));
        setContentView(R.layout.box_loading_result_many);
        // Sample mode: 2 parsed entries added 30 times gives 60 prizes.
        if (getIntent().getIntExtra("todo", 0) == 1) {
            List<CabinetBean> cabinetBeans1 = JsonManager.jsonToList(test, CabinetBean.class);
            for (int i = 0; i < 30; i++) {
                cabinetBeans.addAll(cabinetBeans1);
            }
        } else {
            // The passed list must hold at least one entry, because onCreate reads index 0
            // straight away.
            cabinetBeans = (ArrayList<CabinetBean>) getIntent().getSerializableExtra("cabinetBeans");
        }
        
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusBase) {
                if (eventBusBase.getMsg().equals("EVENT_MAIN_CABINET")) {
                    finish();
                }
            }
        });
        box_many_svga_doudong = findViewById(R.id.box_loading_result_svga);
        // A single loop makes onFinished fire after each prize, and that call is what drives the
        // sequence forward.
        box_many_svga_doudong.setLoops(1);
        // Keeping the last frame after stop or detach leaves the finished frame on screen until
        // the next prize's drawable replaces it.
        box_many_svga_doudong.setClearsAfterDetached(false);
        box_many_svga_doudong.setClearsAfterStop(false);
        box_many_svga_doudong.setCallback(svgaCallback);
        initPaint();
        initHomePaoPao(cabinetBeans.get(size));
    }
    
    public void openResult() {
        if (!flag_open) {
            flag_open = true;
            // Hands the whole prize list to the results screen, then closes this one.
            BoxResultManyActivity.luanchActivity(this, cabinetBeans, 0);
            finish();
        }
    }
    
    public void initPaint() {
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // Size in pixels. Fake bold thickens the strokes without needing a bold typeface.
        textPaint.setTextSize(38);
        textPaint.setFakeBoldText(true);
    }
    
    public void initHomePaoPao(CabinetBean boxOpenBean) {
        SVGAParser.Companion.shareParser().decodeFromAssets("home_box_open11.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                // Lays out the name in a block 484 pixels wide, centred, at most two lines, with
                // an ellipsis at the end of any overflow.
                StaticLayout staticLayout = StaticLayout.Builder.obtain(boxOpenBean.getGoodsname(), 0, boxOpenBean.getGoodsname().length(),
                        textPaint, 484)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)// 设置对齐方式
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setMaxLines(2)// 设置最大行数
                        .build();
                // The same dynamicEntity is reused for every prize, so this call and the image
                // below overwrite the previous prize's values for these keys.
                dynamicEntity.setDynamicText(staticLayout, "img_200");
                try {
                    // The image string is passed as given, and any failure is swallowed, leaving
                    // the slot as it was.
                    dynamicEntity.setDynamicImage(boxOpenBean.getImage(), "img_132");
                } catch (Exception e) {
                }
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                box_many_svga_doudong.setImageDrawable(drawable);
                box_many_svga_doudong.stepToFrame(0, true);
                JLog.e("loadAnimation===onComplete");
            }
            
            @Override
            public void onError() {
                JLog.e("loadAnimation===onError");
            }
        }, null);
    }
    
    /**
     * Created with the activity, before onCreate runs, and shared by every call to initHomePaoPao.
     */
    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
    
}
