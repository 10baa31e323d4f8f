/*
 * Shows the details screen for one PuzzleBean: the goods picture and prices, a ring of ten member
 * seats with avatars, discount labels and speech bubbles, and a main button whose text and action
 * depend on whether the user has a discount and has bought. The bean comes in through
 * luanchActivity and getExtra, and initData renders it through setDataImg and setData. setOkPe
 * builds three member lists once: members with the user inserted at seat 2, a copy sorted by
 * discount that sets label colours, and a shuffled copy without the user that fixes reveal order.
 * ok_pe shows a first batch at half-second steps, setDataPe spreads the rest over the remaining
 * time window through handler2, and setPeMark swaps the bubbles as each member appears.
 * DialogPuzzle callbacks and an RxBus subscription send the presenter back to requestDetails, and
 * onDestroy drops the subscription and any pending reveals.
 */
package com.talvilia.box.blind.ui.function.hd.puzzle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogShare;
import com.talvilia.box.blind.ui.function.common.PhotoProViewActivity;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;
import com.talvilia.box.blind.ui.function.mine.order.OrderMenuActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.PuzzleBean;
import com.talvilia.box.blind.ui.model.PuzzlePeEntity;
import com.talvilia.box.blind.ui.model.PuzzlePinmansBean;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.model.WakeUpBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.utils.TimeUtils;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(LuckPuzzleDetailsActivityPresenter.class)
public class LuckPuzzleDetailsActivity extends BeamToolBarActivity<LuckPuzzleDetailsActivityPresenter> {

