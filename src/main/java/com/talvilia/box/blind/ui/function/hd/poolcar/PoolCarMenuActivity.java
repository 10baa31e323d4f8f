/*
 * Hosts a three-page pager of pool-car lists (free, spesa, mine) and a paid purchase flow that
 * runs through DialogSpesaPay, the presenter and Alipay. The launch intent carries a starting page
 * index and a PoolCarBean. getExtra reads them, initView builds the header and pager, and initData
 * selects the starting page. To buy, setSpesaPay shows the dialog, its submit sends a RequestPay
 * to requestPayZfb, and payfor starts Alipay and reports success through requestOrderZfb. An RxBus
 * subscription opened in onCreate reacts to order and count events and is released in onDestroy.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.alipay.AlipayUtil;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.hd.poolcar.menu.FreeCarListFragment;
import com.talvilia.box.blind.ui.function.hd.poolcar.menu.MineCarListFragment;
import com.talvilia.box.blind.ui.function.hd.poolcar.menu.SpesaCarListFragment;
import com.talvilia.box.blind.ui.function.hd.poolcar.spesa.DialogSpesaPay;
import com.talvilia.box.blind.ui.json.api.RequestPay;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PoolCarMenuActivityPresenter.class)
public class PoolCarMenuActivity extends BeamToolBarActivity<PoolCarMenuActivityPresenter> {

    private View pool_car_menu_free_line;
    private TextView pool_car_menu_free_tv;
    private View pool_car_menu_mine_line;
    private TextView pool_car_menu_mine_tv;
    private View pool_car_menu_spesa_line;
    private TextView pool_car_menu_spesa_tv;
    private ViewPager pool_car_menu_vp;
    public static void luanchActivity(Context context,int todo,PoolCarBean pcb) {
        Intent intent=new Intent(context, PoolCarMenuActivity.class);
        intent.putExtra("todo",todo);
        intent.putExtra("pcb",pcb);
        context.startActivity(intent);

    }
    /**
     * Kept so onDestroy can end the bus subscription; otherwise the bus callback would still reach
     * this finished activity.
     */
    Subscription  subscribe;
    public boolean flag_check_request2;
    /**
     * Supplies the deal number for the order event handler and is passed as is to requestOrderZfb
     * when Alipay reports success.
     */
    ZfbPayBean zfb;
    @Override
    public void finish() {
        super.finish();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(subscribe!=null&&!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
        // Dismisses a dialog that may still be open so it is not left attached to a destroyed
        // window.
        closeDialog();
    }
    public void fachekaAdd(PoolCarBean data) {
        getPresenter().requestAddfacheka(data, 1);
    }

    /**
     * Created once and reused. The listener reads dialogSpesaPay.data2 when submit fires, so it
     * always pays for the bean given by the latest setSpesaPay call.
     */
    DialogSpesaPay dialogSpesaPay;
    public void setSpesaPay(PoolCarBean data) {
        if(dialogSpesaPay==null){
            dialogSpesaPay=new DialogSpesaPay(this, new DialogSpesaPay.Listener() {
                @Override
                public void submit(int payTo) {
                    // With no bean set, the tap does nothing. Otherwise the button state goes to
                    // false here and is set back to true each time setSpesaPay shows the dialog
                    // again.
                    if(dialogSpesaPay.data2==null)return;
                    dialogSpesaPay.setBtn(false);
                    // payTo is mapped to the request's third-party pay code: 1 gives 5, and any
                    // other value gives 7. The count is always 1.
                    RequestPay bean = new RequestPay()
                            .setFaChe(1)
                            //---商品ID
                            .setShangcheid(dialogSpesaPay.data2.getId())
                            //---发起人id
                            .setUid(UserDataManager.newInstance().getUserInfo().getId())
                            //---第三方支付类型
                            .setThirdpay(payTo == 1 ? 5 : 7)
                            //---渠道
                            .setChannel(BaseApplication.getInstance().getChannelName())
                            //---盒子类型
                            .setBoxtype(dialogSpesaPay.data2.getBoxtype())
                            //---购买数量
                            .setCount(1)
                            //---支付来源
                            .setPayfrom(2)
                            //---交易类型
                            .setStyle(107);
                    getPresenter().requestPayZfb(bean);
                }

                @Override
                public void cancel() {
                    dialogSpesaPay.dismiss();
                }
            });
        }
        // While the dialog is open a second call returns early, so the bean already shown is kept
        // and the new one is dropped.
        if(dialogSpesaPay.isShowing()){
            return;
        }
        dialogSpesaPay.setData2(data);
        dialogSpesaPay.setBtn(true);
        dialogSpesaPay.show();
    }

    public void closeDialog() {
        if(dialogSpesaPay!=null&&dialogSpesaPay.isShowing()){
            dialogSpesaPay.dismiss();
        }
    }
    public void payfor(String alipayParam) {
        // The dialog is dismissed before Alipay takes over, whatever the payment outcome.
        closeDialog();
        AlipayUtil.getInstance(this).startAliPay(alipayParam, new AlipayUtil.AliPayListener() {
            @Override
            public void onPaySuccess() {
                getPresenter().requestOrderZfb(zfb,1);
            }
            @Override
            public void onPayError(int i, String s) {
                // The message and code are joined with no separator, so "failed" with code 4000
                // shows as "failed4000".
                JUtils.Toast(s +i);
            }
            @Override
            public void onPayCancel() {
                JUtils.Toast("支付取消");
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode (this/*activity为当前页面activity*/);
        setContentView(R.layout.activity_pool_car_menu);
        // Two messages are handled. EVENT_POOL_SPESA_ORDER with code 4 asks the presenter for the
        // order by deal number, but only once zfb is set. EVENT_POOL_CAR_MINE_NUM passes its code
        // as the count shown on the mine tab.
        subscribe = com.kymjs.rxvolley.rx.RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if(eventBusEntity.getMsg().equals("EVENT_POOL_SPESA_ORDER")){
                    if(eventBusEntity.getCode()==4){
                        JLog.e("poolcarmenu4");
                        if(zfb!=null)
                            getPresenter().getordertocar(zfb.getDealno());
                    }
                }
                if(eventBusEntity.getMsg().equals("EVENT_POOL_CAR_MINE_NUM")){
                    setzcNum(eventBusEntity.getCode());
                }
            }
        });
    }
    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }
    int todo=0;
    PoolCarBean pcb;
    @Override
    public void getExtra() {
        super.getExtra();
        todo=getIntent().getIntExtra("todo",0);
        pcb= (PoolCarBean) getIntent().getSerializableExtra("pcb");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, the first one included, so the list pages can reload whenever
        // this screen comes back to the front.
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_CAR_LIST_REFULSH"));
    }

    @Override
    public void initView() {
        super.initView();

        // The header is pushed down by the status bar height, so a 72 px bar gives a 72 px top
        // margin. The cast assumes the header's parent is a LinearLayout.
        int sp11 = JUtils.getStatusBarHeight();
        JLog.e(sp11+"====");
        {
            RelativeLayout viewById = (RelativeLayout) get(R.id.pool_car_menu_top_rl);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewById.getLayoutParams();
            layoutParams.topMargin=sp11;
            viewById.setLayoutParams(layoutParams);
        }
        pool_car_menu_free_tv = (TextView) get(R.id.pool_car_menu_free_tv);
        pool_car_menu_spesa_tv = (TextView) get(R.id.pool_car_menu_spesa_tv);
        pool_car_menu_mine_tv = (TextView) get(R.id.pool_car_menu_mine_tv);
        pool_car_menu_free_line = get(R.id.pool_car_menu_free_line);
        pool_car_menu_spesa_line = get(R.id.pool_car_menu_spesa_line);
        pool_car_menu_mine_line = get(R.id.pool_car_menu_mine_line);
        pool_car_menu_vp = (ViewPager) get(R.id.pool_car_menu_vp);
        // Shows a count of 0 until the first count event arrives.
        setzcNum(0);
        initViewPager();
    }

    public void setzcNum(int code) {
        // The count is turned into a string and placed into the pool_tv47 format.
        pool_car_menu_mine_tv.setText(String.format(getString(R.string.pool_tv47),""+code));
    }


    @Override
    public void initData() {
        super.initData();
        // The pager already starts on page 0, and moving to the page it is on fires no selection
        // callback, so for 0 the listener is called directly to highlight the tab. Any other index
        // is changed with animation and the listener then fires by itself.
        if(todo==0){
            onPageChangeListener.onPageSelected(todo);
        }else{
            pool_car_menu_vp.setCurrentItem(todo,true);
        }


    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,new int[]{R.id.pool_car_menu_back,
                R.id.pool_car_menu_free_rl,
                R.id.pool_car_menu_spesa_rl,
                R.id.pool_car_menu_mine_rl,
        });
    }

    /**
     * Resets all three tabs to the unselected look. changeMenu calls it before highlighting one
     * tab, so exactly one tab ends up selected.
     */
    public void clearMenu(){
        pool_car_menu_free_tv.getPaint().setFakeBoldText(false);
        pool_car_menu_spesa_tv.getPaint().setFakeBoldText(false);
        pool_car_menu_mine_tv.getPaint().setFakeBoldText(false);

        pool_car_menu_free_tv.setTextColor(ContextCompat.getColor(this,R.color.color_white_ff_99));
        pool_car_menu_spesa_tv.setTextColor(ContextCompat.getColor(this,R.color.color_white_ff_99));
        pool_car_menu_mine_tv.setTextColor(ContextCompat.getColor(this,R.color.color_white_ff_99));

        // Changing the Paint directly does not request a redraw, so each label is invalidated to
        // show the bold change.
        pool_car_menu_free_tv.postInvalidate();
        pool_car_menu_spesa_tv.postInvalidate();
        pool_car_menu_mine_tv.postInvalidate();

        pool_car_menu_free_line.setVisibility(View.GONE);
        pool_car_menu_spesa_line.setVisibility(View.GONE);
        pool_car_menu_mine_line.setVisibility(View.GONE);


    }
    /**
     * The list order sets the page indexes (free 0, spesa 1, mine 2). changeMenu, onClick and the
     * launch index all depend on this order.
     */
    private List<Fragment> fragments=new ArrayList<>();
    public void initViewPager(){
        // Reads pcb, so getExtra must have run before initView builds the pager.
        fragments.add(new FreeCarListFragment().setPcb(pcb));
        fragments.add(new SpesaCarListFragment().setPcb(pcb));
        fragments.add(new MineCarListFragment().setPcb(pcb));
        pool_car_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),fragments));
        // With a limit equal to the page count, all three fragments stay alive when the user
        // switches pages.
        pool_car_menu_vp.setOffscreenPageLimit(fragments.size());
        pool_car_menu_vp.addOnPageChangeListener(onPageChangeListener);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            changeMenu(position);
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    public void changeMenu(int position) {

        JLog.e(position+"===="+pool_car_menu_vp.getCurrentItem());
        clearMenu();
        // A position outside 0 to 2 leaves every tab in the cleared state.
        switch (position){
            case 0:
                pool_car_menu_free_tv.setTextColor(ContextCompat.getColor(this,R.color.color_qing_00));
                pool_car_menu_free_line.setVisibility(View.VISIBLE);
                pool_car_menu_free_tv.getPaint().setFakeBoldText(true);
                pool_car_menu_free_tv.postInvalidate();
                break;
            case 1:
                pool_car_menu_spesa_tv.setTextColor(ContextCompat.getColor(this,R.color.color_qing_00));
                pool_car_menu_spesa_line.setVisibility(View.VISIBLE);
                pool_car_menu_spesa_tv.getPaint().setFakeBoldText(true);
                pool_car_menu_spesa_tv.postInvalidate();
                break;
            case 2:
                pool_car_menu_mine_tv.setTextColor(ContextCompat.getColor(this,R.color.color_qing_00));
                pool_car_menu_mine_line.setVisibility(View.VISIBLE);
                pool_car_menu_mine_tv.getPaint().setFakeBoldText(true);
                pool_car_menu_mine_tv.postInvalidate();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()   /*to get clicked view id**/) {
            case R.id.pool_car_menu_back:
                finish();
                break;
            case R.id.pool_car_menu_free_rl:
                // Each tab jumps to its page without animation. The page change listener then
                // updates the highlight, and the guard skips a tap on the page already shown.
                if(pool_car_menu_vp.getCurrentItem()!=0)
                pool_car_menu_vp.setCurrentItem(0,false);
                break;
            case R.id.pool_car_menu_mine_rl:
                if(pool_car_menu_vp.getCurrentItem()!=2)
                pool_car_menu_vp.setCurrentItem(2,false);
                break;
            case R.id.pool_car_menu_spesa_rl:
                if(pool_car_menu_vp.getCurrentItem()!=1)
                pool_car_menu_vp.setCurrentItem(1,false);
                break;


            default:
                break;
        }
    }
}
