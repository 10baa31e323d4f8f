/*
 * Plays a box-opening sequence for several prize items and then hands them to the multi-result
 * screen. luanchActivity passes a serialized list of CabinetBean, and onCreate reads it,
 * subscribes to RxBus and starts decoding two SVGA assets. When the one-loop shake animation ends,
 * svgaCallback calls openResult. openResult hides the box and starts a chain of timers of about
 * one second each. Each timer shows DialogGoodsShow for the item at index size-1 and then advances
 * size. Once every item has been shown, BoxResultManyActivity receives the full list and this
 * activity finishes.
 */
package com.talvilia.box.blind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.dialog.DialogGoodsShow;
import com.talvilia.box.blind.ui.function.home.BoxResultManyActivity;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;

public class BoxManyLoadingActivity extends BaseResActivity {

    private ImageView box_mang_iv_top;
    private SVGAImageView box_many_svga_doudong;
    private SVGAImageView box_many_svga_zhuan;
    private CountDownTimer timer;

    /**
     * Dismisses the goods dialog and cancels the running timer, so a pending onFinish cannot show
     * another item or open the result screen after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 处理back键盘事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses return false without reaching super.onKeyDown, where the default back
        // handling begins, so the screen stays open during the sequence; other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * flag_open makes openResult run only once, and flag_open_goods makes each timer cycle show
     * its dialog only once; both are cleared when the background animation finishes decoding.
     */
    public boolean flag_open;
    public boolean flag_open_goods;

    /**
     * The list travels as a Serializable extra that onCreate reads back. It should hold at least
     * one item, because the first timer tick reads index 0.
     */
    public static void luanchActivity(Context activity, int todo, ArrayList<CabinetBean> data) {
        Intent intent = new Intent(activity, BoxManyLoadingActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("cabinetBeans", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        setContentView(R.layout.dialog_box_result_many);
        RelativeLayout box_mang_many_rl = findViewById(R.id.box_mang_many_rl);
        // Pads the root by the status bar height so the content starts below the status bar.
        box_mang_many_rl.setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
        // Replaces the empty default list with the list passed in by luanchActivity.
        cabinetBeans = (ArrayList) getIntent().getSerializableExtra("cabinetBeans");
        // Any EVENT_MAIN_CABINET message on the bus closes this screen, even in the middle of the
        // sequence.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity entity) {
                if (entity.getMsg().equals("EVENT_MAIN_CABINET")) {
                    finish();
                }
            }
        });
        box_mang_iv_top = findViewById(R.id.box_mang_iv_top);
        box_many_svga_zhuan = findViewById(R.id.box_many_svga_zhuan);
        box_many_svga_doudong = findViewById(R.id.box_many_svga_doudong);

