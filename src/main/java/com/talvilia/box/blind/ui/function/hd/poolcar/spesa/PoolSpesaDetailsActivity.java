/*
 * Shows one pool car's detail screen: a header with name and train number, a two-page pager of
 * current seats and history, and dialogs for prizes and goods. initData asks the presenter for car
 * info and goods prizes, and setData takes a loaded bean, stores it, requests seats, history and
 * prize results, and starts a 3-second polling tick when its type is 0. An RxBus subscription made
 * in onCreate routes pay, order, close and refresh events to the presenter or to finish, and
 * onDestroy unsubscribes it and clears the handler. flag_lunxun, set by onResume and cleared by
 * onPause, decides whether a polling tick does any work.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.spesa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.alipay.AlipayUtil;
import com.talvilia.box.blind.config.ActivityManagerEasy;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.hd.poolcar.PoolCarMenuActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.comm.DialogPoolBoxGoods;
import com.talvilia.box.blind.ui.function.hd.poolcar.comm.PoolHistoryFragment;
import com.talvilia.box.blind.ui.function.hd.poolcar.free.DialogPoolOneMorePrize;
import com.talvilia.box.blind.ui.function.hd.poolcar.record.PoolCarRecordMenuActivity;
import com.talvilia.box.blind.ui.json.api.RequestPay;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.PoolPrizeBean;
import com.talvilia.box.blind.ui.model.PoolSpesaPrizeBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The annotation names the presenter type, the same type the generic parameter fixes for every
 * getPresenter() call in this class.
 */
@RequiresPresenter(PoolSpesaDetailsActivityPresenter.class)
public class PoolSpesaDetailsActivity extends BeamToolBarActivity<PoolSpesaDetailsActivityPresenter> {
    private ViewPager car_pool_free_vp;
    /**
     * Pager pages in order: index 0 is the seat fragment and index 1 the history fragment; onClick
     * and changeUi depend on these indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
	SVGAImageView car_pool_fache_sv;
	private TextView pool_free_train_number,pool_free_train_last,pool_free_train_now;
	 Subscription subscribe;
	private   ImageView pool_free_train_last_iv;
	View pool_free_train_last_ll;
	/**
	 * Barrage lines, empty until initbarrage replaces the list; while it stays empty, each polling
	 * tick requests goods prizes instead of posting a line.
	 */
	List<String> duihua = new ArrayList<>();
    TextView pool_spesa_name;
    PoolCarBean data;
    /**
     * True only between onResume and onPause, and cleared again in onDestroy; the polling handler
     * checks it on every tick.
     */
    boolean flag_lunxun;
    public boolean flag_check_request2;
    private Random random = new Random();
    public DialogPoolBoxGoods dialogPoolBoxGoods;
    DialogPoolOneMorePrize dialogPoolPrize;
	DialogPoolSpesaPrize dialogPoolSpesaPrize;
	/**
	 * Read from the intent with a default of 0, reset to 0 by a refresh event, and logged in
	 * setData.
	 */
	int todo;

