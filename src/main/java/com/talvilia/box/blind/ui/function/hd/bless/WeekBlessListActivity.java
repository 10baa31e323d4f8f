/*
 * Shows a weekly ranking screen: a paged list of entries plus a top-three podium, the viewer's own
 * rank row, a retention task card, a countdown label and two dialogs. The list itself comes from
 * the BeamListActivity base, with rows built by getViewHolder and the first load started from
 * initData through the presenter's onRefresh. The public setters setTimeData, setLastData(List),
 * setData, setPrizeData and kong fill the rest of the screen and are not called inside this class.
 * They all rely on the view fields bound in initView, so they must run after it. The list field
 * links the podium to click handling, and downTimer lives until onDestroy.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.RetentionRewardBean;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;
import com.talvilia.box.blind.ui.model.WeekBlessBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import java.util.List;

@RequiresPresenter(WeekBlessListActivityPresenter.class)
public class WeekBlessListActivity extends BeamListActivity<WeekBlessListActivityPresenter, WeekBlessBean> {
    /**
     * Read from the launch intent in getExtra, and 0 when the extra is missing.
     */
    int todo;
    /**
     * Created by setTimeData and cancelled in onDestroy, so that ticks do not keep writing to
     * views after the activity is gone.
     */
    CountDownTimer downTimer;
    private View week_bless_center_ll;

    TextView week_bless_time;
    private View week_bless_rl_1;
    private ImageView week_bless_img_1;
    private TextView week_bless_nk_1;
    private TextView week_bless_fq_1;
    private ImageView week_bless_goods_img_1;
    private TextView week_bless_goods_name_1;
    private View week_bless_rl_2;
    private ImageView week_bless_img_2;
    private TextView week_bless_nk_2;
    private TextView week_bless_fq_2;
    private ImageView week_bless_goods_img_2;
    private TextView week_bless_goods_name_2;
    private View week_bless_rl_3;
    private ImageView week_bless_img_3;
    private TextView week_bless_nk_3;
    private TextView week_bless_fq_3;
    private ImageView week_bless_goods_img_3;
    private TextView week_bless_goods_name_3;
    private View week_bless_bottom_ll;
    private View week_bless_bottom_my;
    private TextView week_bless_my_lv;
    private ImageView week_bless_my_img;
    private TextView week_bless_my_nk;
    private TextView week_bless_my_fq;
    private View week_bless_bottom_retetion;
    ImageView week_bless_retention_task_iv;
    TextView week_bless_retention_task_name;
    TextView week_bless_retention_task_desc;
    TextView week_bless_retention_tv1;
    TextView week_bless_retention_tv2;
    TextView week_bless_retention_tv3;
    /**
     * Both dialogs are created lazily. The prize dialog only exists once setPrizeData has run, and
     * the rule dialog on the first tap of its button.
     */
    DialogWeekBlessPrize dialogWeekBlessPrize;
    DialogWeekBlessRule dialogWeekBlessRule;
    public static void luanchActivity(Context mContext, int todo){
        Intent it = new Intent(mContext,WeekBlessListActivity.class);
        it.putExtra("todo",todo);
        mContext.startActivity(it);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when setTimeData never got a positive time.
        if (downTimer != null){
            downTimer.cancel();
        }
        downTimer =null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling runs after super.onCreate, so the base class has already set up the
        // window.
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo",0);
    }

    @Override
    public void initView() {
        super.initView();
        // The top header gets extra top padding equal to the status bar height, so its content
        // sits below the bar. Left, right and bottom padding are reset to 0, and running this
        // twice would add the height again.
        int statusBarHeight = JUtils.getStatusBarHeight();
        View top =get(R.id.week_bless_top_rl);
        top.setPadding(0,top.getPaddingTop()+statusBarHeight,0,0);
        week_bless_center_ll = get(R.id.week_bless_center_ll);
        week_bless_time = get(R.id.week_bless_time);
        week_bless_rl_1 = get(R.id.week_bless_rl_1);
        week_bless_img_1 = get(R.id.week_bless_img_1);
        week_bless_nk_1 = get(R.id.week_bless_nk_1);
        week_bless_fq_1 = get(R.id.week_bless_fq_1);
        week_bless_goods_img_1 = get(R.id.week_bless_goods_img_1);
        week_bless_goods_name_1 = get(R.id.week_bless_goods_name_1);
        week_bless_rl_2 = get(R.id.week_bless_rl_2);
        week_bless_img_2 = get(R.id.week_bless_img_2);
        week_bless_nk_2 = get(R.id.week_bless_nk_2);
        week_bless_fq_2 = get(R.id.week_bless_fq_2);
        week_bless_goods_img_2 = get(R.id.week_bless_goods_img_2);
        week_bless_goods_name_2 = get(R.id.week_bless_goods_name_2);
        week_bless_rl_3 = get(R.id.week_bless_rl_3);
        week_bless_img_3 = get(R.id.week_bless_img_3);
        week_bless_nk_3 = get(R.id.week_bless_nk_3);
        week_bless_fq_3 = get(R.id.week_bless_fq_3);
        week_bless_goods_img_3 = get(R.id.week_bless_goods_img_3);
        week_bless_goods_name_3 = get(R.id.week_bless_goods_name_3);
        week_bless_bottom_ll= get(R.id.week_bless_bottom_ll);
        week_bless_bottom_my= get(R.id.week_bless_bottom_my);
        week_bless_my_lv = get(R.id.week_bless_my_lv);
        week_bless_my_img = get(R.id.week_bless_my_img);
        week_bless_my_nk = get(R.id.week_bless_my_nk);
        week_bless_my_fq = get(R.id.week_bless_my_fq);
        week_bless_bottom_retetion = get(R.id.week_bless_bottom_retetion);
        week_bless_retention_task_iv = get(R.id.week_bless_retention_task_iv);
        week_bless_retention_task_name = get(R.id.week_bless_retention_task_name);
        week_bless_retention_task_desc = get(R.id.week_bless_retention_task_desc);
        week_bless_retention_tv1 = get(R.id.week_bless_retention_tv1);
        week_bless_retention_tv2 = get(R.id.week_bless_retention_tv2);
        week_bless_retention_tv3 = get(R.id.week_bless_retention_tv3);
    }

    /**
     * Hides the whole bottom area, both the own-rank row and the task card, in one step.
     */
    public void kong(){
        week_bless_bottom_ll.setVisibility(View.GONE);
    }

    // leftTime is in seconds
    public void setTimeData(int leftTime){
        // A zero or negative time clears the label and starts no timer. The millisecond total is
        // computed in int, so leftTime must stay below 2,147,484 for the product to be correct.
        if (leftTime >0){
            downTimer = new CountDownTimer(leftTime * 1000,1000) {
                @Override
                public void onTick(long aLong) {
                    // Splits the remaining milliseconds into parts. For example, 3,725,000 ms
                    // gives hours 1, rest 125,000, minutes 2 and s 5, shown as "01:02:05". With
                    // 125,000 ms the hour part is dropped, giving "02:05".
                    long hours = aLong / (1000 * 60 * 60);
                    long rest = aLong - hours * (1000 * 60 * 60);
                    long minutes = rest / (1000 * 60);
                    long s = (rest - minutes * (1000 * 60)) / 1000;
                    // shown as [HH:]mm:ss
                    String str = (hours > 0 ? (hours < 10 ? "0" + hours : hours)+":" : "") +
                            (minutes < 10 ? "0" + minutes : minutes)+":"+
                            (s <10 ?"0"+s :s);
                    week_bless_time.setText(str);
                }
                @Override
                public void onFinish() {
                    // The label is emptied rather than left at "00:00" when the countdown ends.
                    week_bless_time.setText("");
                }
            };
            downTimer.start();
        }else{
            week_bless_time.setText("");
        }

    }
    /**
     * Fills one podium slot with the views passed in. Despite the parameter names, slots 2 and 3
     * also go through here. Only the first reward of the entry is shown, and getReward must not be
     * null.
     */
    public void setLastData(WeekBlessBean item, ImageView week_bless_img_1, TextView week_bless_nk_1, TextView week_bless_fq_1,
                            ImageView week_bless_goods_img_1, TextView week_bless_goods_name_1){
        // The avatar is cropped to a circle, and the default header image covers both the loading
        // and the failure cases.
        Glide.with(this).asBitmap().load(item.getImg()).dontAnimate().apply(new RequestOptions().circleCrop()
                .placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default)).into(week_bless_img_1);
        week_bless_nk_1.setText(item.getNick());
        week_bless_fq_1.setText(item.getNum()+"");
        if (item.getReward().size() > 0){
            RetentionRewardBean retentionRewardBean = item.getReward().get(0);
            // Style 1 loads a remote image with a box fallback, style 2 uses a fixed coupon icon,
            // and any other style loads the remote image with a different fallback. The query
            // suffix asks the image host for a copy scaled to 50 percent.
            if (retentionRewardBean.getStyle() == 1){
                Glide.with(this).asBitmap().load(retentionRewardBean.getImg()+"?x-oss-process=image/resize,p_50").apply(new RequestOptions().fitCenter().error(R.mipmap.ic_box_def2)).into(week_bless_goods_img_1);
            }else if (retentionRewardBean.getStyle() == 2){
                week_bless_goods_img_1.setImageResource(R.mipmap.pool_prize_coupon);
            }else {
                Glide.with(this).asBitmap().load(retentionRewardBean.getImg()+"?x-oss-process=image/resize,p_50").apply(new RequestOptions().fitCenter().error(R.mipmap.ht_bg11)).into(week_bless_goods_img_1);
            }
            week_bless_goods_img_1.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the slot's layout space, so the podium does not shift when an entry
            // has no reward.
            week_bless_goods_img_1.setVisibility(View.INVISIBLE);
        }
        if (item.getReward().size() > 0){
            RetentionRewardBean retentionRewardBean = item.getReward().get(0);
            // The label is the yen sign, then price times count formatted by CurrencyUtil, then
            // the reward name. For example, price 500 and num 2 pass 1000 to the formatter.
            week_bless_goods_name_1.setText("￥"+CurrencyUtil.changeFL2YDouble4(retentionRewardBean.getPrice()*retentionRewardBean.getNum())+retentionRewardBean.getName());
        }else {
            week_bless_goods_name_1.setText("");
        }
    }

    public void setPrizeData(List<WeekBlessBean>  list){
        // The dialog is built once. Later calls only replace its data, and tapping a prize in it
        // navigates with that prize's id and style.
        if (dialogWeekBlessPrize== null){
            dialogWeekBlessPrize = new DialogWeekBlessPrize(this, new WeekBlessPrizeGoodsAdapter.Listener() {
                @Override
                public void Item(RetentionRewardBean item) {
                    LhjUtlis.tiaozhuan(WeekBlessListActivity.this,item.getId(),item.getStyle());
                }
            });
        }
        dialogWeekBlessPrize.setData(list);
    }
    /**
     * Kept so onClick can map podium taps to entries. It is null until setLastData(List) first
     * runs.
     */
    List<WeekBlessBean> list;
    /**
     * Fills up to three podium slots from the head of the list. For example, with two entries
     * slots 1 and 2 are visible and slot 3 is invisible. Hidden slots keep their earlier contents
     * rather than being cleared. An empty list hides the whole podium block instead.
     */
    public void setLastData(List<WeekBlessBean>  list){
        this.list = list;
        if (list.size()>0){
           setLastData(list.get(0),week_bless_img_1,week_bless_nk_1,week_bless_fq_1,week_bless_goods_img_1,week_bless_goods_name_1);
               week_bless_rl_1.setVisibility(View.VISIBLE);
               if (list.size()>1){
                   setLastData(list.get(1),week_bless_img_2,week_bless_nk_2,week_bless_fq_2,week_bless_goods_img_2,week_bless_goods_name_2);
               }
                if (list.size()>2){
                    setLastData(list.get(2),week_bless_img_3,week_bless_nk_3,week_bless_fq_3,week_bless_goods_img_3,week_bless_goods_name_3);
                }
        week_bless_rl_2.setVisibility(list.size()>1 ? View.VISIBLE:View.INVISIBLE);
        week_bless_rl_3.setVisibility(list.size()>2 ? View.VISIBLE:View.INVISIBLE);
        week_bless_center_ll.setVisibility(View.VISIBLE);
        }else{
            week_bless_center_ll.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * bean is the viewer's own entry, and an empty id means the viewer has no rank, so the own row
     * is removed. Only the first task in list fills the task card. bean and list must both be
     * non-null.
     */
    public void setData(WeekBlessBean  bean,List<RetentionTaskBean> list){
           if (TextUtils.isEmpty(bean.getId())){
               week_bless_bottom_my.setVisibility(View.GONE);
           }else{
               week_bless_my_lv.setText(bean.getPos()+"");
               Glide.with(this).asBitmap().load(bean.getImg()).apply(new RequestOptions().circleCrop()
                       .placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default)).into(week_bless_my_img);
               week_bless_my_nk.setText(bean.getNick());
               week_bless_my_fq.setText(bean.getNum()+"");

               week_bless_bottom_my.setVisibility(View.VISIBLE);
           }
        if (list.size() >0){
            RetentionTaskBean  item = list.get(0);
            // For style 1 the needed amount goes through CurrencyUtil before being put into the
            // text. Other styles insert the raw needNum.
            if (item.getStyle() == 1){
                week_bless_retention_tv1.setText(getString(R.string.home_box_load_tv10));
                week_bless_retention_tv2.setText(String.format(getString(R.string.home_box_load_tv11),
                        "" + CurrencyUtil.changeFL2YDouble4(item.getNeedNum())));
                week_bless_retention_tv3.setText(getString(R.string.home_box_load_tv12));
            }else {
                week_bless_retention_tv1.setText(getString(R.string.home_box_load_tv7));
                week_bless_retention_tv2.setText(String.format(getString(R.string.home_box_load_tv8), "" + item.getNeedNum()));
                week_bless_retention_tv3.setText(getString(R.string.home_box_load_tv9));
            }
            week_bless_retention_task_name.setText(item.getJiangli());
            week_bless_retention_task_desc.setText(item.getNotice());
            // The same three-way image rule as the podium rewards: style 1 remote image, style 2
            // coupon icon, otherwise remote image with a different fallback.
            if (item.getStyle() == 1){
                Glide.with(this).asBitmap().load(item.getImg()+"?x-oss-process=image/resize,p_50").apply(new RequestOptions().fitCenter().error(R.mipmap.ic_box_def2)).into(week_bless_retention_task_iv);
            }else if (item.getStyle() == 2){
                week_bless_retention_task_iv.setImageResource(R.mipmap.pool_prize_coupon);
            }else {
                Glide.with(this).asBitmap().load(item.getImg()+"?x-oss-process=image/resize,p_50").apply(new RequestOptions().fitCenter().error(R.mipmap.ht_bg11)).into(week_bless_retention_task_iv);
            }
            week_bless_bottom_retetion.setVisibility(View.VISIBLE);
        }else{
            week_bless_bottom_retetion.setVisibility(View.GONE);
        }
        // The bottom area is removed only when the viewer is unranked and there is no task. Any
        // other combination keeps it visible.
        week_bless_bottom_ll.setVisibility((TextUtils.isEmpty(bean.getId())&&list.size()==0) ? View.GONE:View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load through the presenter as soon as the base class has prepared the
        // list.
        getPresenter().onRefresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every list row uses the same holder type, whatever the viewType.
        return new WeekBlessListViewHolder(this,parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<WeekBlessListActivityPresenter>.BaseTitleBar bar) {
        // The base toolbar is hidden, and the layout's own back control, handled in onClick, takes
        // its place.
        bar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        // All these ids route to onClick below. The image and the name of each podium slot share
        // one action.
        setOnClickListener(this,R.id.week_bless_goods_img_1,R.id.week_bless_goods_name_1,R.id.week_bless_goods_img_2,R.id.week_bless_goods_name_2
                ,R.id.week_bless_goods_img_3,R.id.week_bless_goods_name_3,R.id.week_bless_rlue,R.id.week_bless_last,R.id.week_bless_retention_task_right,R.id.week_bless_prize,R.id.week_bless_back);
    }
    /**
     * Does nothing when the entry has no reward, or when the first reward's id or style is 0.
     * Otherwise it navigates with that id and style.
     */
    public void dataGoto(WeekBlessBean mData){
        if (mData.getReward().size() == 0){
            return;
        }
        RetentionRewardBean retentionRewardBean = mData.getReward().get(0);
        if (retentionRewardBean.getId()==0 || retentionRewardBean.getStyle()==0){
            return ;
        }
        LhjUtlis.tiaozhuan(WeekBlessListActivity.this,retentionRewardBean.getId(),retentionRewardBean.getStyle());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.week_bless_back:
                finish();
                break;
            // Opens the history screen with 0 as its launch argument.
            case R.id.week_bless_last:
                WeekBlessHistoryActivity.luanchActivity(this,0);
                break;
            case R.id.week_bless_goods_img_1:
            case R.id.week_bless_goods_name_1:
                // The list can be null before data arrives or shorter than the slot tapped, so
                // each slot checks both before indexing.
                if (list !=null && list.size()>0){
                    dataGoto(list.get(0));
                }
                break;
            case R.id.week_bless_goods_img_2:
            case R.id.week_bless_goods_name_2:
                if (list !=null && list.size()>1){
                    dataGoto(list.get(1));
                }
                break;
            case R.id.week_bless_goods_img_3:
            case R.id.week_bless_goods_name_3:
                if (list !=null && list.size()>2){
                    dataGoto(list.get(2));
                }
                break;
            case R.id.week_bless_retention_task_right:
                // Posts an event with the message "EVENT_MAIN_HOME" on the default RxBus and then
                // closes this screen. Whatever reacts to it subscribes elsewhere.
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_HOME"));
                finish();
                break;
            case R.id.week_bless_prize:
                // The prize button does nothing until setPrizeData has created the dialog.
                if (dialogWeekBlessPrize == null){
                    return;
                }
                dialogWeekBlessPrize.show();
                break;
            case R.id.week_bless_rlue:
                // Unlike the prize dialog, the rule dialog needs no data, so it can be created on
                // the first tap.
                if (dialogWeekBlessRule == null){
                    dialogWeekBlessRule = new DialogWeekBlessRule(this);
                }
                dialogWeekBlessRule.show();
                break;
        }
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh and load-more are enabled, the no-more view is disabled, and the given
        // layout is used as the load-more footer.
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_no_more_140);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }

    @Override
    public int getLayout() {
        // Supplies the screen layout that holds both the header views bound in initView and the
        // recycler.
        return R.layout.activity_week_bless;
    }

    @Override
    public int getRecycler() {
        // Supplies the id of the recycler that the base class fills with the paged entries.
        return R.id.easy_recycler;
    }
}