        // The callback is attached before decoding starts, so the end of the one-loop shake
        // animation is sure to reach openResult.
        box_many_svga_doudong.setCallback(svgaCallback);
        initHomePaoPao();
    }

    String test = "[{\"Orderno\":\"1_20211227143445_329\",\"Uid\":\"00000000000000000000000000000000\",\"Goodsid\":28,\"Goodsname\":\"闪魔重力感应车载万能通用型手机支架\",\"Image\":\"http:\\/\\/cdn.example\\/product\\/920990558cfdfdae680e0ad16e7b20f3.jpg\",\"Rank\":2,\"Boxtype\":2,\"Score\":627,\"Addressid\":0,\"Name\":\"\",\"Phonenumber\":\"\",\"Address\":\"\",\"Txt\":\"\",\"Ordertype\":3,\"Ticketid\":0,\"Oldscore\":5700,\"Createt\":1640586885,\"Logisticscompanyid\":0,\"Logisticscompany\":\"\",\"Logisticsnumber\":\"\",\"Logisticsdetail\":{\"message\":\"\",\"state\":0,\"status\":0,\"condition\":\"\",\"ischeck\":0,\"com\":\"\",\"nu\":\"\",\"data\":null},\"Logisticsstate\":0,\"Paystate\":2,\"State\":0,\"Beforestate\":-1,\"Updatet\":0,\"Money\":4000,\"Money2\":0,\"Id\":16527,\"Count\":1,\"Deliverstatus\":0,\"Receivingtime\":0,\"Opent\":1640586895,\"Usershipmentst\":1640586895,\"Isdebug\":0,\"Ismgradd\":0},{\"Orderno\":\"1_20211227143445_328\",\"Uid\":\"00000000000000000000000000000000\",\"Goodsid\":46,\"Goodsname\":\"MC迈从新款无线蓝牙小钢炮音箱\",\"Image\":\"http:\\/\\/cdn.example\\/product\\/653c975fabc2b5880ad05b854b9edab3.jpg\",\"Rank\":2,\"Boxtype\":2,\"Score\":539,\"Addressid\":0,\"Name\":\"\",\"Phonenumber\":\"\",\"Address\":\"\",\"Txt\":\"\",\"Ordertype\":3,\"Ticketid\":0,\"Oldscore\":4900,\"Createt\":1640586885,\"Logisticscompanyid\":0,\"Logisticscompany\":\"\",\"Logisticsnumber\":\"\",\"Logisticsdetail\":{\"message\":\"\",\"state\":0,\"status\":0,\"condition\":\"\",\"ischeck\":0,\"com\":\"\",\"nu\":\"\",\"data\":null},\"Logisticsstate\":0,\"Paystate\":2,\"State\":0,\"Beforestate\":-1,\"Updatet\":0,\"Money\":4000,\"Money2\":0,\"Id\":16526,\"Count\":1,\"Deliverstatus\":0,\"Receivingtime\":0,\"Opent\":1640586895,\"Usershipmentst\":1640586895,\"Isdebug\":0,\"Ismgradd\":0}]";
    /**
     * 1-based position of the item being shown; initDialog reads index size-1, and each timer's
     * onFinish advances it.
     */
    private int size = 1;

    /**
     * Runs at most once per sequence: it clears, stops and hides the shake animation, hides the
     * top image, then starts the first item timer.
     */
    public void openResult() {
        if (flag_open)
            return;
        flag_open = true;
        box_many_svga_doudong.clear();
        box_many_svga_doudong.stopAnimation();
        box_many_svga_doudong.setVisibility(View.INVISIBLE);
        box_mang_iv_top.setVisibility(View.INVISIBLE);
        RunTimer();
    }

    /**
     * Each timer runs 1050 ms with a 1000 ms interval, so onTick fires once at start and onFinish
     * about 1.05 s later. Example with 3 items: size 1 shows index 0, then finish sets size 2 and
     * restarts; size 2 shows index 1 and size 3 shows index 2; finish then sets size 4, which
     * exceeds 3, so the result screen opens with the whole list.
     */
    private void RunTimer() {
        timer = new CountDownTimer(1050, 1000) {
            @Override
            public void onFinish() {
                size++;
                cancel();
                if (size <= cabinetBeans.size()) {
                    // Before the restart, the previous item's dialog is dismissed and the guard is
                    // cleared, so the next tick shows the following item.
                    flag_open_goods = false;
                    closeDialog();
                    RunTimer();
                } else {
                    BoxResultManyActivity.luanchActivity(BoxManyLoadingActivity.this, cabinetBeans, 0);
                    finish();
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the dialog from being shown twice within one timer cycle.
                if (!flag_open_goods) {
                    flag_open_goods = true;
                    initDialog();
                }
            }
        }.start();
    }

    DialogGoodsShow dialogGoodsShow;

    /**
     * Reuses one DialogGoodsShow and loads it with the current item before each show.
     */
    private void initDialog() {
        if (dialogGoodsShow == null)
            dialogGoodsShow = new DialogGoodsShow(BoxManyLoadingActivity.this);
        dialogGoodsShow.setGoodsData(cabinetBeans.get(size-1));
        dialogGoodsShow.show();
    }

    public void closeDialog() {
        if (dialogGoodsShow != null && dialogGoodsShow.isShowing())
            dialogGoodsShow.dismiss();
    }

    private ArrayList<CabinetBean> cabinetBeans = new ArrayList<>();

    /**
     * Sends the position back to the first item and replaces the list contents in place, keeping
     * the same list object.
     */
    public void setDataList(List<CabinetBean> dataList) {
        size = 1;
        cabinetBeans.clear();
        cabinetBeans.addAll(dataList);
    }

    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            JLog.e("loadAnimation===onFinished");
            // Reached when the single loop of the shake animation ends, which starts the item
            // reveal.
            openResult();
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * Starts two separate asset decodes whose completion order is not fixed. The background view
     * is widened to 2.8 screen widths, e.g. 1080 px becomes 3024 px.
     */
    public void initHomePaoPao() {
        ViewGroup.LayoutParams layoutParams = box_many_svga_zhuan.getLayoutParams();
        layoutParams.width = (int) (JUtils.getScreenWidth() * 2.8);
        box_many_svga_zhuan.setLayoutParams(layoutParams);

        SVGAParser.Companion.shareParser().decodeFromAssets("home_star3.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                // Resetting both guards here lets openResult and the per-item dialog run for this
                // sequence.
                flag_open = false;
                flag_open_goods = false;
                box_many_svga_zhuan.setVisibility(View.VISIBLE);
                box_many_svga_zhuan.setVideoItem(videoItem);
                // Jumps to frame 1 and starts playback from there.
                box_many_svga_zhuan.stepToFrame(1, true);
                JLog.e("loadAnimation===onComplete");
            }

            @Override
            public void onError() {
                JLog.e("loadAnimation===onError");
            }
        });
        SVGAParser.Companion.shareParser().decodeFromAssets("home_box_open2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                // Shows the box and the top image and plays the shake once; its end reaches
                // svgaCallback.onFinished.
                box_many_svga_doudong.setVisibility(View.VISIBLE);
                box_mang_iv_top.setVisibility(View.VISIBLE);
                box_many_svga_doudong.setVideoItem(svgaVideoEntity);
                box_many_svga_doudong.setLoops(1);
                box_many_svga_doudong.startAnimation();
                JLog.e("loadAnimation===onComplete");
            }

            @Override
            public void onError() {
                JLog.e("loadAnimation===onError");
            }
        });
    }


}