    public static void luanchActivity(Context context, int todo,PoolCarBean data) {
        JLog.e("poolcarmenu" + " " + "luanchActivity");
        Intent intent = new Intent(context, PoolSpesaDetailsActivity.class);
        intent.putExtra("todo",todo);
        intent.putExtra("data",data);
        context.startActivity(intent);
        ActivityManagerEasy.Instance().finishOtherActivity("PoolSpesaDetails");
    }
    public void finish() {
        super.finish();
    }
    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        // Null when no bean was passed, which is why onClick checks data before using it.
        data = (PoolCarBean)getIntent().getSerializableExtra("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setLightMode(this);
        setContentView(R.layout.activity_car_pool_spesa);
        // The subscription is kept in a field so onDestroy can unsubscribe it; each event is
        // tested against all four message names, each check independent of the others.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity  entityBus) {
                if (entityBus.getMsg().equals("EVENT_POOL_SPESA_ORDER")){
                	// Codes 5 and 6 both trigger an order lookup, which is skipped while zfb is
                	// still null.
                	if (entityBus.getCode()==5||entityBus.getCode()==6){
						if (zfb!=null){
							JLog.e("poolcarmenu" + entityBus.getCode());
							getPresenter().getordertocar(zfb.getDealno(),zfb.getBuyStyle());
						}
					}
                }
                if (entityBus.getMsg().equals("EVENT_POOL_SPESA_PAY")){
					// The instanceof check guards the cast, so a pay event carrying other data is
					// ignored.
					if (entityBus.getData() instanceof RequestPay){
						getPresenter().requestPayZfb((RequestPay) entityBus.getData());
					}
                }
                if (entityBus.getMsg().equals("EVENT_POOL_SEAT_CLOSE")){
                    finish();
				}
				if (entityBus.getMsg().equals("EVENT_POOL_SEAT_REFULSH")){
                    if (entityBus.getCode()!=1) {
						todo = 0;
						getPresenter().getCarpoolInfo(1);
					}
				}
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag_lunxun = false;
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // removeCallbacksAndMessages(null) drops every pending message, including the 1001 polling
        // tick, so no tick reaches the presenter after destroy.
        if (handler2 != null) {
            handler2.removeMessages(0);
            handler2.removeCallbacksAndMessages(null);
        }
        // Each dialog is dismissed only if it exists and is showing.
        if (dialogPoolPrize != null && dialogPoolPrize.isShowing()){
            dialogPoolPrize.dismiss();
        }
        if (dialogPoolSpesaPrize != null && dialogPoolSpesaPrize.isShowing()){
            dialogPoolSpesaPrize.dismiss();
        }
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        // The top bar is padded by the status bar height so its content starts below the status
        // bar.
        int top = JUtils.getStatusBarHeight();
        findViewById(R.id.pool_free_top_rl).setPadding(0, top, 0, 0);
        pool_spesa_name = (TextView)get(R.id.pool_spesa_name);
		car_pool_fache_sv = get(R.id.car_pool_fache_sv);
        pool_free_train_last_ll = get(R.id.pool_free_train_last_ll);
        pool_free_train_number = (TextView)get(R.id.pool_free_train_number);
		pool_free_train_last = (TextView)get(R.id.pool_free_train_last);
		pool_free_train_last_iv = get(R.id.pool_free_train_last_iv);
		pool_free_train_now = (TextView)get(R.id.pool_free_train_now);
		car_pool_free_vp = get(R.id.car_pool_free_vp);
		initviewpager();
    }
    /**
     * chekanum is written into the stored bean before any UI update. type 0 starts polling, and
     * type 1 or isSaoy true plays the departure animation, so type 0 with isSaoy true does both.
     */
    public void setData(int chekanum,PoolCarBean data ,int type,boolean isSaoy) {
        // Null data returns at once, leaving the previous bean and UI untouched.
        if (data==null)return;
		this.data = data;
		this.data.setChekanum(chekanum);
        pool_spesa_name.setText(data.getName());
        pool_free_train_number.setText(String.format(getString(R.string.pool_tv1),data.getCheci()+""));
        // Style 1 shows the history switch and the train number; any other style hides both.
        pool_free_train_last_ll.setVisibility(data.getStyle() == 1 ?View.VISIBLE : View.GONE);
        pool_free_train_number.setVisibility(data.getStyle() == 1 ? View.VISIBLE : View.GONE);
		getPresenter().getCarSeatPeople(0);
		getPresenter().getCarSeatPeopleHis(data);

		// Only the first blind box's boxtype is broadcast, and an empty list posts nothing; the
		// list itself is assumed non-null.
		if (data.getRdblindbox().size()>0) {
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_PRIZE").setCode(data.getRdblindbox().get(0).getBoxtype()));
        }
        getPresenter().getPrizeReslut(data.getId(),true);
        if (type ==0) {
            lunxun();
        }
    	JLog.e("linhongjie"+type+"===" + todo +"===" +isSaoy);

    	if (type==1 || isSaoy){
    		finger();
    	}
    }

    /**
     * Schedules a single tick with what 1001 three seconds out; each call adds its own pending
     * message.
     */
    public void lunxun(){
        handler2.sendEmptyMessageDelayed(1001,3000);
    }

    private void initviewpager() {
        car_pool_free_vp = (ViewPager) findViewById(R.id.car_pool_free_vp);
        fragments.add(new PoolSpesaSeatFragment());
		PoolHistoryFragment poolHistoryFragment = new PoolHistoryFragment();
        poolHistoryFragment.setType(1);
        fragments.add(poolHistoryFragment);
        car_pool_free_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // With the offscreen limit equal to the page count (2), both fragments stay alive while
        // the user switches pages.
        car_pool_free_vp.setOffscreenPageLimit(fragments.size());
    }