    public static void luanchActivity(Context context, int todo, PuzzleBean bean) {
        Intent intent = new Intent(context, LuckPuzzleDetailsActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Read from the intent in getExtra; only the value 1 changes behaviour, in finish.
     */
    private int todo;
    /**
     * Set in getExtra and read by almost every method, so initData and every click handler need a
     * non-null bean.
     */
    public PuzzleBean bean;
    /**
     * Created lazily in initDialog and kept so the close callback can read its flag_request,
     * flag_anim and zk_me fields.
     */
    DialogPuzzle dialogPuzzle;
    DialoPuzzleRule dialoPuzzleRule;
    DialogShare dialogShare;
    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    private ImageView item_puzzle_details_goods_pic;
    private TextView item_puzzle_details_goods_name;
    private TextView item_puzzle_details_goods_price;
    private TextView item_puzzle_details_goods_price2;
    private TextView item_puzzle_details_goods_num;
    private ImageView item_puzzle_details_img1;
    private ImageView item_puzzle_details_img2;
    private View puzzle_details_btn;
    private TextView puzzle_details_btn_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);

        setContentView(R.layout.activity_puzzle_details);

        // Kept in subscribe and released in onDestroy, so bus events stop reaching this screen
        // once it is gone.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {
                        // Closes the share dialog only for a share event whose data matches the
                        // wx_share_tv1 string and whose data2 is "webpage7"; other share events
                        // leave it open.
                        if (eventBusEntity.getMsg().equals("SHARE_WX")) {
                            if (eventBusEntity.getData() != null && eventBusEntity.getData2() != null) {
                                if (eventBusEntity.getData().toString().equals(getString(R.string.wx_share_tv1)) && eventBusEntity.getData2().equals("webpage7")) {
                                    if (dialogShare != null && dialogShare.isShowing()) {
                                        dialogShare.dismiss();
                                    }
                                }
                            }
                        }
                        // Code 6 is the same value the main button passes to OrderConfirmActivity,
                        // and a matching close event makes the presenter reload details with
                        // argument 1.
                        if (eventBusEntity.getMsg().equals("EVENT_INTEGRAL_CLOSE")) {
                            if (eventBusEntity.getCode() ==6) {
                                getPresenter().requestDetails(1);
                            }
                        }
                    }
                });
    }
    Subscription subscribe;

    private View puzzle_details_pe_rl1;
    private View puzzle_details_pe_rl2;
    private View puzzle_details_pe_rl4;
    private View puzzle_details_pe_rl5;
    private View puzzle_details_pe_rl6;
    private View puzzle_details_pe_rl7;
    private View puzzle_details_pe_rl8;
    private View puzzle_details_pe_rl9;
    private View puzzle_details_pe_rl10;
    private TextView puzzle_details_pe_tv1;
    private TextView puzzle_details_pe_tv2;
    private TextView puzzle_details_pe_tv4;
    private TextView puzzle_details_pe_tv5;
    private TextView puzzle_details_pe_tv6;
    private TextView puzzle_details_pe_tv7;
    private TextView puzzle_details_pe_tv8;
    private TextView puzzle_details_pe_tv9;
    private TextView puzzle_details_pe_tv10;
    /**
     * Ten seat slots in layout order, indexed by the _pos set in initPe3; slot 2 is the user's own
     * seat and has no bubble views.
     */
    ArrayList<PuzzlePeEntity> view_list = new ArrayList<>();

    /**
     * Pulses the view from 110 percent down to normal size around its centre, reversing every 900
     * ms forever; initView applies it to the main button.
     */
    public static ScaleAnimation scaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.1f, 1f, 1.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(900);// 设置动画持续时间
        scaleAnimation.setRepeatCount(Animation.INFINITE);//无限循环
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        return scaleAnimation;
    }

    @Override
    public void initView() {
        super.initView();
        // The spacer view takes the status bar height and the title row is padded by the same
        // amount, so the header sits below the status bar drawn by StatusBarUtil.
        int status = JUtils.getStatusBarHeight();
        View puzzle_details_rl = get(R.id.puzzle_details_rl);
        ViewGroup.LayoutParams layoutParams = puzzle_details_rl.getLayoutParams();
        layoutParams.height = status;
        puzzle_details_rl.setLayoutParams(layoutParams);

        get(R.id.puzzle_details_title_rl).setPadding(0, status, 0, 0);

        item_puzzle_details_goods_pic = get(R.id.item_puzzle_details_goods_pic);
        item_puzzle_details_goods_name = get(R.id.item_puzzle_details_goods_name);
        item_puzzle_details_goods_price = get(R.id.item_puzzle_details_goods_price);
        item_puzzle_details_goods_price2 = get(R.id.item_puzzle_details_goods_price2);
        // ORs in the strike-through flag so the original price shows crossed out next to the
        // discounted one without losing the other paint flags.
        item_puzzle_details_goods_price2.setPaintFlags(item_puzzle_details_goods_price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        item_puzzle_details_goods_num = get(R.id.item_puzzle_details_goods_num);
        item_puzzle_details_img1 = get(R.id.item_puzzle_details_img1);
        item_puzzle_details_img2 = get(R.id.item_puzzle_details_img2);
        puzzle_details_btn = get(R.id.puzzle_details_btn);
        puzzle_details_btn_tv = get(R.id.puzzle_details_btn_tv);

        ImageView puzzle_details_pe_ico_1 = get(R.id.puzzle_details_pe_ico_1);
        TextView puzzle_details_pe_zk_1 = get(R.id.puzzle_details_pe_zk_1);

        ImageView puzzle_details_pe_ico_2 = get(R.id.puzzle_details_pe_ico_2);
        TextView puzzle_details_pe_zk_2 = get(R.id.puzzle_details_pe_zk_2);

        ImageView puzzle_details_pe_ico_me = get(R.id.puzzle_details_pe_ico_me);
        TextView puzzle_details_pe_zk_me = get(R.id.puzzle_details_pe_zk_me);

        ImageView puzzle_details_pe_ico_4 = get(R.id.puzzle_details_pe_ico_4);
        TextView puzzle_details_pe_zk_4 = get(R.id.puzzle_details_pe_zk_4);

        ImageView puzzle_details_pe_ico_5 = get(R.id.puzzle_details_pe_ico_5);
        TextView puzzle_details_pe_zk_5 = get(R.id.puzzle_details_pe_zk_5);

        ImageView puzzle_details_pe_ico_6 = get(R.id.puzzle_details_pe_ico_6);
        TextView puzzle_details_pe_zk_6 = get(R.id.puzzle_details_pe_zk_6);

        ImageView puzzle_details_pe_ico_7 = get(R.id.puzzle_details_pe_ico_7);
        TextView puzzle_details_pe_zk_7 = get(R.id.puzzle_details_pe_zk_7);

        ImageView puzzle_details_pe_ico_8 = get(R.id.puzzle_details_pe_ico_8);
        TextView puzzle_details_pe_zk_8 = get(R.id.puzzle_details_pe_zk_8);

        ImageView puzzle_details_pe_ico_9 = get(R.id.puzzle_details_pe_ico_9);
        TextView puzzle_details_pe_zk_9 = get(R.id.puzzle_details_pe_zk_9);

        ImageView puzzle_details_pe_ico_10 = get(R.id.puzzle_details_pe_ico_10);
        TextView puzzle_details_pe_zk_10 = get(R.id.puzzle_details_pe_zk_10);

        puzzle_details_pe_rl1 = get(R.id.puzzle_details_pe_rl1);
        puzzle_details_pe_rl2 = get(R.id.puzzle_details_pe_rl2);
        puzzle_details_pe_rl4 = get(R.id.puzzle_details_pe_rl4);
        puzzle_details_pe_rl5 = get(R.id.puzzle_details_pe_rl5);
        puzzle_details_pe_rl6 = get(R.id.puzzle_details_pe_rl6);
        puzzle_details_pe_rl7 = get(R.id.puzzle_details_pe_rl7);
        puzzle_details_pe_rl8 = get(R.id.puzzle_details_pe_rl8);
        puzzle_details_pe_rl9 = get(R.id.puzzle_details_pe_rl9);
        puzzle_details_pe_rl10 = get(R.id.puzzle_details_pe_rl10);
        puzzle_details_pe_tv1 = get(R.id.puzzle_details_pe_tv1);
        puzzle_details_pe_tv2 = get(R.id.puzzle_details_pe_tv2);
        puzzle_details_pe_tv4 = get(R.id.puzzle_details_pe_tv4);
        puzzle_details_pe_tv5 = get(R.id.puzzle_details_pe_tv5);
        puzzle_details_pe_tv6 = get(R.id.puzzle_details_pe_tv6);
        puzzle_details_pe_tv7 = get(R.id.puzzle_details_pe_tv7);
        puzzle_details_pe_tv8 = get(R.id.puzzle_details_pe_tv8);
        puzzle_details_pe_tv9 = get(R.id.puzzle_details_pe_tv9);
        puzzle_details_pe_tv10 = get(R.id.puzzle_details_pe_tv10);

        // Insertion order must match seat indexes, because setPeImg and setPeMark reach a seat
        // with view_list.get(_pos).
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_1).setZk(puzzle_details_pe_zk_1).setTalk(puzzle_details_pe_rl1).setTalk_tv(puzzle_details_pe_tv1));
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_2).setZk(puzzle_details_pe_zk_2).setTalk(puzzle_details_pe_rl2).setTalk_tv(puzzle_details_pe_tv2));
        // The user's own seat has null bubble views; setPeMark checks getTalk() for null and skips
        // this slot.
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_me).setZk(puzzle_details_pe_zk_me).setTalk(null).setTalk_tv(null));
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_4).setZk(puzzle_details_pe_zk_4).setTalk(puzzle_details_pe_rl4).setTalk_tv(puzzle_details_pe_tv4));
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_5).setZk(puzzle_details_pe_zk_5).setTalk(puzzle_details_pe_rl5).setTalk_tv(puzzle_details_pe_tv5));
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_6).setZk(puzzle_details_pe_zk_6).setTalk(puzzle_details_pe_rl6).setTalk_tv(puzzle_details_pe_tv6));
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_7).setZk(puzzle_details_pe_zk_7).setTalk(puzzle_details_pe_rl7).setTalk_tv(puzzle_details_pe_tv7));
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_8).setZk(puzzle_details_pe_zk_8).setTalk(puzzle_details_pe_rl8).setTalk_tv(puzzle_details_pe_tv8));
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_9).setZk(puzzle_details_pe_zk_9).setTalk(puzzle_details_pe_rl9).setTalk_tv(puzzle_details_pe_tv9));
        view_list.add(new PuzzlePeEntity().setImg(puzzle_details_pe_ico_10).setZk(puzzle_details_pe_zk_10).setTalk(puzzle_details_pe_rl10).setTalk_tv(puzzle_details_pe_tv10));

        // Started here and never stopped, so the button keeps pulsing while the screen is shown.
        puzzle_details_btn.startAnimation(scaleAnimation());
    }

    /**
     * Seconds left in the reveal window, recomputed in setData and setDataPe as _lt minus the time
     * already elapsed since getDealt.
     */
    int haveTime;
    @Override
    public void initData() {
        super.initData();

        // Builds the JSON payload that shareDialog later passes to share_url_puzzle, so sharing
        // depends on initData having run first.
        toJson = JsonManager.beanToJson(new WakeUpBean()
                .setXyx_ptid(bean.getXyxitemid())
                .setYqm(BaseApplication.getInstance().getShareBean().getYqm()));

        getPresenter().getAgentUserCode();

        setDataImg();
        setData();
    }

    /**
     * Builds the discount dialog once and reuses it; each call resets it with no_open and shows it
     * unless the screen is finishing or the dialog is already up.
     */
    private void initDialog() {

        if (dialogPuzzle == null) {
            dialogPuzzle = new DialogPuzzle(this, new DialogPuzzle.Listener() {
                @Override
                public void close() {
                    // Close is ignored while a discount request is in flight or the dialog's
                    // animation is running, which stops the user from leaving halfway through a
                    // draw.
                    if (!dialogPuzzle.flag_request && !dialogPuzzle.flag_anim) {
                        dialogPuzzle.dismiss();
                        // With no discount won (zk_me zero or below) the screen finishes, but the
                        // presenter is still asked to reload on the next line.
                        if (dialogPuzzle.zk_me <= 0)
                            finish();
                        getPresenter().requestDetails(0);
                    }
                }

                @Override
                public void btn(int price) {
                    // The flag is raised before the request so close() refuses to dismiss until
                    // the presenter's answer clears it.
                    dialogPuzzle.flag_request = true;
                    getPresenter().requestZk(price);
                }
            }, true);
        }
        dialogPuzzle.no_open();
        if (!isFinishing() && !dialogPuzzle.isShowing()) {
            dialogPuzzle.show();
        }
    }

    /**
     * Loads the goods image and the two optional marketplace images; a marketplace image with an
     * empty URL is hidden instead of loaded, which keeps onClick's empty checks consistent with
     * what is visible.
     */
    public void setDataImg() {
        // Appends an image-processing query asking the image server for a 50 percent resize, then
        // crops to fill and rounds the corners by 8 dp.
        Glide.with(this).asBitmap().load(bean.getGoodimg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8))))
                .thumbnail(LhjUtlis.loadTransform(this, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                .into(item_puzzle_details_goods_pic);

        if (TextUtils.isEmpty(bean.getTaobao())) {
            item_puzzle_details_img1.setVisibility(View.GONE);
        } else {
            Glide.with(this).asBitmap().load(bean.getTaobao())
                    .apply(new RequestOptions()
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .placeholder(R.mipmap.ht_bg11)
                            .error(R.mipmap.ht_bg11))
                    .into(item_puzzle_details_img1);
            item_puzzle_details_img1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getJingdong())) {
            item_puzzle_details_img2.setVisibility(View.GONE);
        } else {
            Glide.with(this).asBitmap().load(bean.getJingdong())
                    .apply(new RequestOptions()
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .placeholder(R.mipmap.ht_bg11)
                            .error(R.mipmap.ht_bg11))
                    .into(item_puzzle_details_img2);
            item_puzzle_details_img2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Other members plus the user at index 2, in server order, built by initPe1 and tagged with
     * seat data by initPe3.
     */
    private ArrayList<PuzzlePinmansBean> pinmans;
    /**
     * Copy of pinmans sorted by ascending discount; only used by initPe3 to find the two lowest
     * discount values.
     */
    private ArrayList<PuzzlePinmansBean> temp;
    /**
     * Reveal order: a shuffled copy of pinmans without the user, holding as many entries as
     * bean.getPinmans().
     */
    private ArrayList<PuzzlePinmansBean> shuffleList;
    /**
     * Set once setOkPe has built the lists, so later setData calls keep the same shuffle order and
     * the same _dis flags.
     */
    boolean falg_pe_init;

    /**
     * Chooses the screen state from three inputs: a positive getZhekou (the user already holds a
     * discount), a positive getBuy (the user has bought), and haveTime (the reveal window is still
     * open). The lists from setOkPe must exist first, because the bought branches read shuffleList
     * and pinmans, which setOkPe builds only when there are at least nine other members.
     */
    public void setData() {

        setOkPe();

        // Example: _lt 600, _nowt 1000 and dealt 700 give 600 - 300 = 300 seconds still to run;
        // zero or less means the window is over.
        haveTime = bean.get_lt() - (bean.get_nowt() - bean.getDealt());

        // Counts below 10000 are shown as-is with puzzle_tv1; larger ones go through
        // TimeUtils.getFormatObjValue and the puzzle_tv9 template.
        if (bean.getBuynum() < 10000) {
            item_puzzle_details_goods_num.setText(String.format(getString(R.string.puzzle_tv1), "" + bean.getBuynum()));
        } else {
            item_puzzle_details_goods_num.setText(String.format(getString(R.string.puzzle_tv9), TimeUtils.getFormatObjValue(bean.getBuynum())));
        }
        item_puzzle_details_goods_name.setText(bean.getGoodname());
        // The discounted price is getGoodprice times discountLv(getZhekou), truncated to long
        // before CurrencyUtil formats it, and the struck-through field shows the full price.
        if (bean.getZhekou() > 0) {
            item_puzzle_details_goods_price.setText("" + CurrencyUtil.changeFL2YDouble4((long)
                    (bean.getGoodprice() * LuckyPuzzleMenuActivity.discountLv(bean.getZhekou()))));
            item_puzzle_details_goods_price2.setText(String.format(getString(R.string.home_box_tv12), "" + CurrencyUtil.changeFL2YDouble4(bean.getGoodprice())));
            // Bought: the button text later decides in onClick whether a tap opens orders
            // (puzzle_tv17) or the share dialog.
            if (bean.getBuy() > 0) {
                if (haveTime <= 0) {
                    puzzle_details_btn_tv.setText(getString(R.string.puzzle_tv17));
                    if (pinmans != null)
                        setPeImg(pinmans.get(2));
                    // ok_num is passed as a parameter here and shadows the field inside ok_pe.
                    ok_pe(bean.getPinmans().size(), 0);
                } else {
                    puzzle_details_btn_tv.setText(getString(R.string.puzzle_tv6));
                    if (shuffleList != null) {
                        // Counts how many extra members are already due: elapsed time divided by the
                        // spacing per remaining member. Example: _lt 600, 9 entries, ok_num 6 gives a
                        // spacing of 600 / 3 = 200; with haveTime 350 the elapsed 250 gives 250 / 200
                        // = 1, so 7 members show now.
                        int speed = (bean.get_lt() - haveTime) / (bean.get_lt() / (shuffleList.size() - ok_num));
                        JLog.e("aaaa===" + bean.get_lt() + "===" + haveTime + "===");
                        JLog.e("aaaa===" + speed);
                        int demo = ok_num + speed;
                        // Capped at the list size, then setDataPe schedules the rest.
                        ok_pe(demo > shuffleList.size() ? shuffleList.size() : demo, 0);
                        setDataPe();
                    }
                }
            } else {
                // Not bought: only the first ok_num members are shown, and the button shows the
                // user's discount followed by puzzle_tv7; a tap goes to OrderConfirmActivity.
                ok_pe(ok_num, 0);
                puzzle_details_btn_tv.setText(String.format(getString(R.string.collage_tv2), "" + CurrencyUtil.changeFL2YDouble4(bean.getZhekou() * 10))
                        + getString(R.string.puzzle_tv7));
            }
        } else {
            // No discount yet: full price with no crossed-out price, and the draw dialog opens at
            // once so the user can get a discount.
            ok_pe(ok_num, 0);
            item_puzzle_details_goods_price.setText("" + CurrencyUtil.changeFL2YDouble4(bean.getGoodprice()));
            item_puzzle_details_goods_price2.setText("");
            puzzle_details_btn_tv.setText(getString(R.string.puzzle_tv6));
            initDialog();
        }
    }

    /**
     * Fills one seat from a member: avatar, discount label and label background. The bean
     * parameter shadows the field.
     */
    public void setPeImg(PuzzlePinmansBean bean) {
        // The user's own avatar skips the memory cache and is not written to disk, so a changed
        // profile picture is fetched again; other members use normal caching.
        if (bean.isMe()) {
            Glide.with(this).asBitmap()
                    .load(bean.getImg())
                    .apply(new RequestOptions()
                            .skipMemoryCache(bean.isMe())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .circleCrop()
                            .error(R.mipmap.ic_header_default)
                    )
                    .into(view_list.get(bean.get_pos()).getImg());
        } else {
            Glide.with(this).asBitmap()
                    .load(bean.getImg())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.mipmap.ic_header_default)
                    )
                    .into(view_list.get(bean.get_pos()).getImg());
        }
        // The label is collage_tv2 filled with the member's discount times ten after CurrencyUtil
        // formatting, matching the format used for the user's own discount on the button.
        view_list.get(bean.get_pos()).getZk().setText(String.format(getString(R.string.collage_tv2), "" + CurrencyUtil.changeFL2YDouble4(bean.getZhekou() * 10)));

        // Colour type from initPe3: 1 is the lowest discount and gets the ic_puzzle_bg4 image, 2
        // is the next value and gets red, everything higher gets yellow.
        if (bean.get_color_type() == 1)
            view_list.get(bean.get_pos()).getZk().setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_puzzle_bg4));
        else if (bean.get_color_type() == 2)
            view_list.get(bean.get_pos()).getZk().setBackground(ContextCompat.getDrawable(this, R.color.color_red_ff00));
        else
            view_list.get(bean.get_pos()).getZk().setBackground(ContextCompat.getDrawable(this, R.color.color_yew_ffbc));
    }

    /**
     * Builds the seat list for the ten slots: a new list holding the server members with the user
     * added.
     */
    public ArrayList<PuzzlePinmansBean> initPe1() {

        //拷贝 加自己
        ArrayList<PuzzlePinmansBean> pinmans = new ArrayList<>(bean.getPinmans());
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        // Inserting at index 2 puts the user in the seat whose slot has no bubble and shifts later
        // members up one; setOkPe's check for at least nine members keeps index 2 in range.
        pinmans.add(2, new PuzzlePinmansBean().setMe(true)
                .setUid(userInfo.getId())
                .setImg(userInfo.getIconurl())
                .setZhekou(bean.getZhekou()));

        return pinmans;
    }

    /**
     * Returns a sorted copy so the seat order in pinmans is untouched; Collections.sort is stable,
     * so equal discounts keep their relative order.
     */
    public ArrayList<PuzzlePinmansBean> initPe2(ArrayList<PuzzlePinmansBean> pinmans) {

        ArrayList<PuzzlePinmansBean> temp = new ArrayList<>(pinmans);
        //按照折扣排序
        Collections.sort(temp, new Comparator<PuzzlePinmansBean>() {
            @Override
            public int compare(PuzzlePinmansBean pm1, PuzzlePinmansBean pm2) {
                return Integer.compare(pm1.getZhekou(), pm2.getZhekou());
            }
        });
        return temp;
    }

    /**
     * Tags every entry of pinmans with its seat index, the byte length of its mark and a colour
     * type, using the sorted temp to find the cut-offs.
     */
    public void initPe3(ArrayList<PuzzlePinmansBean> pinmans, ArrayList<PuzzlePinmansBean> temp) {

        // temp is sorted ascending, so index 0 holds the smallest discount.
        int zkmin = temp.get(0).getZhekou();

        int zkmax = zkmin;

        // first discount above the minimum in the sorted list
        for (int i = 1; i < temp.size(); i++) {

            // If every discount is equal the loop ends with zkmax equal to zkmin, so every member
            // gets colour type 1. Example: 70, 70, 80, 90 gives zkmin 70 and zkmax 80, so the
            // types are 1, 1, 2 and 3.
            zkmax = temp.get(i).getZhekou();
            if (zkmax > zkmin)
                break;
        }

        // Byte length is taken in the platform default charset, UTF-8 on Android, so one CJK
        // character counts as 3; setPeMark shows a bubble only above 3, which means at least two
        // CJK characters or four ASCII characters.
        for (int i = 0; i < pinmans.size(); i++) {
            pinmans.get(i)
                    .set_pos(i)
                    .set_words_num(pinmans.get(i).getMark().getBytes().length)
                    .set_color_type(pinmans.get(i).getZhekou() <= zkmin ? 1 :
                            (pinmans.get(i).getZhekou() <= zkmax ? 2 : 3));
        }
    }

    /**
     * Shuffles a copy and then takes out the user's own entry, so reveal order is random each time
     * the lists are built and the user is never revealed.
     */
    public ArrayList<PuzzlePinmansBean> initPe4(ArrayList<PuzzlePinmansBean> pinmans) {
        ArrayList<PuzzlePinmansBean> temp = new ArrayList<>(pinmans);
        Collections.shuffle(temp);
        // Removes by object, the element at pinmans index 2, which initPe1 made the user's own
        // entry.
        temp.remove(pinmans.get(2));
        return temp;
    }

    /**
     * Runs the four initPe steps in order, since each one needs the previous result, and only once
     * per screen; with fewer than nine members nothing is built and ok_pe returns early.
     */
    public void setOkPe() {
        if (bean.getPinmans().size() >= 9 && !falg_pe_init) {

            pinmans = initPe1();
            temp = initPe2(pinmans);
            initPe3(pinmans, temp);
            shuffleList = initPe4(pinmans);

            falg_pe_init = true;
        }
    }

    /**
     * Schedules every member not yet marked displayed. The spacing is _lt split over the members
     * left after the first ok_num, each delay is cumulative, and each is clamped to haveTime so
     * all reveals land by the end of the window.
     */
    public void setDataPe() {

        // The user's own seat is filled right away, since it is not in shuffleList.
        setPeImg(pinmans.get(2));

        haveTime = bean.get_lt() - (bean.get_nowt() - bean.getDealt());

        long lg = 0;
        int speed = 0;
        for (int i = 0; i < shuffleList.size(); i++) {

            // _dis is set by ok_pe and setPeMark, so members already shown or already shown by
            // ok_pe are skipped here.
            if (shuffleList.get(i).is_dis())
                continue;

            // Example: _lt 600, 9 entries, ok_num 6 gives 200 per member, so the delays run 200,
            // 400, 600 seconds, and with haveTime 350 they become 200, 350, 350.
            speed = bean.get_lt() / (shuffleList.size() - ok_num);

            // lg grows only for members that are scheduled, so skipped entries do not push later
            // ones back.
            lg += speed;

            JLog.e("第" + i + "个延时" + Math.min(lg, haveTime) * 1000 / 1000 + "秒==" + lg + "==加速" + speed + "秒剩余时长" + haveTime + "===" + shuffleList.get(i).get_words_num());

            int finalI = i;
            long finalLg = lg;
            // The delay is in milliseconds, seconds times 1000; the callbacks stay queued on
            // handler2 until onDestroy clears them.
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {

                    JLog.e(finalI + "========" + finalLg);

                    // Reads from shuffleList when it fires, so the local bean shadows the field
                    // only inside this callback.
                    PuzzlePinmansBean bean = shuffleList.get(finalI);
                    setPeImg(bean);
                    setPeMark(1, bean, finalI, shuffleList, finalLg);
                }
            }, (Math.min(lg, haveTime) * 1000));
        }
    }

    /**
     * Created on the thread that builds the activity, so posted reveals run there and can touch
     * views.
     */
    Handler handler2 = new Handler();
    Random random = new Random();
    /**
     * How many members are shown straight away before the timed reveals start; setData and
     * setDataPe both use it to work out the spacing of the rest.
     */
    int ok_num = 6;

    /**
     * Fills the first ok_num seats of the shuffle order at once, then posts their bubble changes
     * 500 ms apart (0, 500, 1000 ms...). It does nothing with fewer than nine members, because the
     * lists would not exist.
     */
    public void ok_pe(int ok_num, int no_top_me_num) {

        if (bean.getPinmans().size() < 9)
            return;

        for (int i = 0; i < ok_num; i++) {

            PuzzlePinmansBean bean = shuffleList.get(i);

            // Stops at the first member already shown, so a second call after a reload does not
            // replay earlier seats.
            if (bean.is_dis()) {
                break;
            }

            setPeImg(bean);
            bean.set_dis(true);
            int finalI = i;
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPeMark(
                            ok_num == shuffleList.size() ? 2 : 0,
                            bean, finalI, shuffleList, 500);
                }
            }, (500 * i));


        }
    }

    public void setPeMark(int todo, PuzzlePinmansBean bean, int pos_just, ArrayList<PuzzlePinmansBean> okshuffle, long time) {

        // Seats without bubble views, such as the user's own, are skipped entirely, including the
        // final step.
        if (view_list.get(bean.get_pos()).getTalk() != null) {

            // The previous member in reveal order is okshuffle[pos_just - 1], whose bubble fades
            // over time ms.
            if (pos_just > 0) {

                int pos = okshuffle.get(pos_just - 1).get_pos();

                alphaAnimHide(view_list.get(pos).getTalk(), time);
                JLog.e("关===" + pos);
            }

            // Marks the member displayed so setDataPe and ok_pe skip it on later passes.
            bean.set_dis(true);
            view_list.get(bean.get_pos()).getTalk_tv().setText(bean.getMark());
            // Short marks of 3 bytes or fewer get no bubble at all.
            view_list.get(bean.get_pos()).getTalk().setVisibility(bean.get_words_num() > 3 ? View.VISIBLE : View.GONE);
            JLog.e("开===" + bean.get_pos() + "================" + bean.get_words_num());


            if (pos_just + 1 == okshuffle.size() && todo > 0) {
                if (todo == 1) {
                    JUtils.Toast(getString(R.string.puzzle_tv17));
                    puzzle_details_btn_tv.setText(getString(R.string.puzzle_tv17));
                }
                // Decides by the parity of the last member's seat index which half of the seats
                // gets its bubbles back.
                boolean is_single_dobule = okshuffle.get(pos_just).get_pos() % 2 == 0;
                JLog.e("最后一个位置===" + okshuffle.get(pos_just).get_pos() + "===" + is_single_dobule);
                alphaAnimHide(view_list.get(okshuffle.get(pos_just).get_pos()).getTalk(), 500);//隐藏最后一个
                if (is_single_dobule) {
                    for (int i = 0; i < okshuffle.size(); i++) {
                        if (okshuffle.get(i).get_pos() % 2 == 0 && okshuffle.get(i).get_words_num() > 3) {
                            // These are fade-in durations, not delays: each bubble of that parity
                            // with a long enough mark fades in over (i + 1) × 166 ms, so entry 0
                            // takes 166 ms and entry 5 takes 996 ms. A fade-in started on the last
                            // bubble replaces its fade-out.
                            int qt = (i + 1) * 166;
                            JLog.e(i + "======双=======" + okshuffle.get(i).get_pos() + "=====" + qt);
                            alphaAnimVis(view_list.get(okshuffle.get(i).get_pos()).getTalk(), qt);
                        }
                    }
                } else {
                    for (int i = 0; i < okshuffle.size(); i++) {
                        if (okshuffle.get(i).get_pos() % 2 != 0 && okshuffle.get(i).get_words_num() > 3) {
                            int qt = (i + 1) * 166;
                            JLog.e(i + "======单=======" + okshuffle.get(i).get_pos() + "=====" + qt);
                            alphaAnimVis(view_list.get(okshuffle.get(i).get_pos()).getTalk(), qt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null view or a zero duration.
     */
    public static void alphaAnimHide(View view, long time) {
        if (view == null || time == 0)
            return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(time);
        // Keeps the end alpha after the animation but leaves visibility unchanged, so a hidden
        // bubble stays laid out while transparent.
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    public static void alphaAnimVis(View view, long time) {
        if (view == null || time == 0)
            return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(time);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops bus events from reaching a destroyed screen and its presenter.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        // Passing null removes every queued reveal, so no callback touches views after destroy.
        if (handler2 != null)
            handler2.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on every exit, including the back button and the draw dialog closing without a
     * discount.
     */
    @Override
    public void finish() {
        super.finish();
        JLog.e(todo + "======");
        if (todo == 1)
            LuckyPuzzleMenuActivity.luanchActivity(this, 0);
    }

    /**
     * Must run before initData, which reads bean without a null check.
     */
    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        bean = (PuzzleBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void setListener() {
        super.setListener();
        // Every id here is routed to onClick below.
        setOnClickListener(this, new int[]{
                R.id.puzzle_details_back,
                R.id.puzzle_details_goods_info,
                R.id.item_puzzle_details_img1,
                R.id.item_puzzle_details_img2,
                R.id.puzzle_details_share,
                R.id.puzzle_details_btn,
                R.id.puzzle_details_rule,

        });
    }

    /**
     * Reused one-item list passed to PhotoProViewActivity; it is cleared before each use so only
     * the tapped image is shown.
     */
    ArrayList<String> strings = new ArrayList<>();

    @Override
    public void onClick(View v) {

        // The two image cases return early on an empty URL, matching setDataImg, which hides those
        // views.
        switch (v.getId()) {

            case R.id.item_puzzle_details_img2:
                if (TextUtils.isEmpty(bean.getJingdong()))
                    return;

                strings.clear();
                strings.add(bean.getJingdong());
                PhotoProViewActivity.luanchActivity(LuckPuzzleDetailsActivity.this, 0, 0, strings);
                break;

            case R.id.item_puzzle_details_img1:
                if (TextUtils.isEmpty(bean.getTaobao()))
                    return;

                strings.clear();
                strings.add(bean.getTaobao());
                PhotoProViewActivity.luanchActivity(LuckPuzzleDetailsActivity.this, 0, 0, strings);
                break;

            case R.id.puzzle_details_rule:

                if (dialoPuzzleRule == null) {
                    dialoPuzzleRule = new DialoPuzzleRule(this);
                }
                dialoPuzzleRule.show();

                break;
            case R.id.puzzle_details_back:

                finish();

                break;
            case R.id.puzzle_details_share:
                shareDialog();
                break;
            case R.id.puzzle_details_goods_info:

                BaseApplication.getInstance().requestGoodsDetailsIntegral(this, bean.getGoodid(), false, 1);

                break;
            case R.id.puzzle_details_btn:

                // Same three-way split as setData: holding a discount and bought, holding a
                // discount but not bought, or no discount yet.
                if (bean.getZhekou() > 0) {
                    if (bean.getBuy() > 0) {
                        // Decides by the button's current text, which setData or the last
                        // setPeMark set to puzzle_tv17 once all members are shown.
                        if (puzzle_details_btn_tv.getText().toString().equals(getString(R.string.puzzle_tv17))) {
                            OrderMenuActivity.luanchActivity(this, 0);//查看订单
                        } else {
                            shareDialog();
                        }
                    } else
                        OrderConfirmActivity.luanchActivity(this, 6, new IntegralBean()
                                .setImageout(bean.getGoodimg())
                                .setName(bean.getGoodname())
                                .set_xyxId(bean.getId())
                                .setId(bean.getGoodid())
                                .set_buyCount(1)
                                .set_price((int) (bean.getGoodprice() * LuckyPuzzleMenuActivity.discountLv(bean.getZhekou()))));
                } else {
                    // Without a discount the button reopens the draw dialog.
                    initDialog();
                }

                break;
        }
    }

    /**
     * Creates the share helper only on first use.
     */
    public void initWcpfu() {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(this);
        }
    }
    WeChatPayForUtil weChatPayForUtil;
    private String toJson;
    /**
     * Builds the share dialog once. Both share targets send the same URL from toJson, the
     * configured puzzle title or a fallback string, and the user's nickname in brackets; they
     * differ only in the final argument, 1 for timeline and 0 for session.
     */
    public void shareDialog() {

        if (dialogShare == null) {
            dialogShare = new DialogShare(this, new DialogShare.DialogShareListener() {
                @Override
                public void wxSceneTimeline(int todo) {

                    initWcpfu();
                    // An empty configured title falls back to the share_puzzle_title resource.
                    String puzzle_title = BaseApplication.getInstance().getShareBean().get_puzzle_title();

                    weChatPayForUtil.share(todo, BaseApplication.getInstance().share_url_puzzle(toJson),
                            TextUtils.isEmpty(puzzle_title) ? getString(R.string.share_puzzle_title) : puzzle_title,
                            "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】"
                                    + getString(R.string.share_desc), 1);
                }

                @Override
                public void WXSceneSession(int todo) {
                    initWcpfu();
                    String puzzle_title = BaseApplication.getInstance().getShareBean().get_puzzle_title();
                    weChatPayForUtil.share(todo, BaseApplication.getInstance().share_url_puzzle(toJson),
                            TextUtils.isEmpty(puzzle_title) ? getString(R.string.share_puzzle_title) : puzzle_title,
                            "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】"
                                    + getString(R.string.share_desc), 0);
                }
            }, true, 7);
        }
        // The title is set again on every show, not only when the dialog is first built.
        dialogShare.dialog_share_title.setText(getString(R.string.share_tv3));
        dialogShare.show();
    }
}