    public void initbarrage( List<String> duihua) {
        this.duihua = duihua;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Enables tick work; onPause clears it again, so ticks that arrive while paused only
        // reschedule.
        flag_lunxun = true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        flag_lunxun = false;
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().getCarpoolInfo(0);
        getPresenter().getGoodsPrize();
    }
    @Override
    public void setListener() {
        super.setListener();
        // Registers this activity as the click handler for the six views that onClick switches on.
        setOnClickListener(this, R.id.pool_free_record,R.id.pool_free_lv,R.id.pool_free_train_list_ll,R.id.pool_free_train_last_ll,R.id.pool_free_train_now_ll,R.id.pool_free_back);
    }
    /**
     * The dialog is built once and reused, so later calls only show it again; tapping an item
     * opens goods details for that item's boxtype and id.
     */
    public void initDialogPoolBoxGoods(){
        if (dialogPoolBoxGoods ==null){
        	dialogPoolBoxGoods = new DialogPoolBoxGoods(this, new DialogPoolBoxGoods.Listener() {
				@Override
				public void BoxGoodsItem(MangHeBoxDetailsBean data) {
					BaseApplication.getInstance().requestGoodsDetailsBox(PoolSpesaDetailsActivity.this,data.getBoxtype(),data.getId(),false);
				}
			},true);
		}
		dialogPoolBoxGoods.show();
    }
    // Polling tick: while resumed, refresh seats and post a random barrage line; otherwise wait for the next tick
    public Handler handler2 = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1001 is handled, so any other message code does nothing.
            if (msg.what == 1001) {
                // While resumed, a tick refreshes seats with argument 2 and does not reschedule
                // itself here; only the paused branch calls lunxun.
                if (flag_lunxun) {
                    getPresenter().getCarSeatPeople(2);
                    if (duihua.size() > 0) {
                        // nextInt(size) returns 0 to size-1, so with 3 lines the index is 0, 1 or
                        // 2.
                        int position = random.nextInt(duihua.size());
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_DUIHUA").setData(duihua.get(position)));
                    } else {
                       getPresenter().getGoodsPrize();
                    }
                } else {
                    lunxun();
                }
            }
        }

    };
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.pool_free_train_last_ll:
				// Index 1 is the history page; a tap on the page already shown returns before
				// changeUi, and setCurrentItem with false switches without scrolling.
				if (car_pool_free_vp.getCurrentItem() == 1)return;
                changeUi(1);
                car_pool_free_vp.setCurrentItem(1, false);
                break;
			case R.id.pool_free_train_now_ll:
				if (car_pool_free_vp.getCurrentItem() == 0)return;
                changeUi(0);
                car_pool_free_vp.setCurrentItem(0, false);
                break;

            case R.id.pool_free_back:
                finish();
                break;
            case R.id.pool_free_record:
                PoolCarRecordMenuActivity.luanchActivity(this,1);
                break;
            case R.id.pool_free_lv:
                // Needs a loaded bean with at least one blind box; the dialog is shown before the
                // presenter request for that boxtype.
                if (data==null || data.getRdblindbox().size()==0)return;
                initDialogPoolBoxGoods();
                getPresenter().requestData(data.getRdblindbox().get(0).getBoxtype());
                break;
			case R.id.pool_free_train_list_ll:
                // Style above 1 opens the menu with 2; style 1 or below, or a null bean, passes 1.
                PoolCarMenuActivity.luanchActivity(this,data!=null && data.getStyle()>1?2:1,data);
                break;
        }
    }

    /**
     * type 0 styles the current tab as selected; any non-zero value takes the history branch.
     */
    public void changeUi(int type){
        if (type == 0) {
           pool_free_train_last_iv.setImageResource(R.mipmap.pool_back2);
           pool_free_train_last.setTextColor(ContextCompat.getColor(this,R.color.color_white_ff));
		   pool_free_train_now.setTextColor(ContextCompat.getColor(this,R.color.color_qing_00));
        } else {
            pool_free_train_last_iv.setImageResource(R.mipmap.pool_back3);
            pool_free_train_last.setTextColor(ContextCompat.getColor(this,R.color.color_white_ff_b3));
			pool_free_train_now.setTextColor(ContextCompat.getColor(this,R.color.color_white_ff_b3));
        }
    }

	/**
	 * Creates the prize dialog on first use, then replaces its list on every call and shows it
	 * only if it is hidden.
	 */
	public void initPrizeResult2(List<PoolSpesaPrizeBean> data) {
		if (dialogPoolSpesaPrize == null){
			dialogPoolSpesaPrize = new DialogPoolSpesaPrize(this, new DialogPoolSpesaPrize.Listener() {
				@Override
				public void close() {
					dialogPoolSpesaPrize.dismiss();
				}

				@Override
				public void itemAct(PoolSpesaPrizeBean data) {
					 // A Gid of 0 or a Gstyle of 0 opens nothing; otherwise navigation uses the
					 // gid and gstyle.
					 if (data.getGid()!=0){
						 if (data.getGstyle()==0)return;
						 LhjUtlis.tiaozhuan(PoolSpesaDetailsActivity.this,data.getGid(), data.getGstyle());
					 }
				}
			},true);
		}
		dialogPoolSpesaPrize.setData(data);
		if (!dialogPoolSpesaPrize.isShowing())dialogPoolSpesaPrize.show();
	}
	/**
	 * Prize results queue in the dialog: pos 0 starts a fresh list at index 0, otherwise new
	 * results are appended and the dialog moves to pos+1 if that index exists. Example: 2 queued
	 * items at pos 1 plus 3 new ones give size 5, and 5 > 2, so it moves to index 2.
	 */
	public void initPrizeResult(List<PoolPrizeBean> data) {
        if (dialogPoolPrize == null){
            dialogPoolPrize = new DialogPoolOneMorePrize(this, new DialogPoolOneMorePrize.Listener() {
                @Override
                public void btn(PoolPrizeBean data) {
                    dialogPoolPrize.dismiss();
                    // Restyle 3 posts two cabinet events instead of navigating; in both branches
                    // the dialog closes and the activity finishes.
                    if (data.getRestyle() == 3) {
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_GENGXIN_CABINET"));
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_CABINET"));
                    }else {
                        LhjUtlis.tiaozhuan(PoolSpesaDetailsActivity.this, data.getReid(), data.getRestyle());
                    }
                    finish();
                }

                @Override
                public void Img(PoolPrizeBean data) {
                    LhjUtlis.tiaozhuan(PoolSpesaDetailsActivity.this,data.getReid(), data.getRestyle());
                }

                @Override
                public void close() {
                    dialogPoolPrize.dismiss();
                    // Closing moves to the next queued prize if one remains, and after the last
                    // one only the cabinet refresh event is posted. With 3 items at pos 2, 3 > 3
                    // is false, so the queue ends.
                    if (dialogPoolPrize.data != null && dialogPoolPrize.data.size() > dialogPoolPrize.pos + 1) {
                        dialogPoolPrize.setData(dialogPoolPrize.data, dialogPoolPrize.pos + 1);
                        dialogPoolPrize.show();
                    }else {
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_GENGXIN_CABINET"));
                    }
                }
            },false);
        }
        if (dialogPoolPrize.pos == 0){
            dialogPoolPrize.setData(data,0);
        }else{
            if (dialogPoolPrize.data != null)
                dialogPoolPrize.data.addAll(data);
            if (dialogPoolPrize.data != null && dialogPoolPrize.data.size() > dialogPoolPrize.pos + 1)
                dialogPoolPrize.setData(dialogPoolPrize.data, dialogPoolPrize.pos + 1);

        }
        if (!dialogPoolPrize.isShowing())dialogPoolPrize.show();

    }

	/**
	 * The pay-close event is posted before the payment starts. On success the order is requested
	 * using zfb with argument 1, while an error or a cancel only shows a toast.
	 */
	public void payfor(String url) {
		RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SPESA_PAY_CLOSE"));
		AlipayUtil.getInstance(this).startAliPay(url, new AlipayUtil.AliPayListener() {
			@Override
			public void onPaySuccess() {
				getPresenter().requestOrderZfb(zfb,1);
			}

			@Override
			public void onPayError(int error, String msg) {
				JUtils.Toast(msg+error);
			}

			@Override
			public void onPayCancel() {
				JUtils.Toast("支付取消");
			}
		});
	}
	/**
	 * Payment record whose deal number and buy style drive the order lookups; while it is null,
	 * order events are skipped.
	 */
	ZfbPayBean zfb;

	/**
	 * Decodes the asset on every call and plays it once on the SVGA view; a decode failure is only
	 * logged.
	 */
	public void finger() {
		SVGAParser.Companion.shareParser().decodeFromAssets("facheing.svga", new SVGAParser.ParseCompletion() {
			@Override
			public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
				car_pool_fache_sv.setVideoItem(svgaVideoEntity);
				JLog.e("linhongjie===" + "finger");
				car_pool_fache_sv.setLoops(1);
				car_pool_fache_sv.startAnimation();

			}

			@Override
			public void onError() {
				JLog.e("loadAnimation===" + "onError");

			}
		},null);
	}
	String temp3 = "{\"ok\":{\"re1\":[{\"Id\":\"333867e3-66e4-5510-84bf-c625b22f5057\",\"Nick\":\"user_one\",\"Avatar\":\"https://assets.example/avatar/37187b9e8084c761c0024830c67da83c.jpg\",\"Uid\":\"37187b9e8084c761c0024830c67da83c\",\"Gstyle\":1,\"Gid\":17,\"Gimg\":\"http://assets.example/boxicon/4722144089b796bbbf39d653e4452bd9.png\",\"Gname\":\"火热爆款\",\"Price\":3900,\"Czjiangli\":0}],\"re2\":[{\"Id\":\"36ff11b6-0bc5-5e4f-ac1c-affdada259a0\",\"Nick\":\"user_two\",\"Avatar\":\"https://avatar.example/a/132\",\"Uid\":\"cff93289d86d94fc148cd973248eeef7\",\"Gstyle\":3,\"Gid\":253,\"Gimg\":\"http://assets.example/product/10c3a21b4c0e54948f0504447b8af939.png\",\"Gname\":\"梵高(Vangogh)瑞士手男表典藏系列腕表 麦田群鸦Gent07-1-BM\",\"Price\":188000,\"Czjiangli\":1},{\"Id\":\"b96af6b9-9f45-5921-a78e-40fe999b5d59\",\"Nick\":\"user_two\",\"Avatar\":\"https://avatar.example/a/132\",\"Uid\":\"cff93289d86d94fc148cd973248eeef7\",\"Gstyle\":2,\"Gid\":3002000,\"Gimg\":\"\",\"Gname\":\"通用重抽券\",\"Price\":0,\"Czjiangli\":0}],\"re3\":[]}}";
	String temp2 = "{\"ok\":{\"re1\":[{\"Id\":\"09a8ac97-8b33-5c8f-816b-369a5399883a\",\"Nick\":\"user_two\",\"Avatar\":\"https://avatar.example/a/132\",\"Uid\":\"cff93289d86d94fc148cd973248eeef7\",\"Gstyle\":2,\"Gid\":3002000,\"Gimg\":\"\",\"Gname\":\"通用重抽券\",\"Price\":0,\"Czjiangli\":0}],\"re2\":[{\"Id\":\"68d500cb-951e-5455-a8f5-d54955aa2308\",\"Nick\":\"user_three\",\"Avatar\":\"\",\"Uid\":\"f4765831b41ace4aef447e01832d9b77\",\"Gstyle\":3,\"Gid\":253,\"Gimg\":\"http://assets.example/product/10c3a21b4c0e54948f0504447b8af939.png\",\"Gname\":\"梵高(Vangogh)瑞士手男表典藏系列腕表 麦田群鸦Gent07-1-BM\",\"Price\":188000,\"Czjiangli\":1},{\"Id\":\"7e2d98f2-61bb-52c5-84e5-4ae17a83cec6\",\"Nick\":\"user_three\",\"Avatar\":\"\",\"Uid\":\"f4765831b41ace4aef447e01832d9b77\",\"Gstyle\":2,\"Gid\":3002000,\"Gimg\":\"\",\"Gname\":\"通用重抽券\",\"Price\":0,\"Czjiangli\":0}],\"re3\":[{\"Id\":\"d2927226-bad8-5d11-91fb-5ea02dfb56c6\",\"Nick\":\"user_four\",\"Avatar\":\"https://avatar.example/b/132\",\"Uid\":\"6f27782bb77e572c712a250158247ad3\",\"Gstyle\":1,\"Gid\":17,\"Gimg\":\"http://assets.example/boxicon/4722144089b796bbbf39d653e4452bd9.png\",\"Gname\":\"火热爆款\",\"Price\":3900,\"Czjiangli\":0}]}}";

}
