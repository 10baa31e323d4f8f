package com.talvilia.box.blind.ui.function.hd.collage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogShare;
import com.talvilia.box.blind.ui.function.home.box.MyCountDownTimer;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxPayConfirmActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.CollageBean;
import com.talvilia.box.blind.ui.model.CollageUserBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.WakeUpBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(CollageDetailsActivityPresenter.class)
public class CollageDetailsActivity extends BeamToolBarActivity<CollageDetailsActivityPresenter> {
    /**
     * Header views: the box image, the name-and-price text and the three bottom buttons (alone,
     * many, cancel).
     */
    private ImageView collage_details_box_iv;
    private TextView collage_details_box_name, collage_details_alone, collage_details_many, collage_details_cancel;

    /**
     * Owner slot views. The text of mine_btn is read back in onClick to decide what a tap does, so
     * its label also works as state.
     */
    private ImageView collage_details_mine_iv;
    private TextView collage_details_mine_name, collage_details_mine_time, collage_details_mine_btn;

    /**
     * Joiner slot views. other_desc stays visible while the slot is empty, and setOtherInfo hides
     * it once a joiner is shown.
     */
    private TextView collage_details_other_desc;
    private ImageView collage_details_other_iv;
    private TextView collage_details_other_name, collage_details_other_time, collage_details_other_btn;
    /**
     * Shows the box name with the collage quantity, and is visible only when getNum() is above
     * zero.
     */
    private TextView collage_details_box_num;
    int todo;
    /**
     * setData and onClick read state, users and num from this bean. It must carry a CollageBean
     * with a user, and with an ouser for any state other than 0, 1 and 2.
     */
    MangHeBoxBean boxBean;
    /**
     * RxBus subscription made in onCreate and released in onDestroy.
     */
    Subscription subscribe;

    /**
     * The bean travels as an extra and is read back with getSerializableExtra in getExtra, so
     * MangHeBoxBean must be Serializable.
     */
    public static void luanchActivity(Context context, MangHeBoxBean boxBean, int todo) {
        Intent intent = new Intent(context, CollageDetailsActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", boxBean);
        context.startActivity(intent);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        boxBean = (MangHeBoxBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setLightMode(CollageDetailsActivity.this);
        setContentView(R.layout.activity_collage_details);
        // Listens for EventBusEntity messages until onDestroy unsubscribes.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("SHARE_WX")) {
                    // The share dialog is closed only when data equals the wx_share_tv1 string and
                    // data2 is "webpage6". Other share events leave it open.
                    if (eventBusEntity.getData() != null && eventBusEntity.getData2() != null && eventBusEntity.getData().toString().equals(getString(R.string.wx_share_tv1)) && eventBusEntity.getData2().equals("webpage6")) {
                        if (dialogShare != null && dialogShare.isShowing()) {
                            dialogShare.dismiss();
                        }
                    }
                } else if (eventBusEntity.getMsg().equals("EVENT_MAIN_CABINET")) {
                    // An EVENT_MAIN_CABINET message closes this screen.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        JLog.e("onNewIntent");
        getExtra();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the subscription and cancelling both timers stops bus events and countdown
        // callbacks from reaching a destroyed activity.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        coloseTimer();
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        // Hides the base toolbar. The layout's own top bar, placed in initView, takes its place.
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        // The top bar gets a top margin equal to the status bar height so it starts below the
        // status bar.
        int statusBarHeight = JUtils.getStatusBarHeight();
        View collage_details_top_rl = get(R.id.collage_details_top_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) collage_details_top_rl.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        collage_details_top_rl.setLayoutParams(layoutParams);

        // Every view this screen updates is cached once here; setData and changeBuyBtn expect
        // these fields to be set.
        collage_details_box_iv = (ImageView) get(R.id.collage_details_box_iv);
        collage_details_box_name = (TextView) get(R.id.collage_details_box_name);
        collage_details_alone = (TextView) get(R.id.collage_details_alone);
        collage_details_many = (TextView) get(R.id.collage_details_many);
        collage_details_cancel = (TextView) get(R.id.collage_details_cancel);
        collage_details_box_num = (TextView) get(R.id.collage_details_box_num);

        collage_details_mine_iv = (ImageView) get(R.id.collage_details_mine_iv);
        collage_details_mine_name = (TextView) get(R.id.collage_details_mine_name);
        collage_details_mine_time = (TextView) get(R.id.collage_details_mine_time);
        collage_details_mine_btn = (TextView) get(R.id.collage_details_mine_btn);

        collage_details_other_desc = (TextView) get(R.id.collage_details_other_desc);
        collage_details_other_iv = (ImageView) get(R.id.collage_details_other_iv);
        collage_details_other_name = (TextView) get(R.id.collage_details_other_name);
        collage_details_other_time = (TextView) get(R.id.collage_details_other_time);
        collage_details_other_btn = (TextView) get(R.id.collage_details_other_btn);
    }

    /**
     * The null checks let this run before either timer exists, as onDestroy and setData may do.
     */
    public void coloseTimer() {
        if (timer != null) {
            timer.cancle();
        }
        if (otimer != null) {
            otimer.cancle();
        }
    }

    /**
     * Starts or restarts a countdown on time_tv for secondTime seconds. A statu of 1 uses the
     * joiner timer otimer, and any other value uses the owner timer timer. Each timer is built
     * once and reused, so later calls only cancel it and run it again.
     */
    public void initTime(TextView time_tv, long secondTime, int statu) {
        // One second or less counts as expired: the label is hidden and no timer starts, so this
        // path raises no end dialog. For example, 1 hides the label, while 2 runs a 2000 ms
        // countdown.
        if (secondTime <= 1) {
            //到时间了。
            time_tv.setVisibility(View.GONE);
            return;
        }
        if (statu == 1) {
            if (otimer == null) {
                otimer = new MyCountDownTimer(time_tv, new MyCountDownTimer.Listener() {
                    @Override
                    public void onTick(String time, long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // When the joiner countdown ends, -1 makes addCancellation show the
                        // timeout message (collage_tv31), whose button finishes the screen.
                        addCancellation(-1);
                    }
                }, getString(R.string.collage_tv9));
            }
            // Cancelling first stops any earlier run before the new duration, converted to
            // milliseconds, starts.
            otimer.cancle();
            otimer.RunTimer(secondTime * 1000);
        } else {
            if (timer == null) {
                timer = new MyCountDownTimer(time_tv, new MyCountDownTimer.Listener() {
                    @Override
                    public void onTick(String time, long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // -2 marks the end of the owner countdown; addCancellation handles it the
                        // same way as -1.
                        addCancellation(-2);
                    }
                }, getString(R.string.collage_tv9));
            }
            timer.cancle();
            timer.RunTimer(secondTime * 1000);
        }
        // The label is shown only once a timer is running.
        time_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the slots from the collage state. State 0 shows the empty start layout. State 1
     * shows the owner with the pay label and offers cancel. State 2 shows the owner and, depending
     * on who is looking, a share button or the collage price. State 3 shows both parties. State 4,
     * 5 and any other value show both slots, hide every buy button and raise the end dialog.
     */
    public void setData() {
        CollageBean collageBean = boxBean.getCollageBean();
        CollageUserBean myUser = collageBean.getUser();
        CollageUserBean otherUser = collageBean.getOuser();

        // Local user id, compared with the user and ouser uids below to tell which party is
        // looking.
        String myuid = UserDataManager.newInstance().getUserInfo().getId();
        // buy_Size follows the collage quantity and feeds the discounted price; a quantity of 0 or
        // less falls back to 1. For num 3, the num line shows the box name and "3" through the
        // collage_tv10 format.
        if (boxBean.getCollageBean().getNum() > 0) {
            buy_Size = boxBean.getCollageBean().getNum();
            collage_details_box_num.setText(String.format(getString(R.string.collage_tv10), boxBean.getName(), "" + boxBean.getCollageBean().getNum()));
            collage_details_box_num.setVisibility(View.VISIBLE);
        } else {
            buy_Size = 1;
            collage_details_box_num.setText("");
            collage_details_box_num.setVisibility(View.GONE);
        }
        switch (collageBean.getState()) {
            case 0:
                defUi();
                break;
            case 1:
                setMineInfo(myUser.getAvatar(), myUser.getNick());
                // Owner countdown (statu 0) over the owner's ltime, in seconds.
                initTime(collage_details_mine_time, myUser.getLtime(), 0);

                collage_details_mine_btn.setText(getString(R.string.collage_tv12));
                collage_details_mine_btn.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_collage_btn8));

                // The joiner slot is empty here, so the description is cleared but kept visible.
                collage_details_other_desc.setText("");
                collage_details_other_desc.setVisibility(View.VISIBLE);

                // While in this state, only the cancel button is offered.
                changeBuyBtn(3);
                break;
            case 2:
                setMineInfo(myUser.getAvatar(), myUser.getNick());
                initTime(collage_details_mine_time, myUser.getLtime(), 0);

                collage_details_mine_btn.setText(getString(R.string.collage_tv11));
                collage_details_mine_btn.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_collage_btn9));
                // The owner gets a share button (collage_tv17) and can still cancel. Anyone else
                // sees the join description and only the collage price.
                if (myUser.getUid().equals(myuid)) {
                    collage_details_other_desc.setText(getString(R.string.collage_tv16));
                    collage_details_other_desc.setVisibility(View.VISIBLE);

                    collage_details_other_btn.setText(getString(R.string.collage_tv17));
                    collage_details_other_btn.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_collage_btn7));
                    collage_details_other_btn.setVisibility(View.VISIBLE);
                    changeBuyBtn(3);
                } else {
                    collage_details_other_desc.setText(getString(R.string.collage_tv8));
                    collage_details_other_desc.setVisibility(View.VISIBLE);
                    changeBuyBtn(2);
                }
                break;
            case 3:
                setMineInfo(myUser.getAvatar(), myUser.getNick());
                collage_details_mine_btn.setText(getString(R.string.collage_tv11));
                collage_details_mine_btn.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_collage_btn9));

                // A joiner is present in this state, so ouser must be non-null.
                setOtherInfo(otherUser.getAvatar(), otherUser.getNick());
                // If the local user is neither owner nor joiner, neither branch runs. No timer
                // starts, and the bottom buttons keep whatever changeBuyBtn set before.
                if (myUser.getUid().equals(myuid)) {
                    initTime(collage_details_mine_time, myUser.getLtime(), 0);
                    changeBuyBtn(3);
                } else if (otherUser.getUid().equals(myuid)) {
                    // The joiner gets the pay label on their own slot. Both countdowns run: theirs
                    // on otimer and the owner's on timer.
                    collage_details_other_btn.setText(getString(R.string.collage_tv12));
                    collage_details_other_btn.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_collage_btn8));
                    collage_details_other_btn.setVisibility(View.VISIBLE);

                    initTime(collage_details_other_time, otherUser.getLtime(), 1);
                    initTime(collage_details_mine_time, myUser.getLtime(), 0);
                    changeBuyBtn(2);
                }
                break;
            case 4:
                // The blocking dialog is raised first, and the slots are still filled beneath it.
                // Cancelling the timers stops them from counting on in an ended state.
                addCancellation(4);
                setMineInfo(myUser.getAvatar(), myUser.getNick());
                setOtherInfo(otherUser.getAvatar(), otherUser.getNick());
                coloseTimer();
                collage_details_mine_btn.setText(getString(R.string.collage_tv11));
                collage_details_mine_btn.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_collage_btn9));

                collage_details_other_btn.setText(getString(R.string.collage_tv11));
                collage_details_other_btn.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_collage_btn9));
                changeBuyBtn(-1);
                break;
            case 5:
                addCancellation(5);
                coloseTimer();
                setMineInfo(myUser.getAvatar(), myUser.getNick());
                setOtherInfo(otherUser.getAvatar(), otherUser.getNick());
                changeBuyBtn(-1);
                break;
            default:
                // A state outside 0 to 5 passes its raw value, which addCancellation answers with
                // an empty message and the plain close button.
                addCancellation(boxBean.getCollageBean().getState());
                coloseTimer();
                setMineInfo(myUser.getAvatar(), myUser.getNick());
                setOtherInfo(otherUser.getAvatar(), otherUser.getNick());
                changeBuyBtn(-1);
                break;
        }
    }

    /**
     * Shows a dialog explaining why the collage can no longer be used, then finishes the screen
     * when confirmed. The argument is a state or timer code, not a bean. 4 picks collage_tv23 with
     * a button that first opens the box page; -1 and -2 pick collage_tv31; 5 picks collage_tv24;
     * any other value gives an empty message. Every code except 4 gets a button that only
     * finishes.
     */
    public void addCancellation(int collageBean) {
        String deatils;
        if (collageBean == 4) {
            deatils = getString(R.string.collage_tv23);
        } else if (collageBean == -1 || collageBean == -2) {
            deatils = getString(R.string.collage_tv31);
        } else if (collageBean == 5) {
            deatils = getString(R.string.collage_tv24);
        } else {
            getString(R.string.collage_tv25);
            deatils = "";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(CollageDetailsActivity.this);
        // Back presses and outside taps cannot dismiss the dialog, so the user must press its
        // button, which leaves the screen.
        builder.setCancelable(false);
        builder.setMessage(deatils);
        builder.setTitle(getString(R.string.collage_tv30));
        if (collageBean == 4) {
            builder.setPositiveButton(getString(R.string.collage_tv36), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BoxDetailsActivity.luanchActivity(CollageDetailsActivity.this, 0, boxBean);
                    finish();
                }
            });
        } else {
            builder.setPositiveButton(getString(R.string.personal_address_tv9), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
        AlertDialog alertDialog = builder.create();
        // The dialog is skipped while the activity is finishing, because showing a window on a
        // closing activity can fail.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Layout for state 0. The local user's profile icon and nickname fill the owner slot, the
     * joiner slot, times and quantity are cleared, and both the single price and the collage price
     * are offered.
     */
    public void defUi() {
        collage_details_mine_time.setText("");

        collage_details_other_time.setText("");
        collage_details_box_num.setText("");
        collage_details_box_num.setVisibility(View.GONE);

        setMineInfo(UserDataManager.newInstance().getUserInfo().getIconurl(), UserDataManager.newInstance().getUserInfo().getNickname());
        collage_details_mine_btn.setText(getString(R.string.collage_tv7));
        collage_details_mine_btn.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_collage_btn8));

        collage_details_other_name.setText("");
        collage_details_other_iv.setVisibility(View.GONE);
        collage_details_other_btn.setVisibility(View.GONE);
        collage_details_other_desc.setText("");
        collage_details_other_desc.setVisibility(View.VISIBLE);

        changeBuyBtn(1);
    }

    /**
     * Fills the owner slot with a circle-cropped avatar, using the default header image while
     * loading and on error. It also resets mine_btn to collage_tv7, so any other label must be set
     * after this call, as setData does.
     */
    public void setMineInfo(String iconurl, String nickname) {
        collage_details_mine_name.setText(nickname);
        Glide.with(CollageDetailsActivity.this).asBitmap().load(iconurl).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default)).into(collage_details_mine_iv);
        collage_details_mine_btn.setText(getString(R.string.collage_tv7));
    }

    /**
     * Fills the joiner slot, shows its avatar and button, and hides the empty-slot description.
     * The button label is left to the caller.
     */
    public void setOtherInfo(String iconurl, String nickname) {
        collage_details_other_name.setText(nickname);
        Glide.with(CollageDetailsActivity.this).asBitmap().load(iconurl).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default)).into(collage_details_other_iv);
        collage_details_other_iv.setVisibility(View.VISIBLE);
        collage_details_other_btn.setVisibility(View.VISIBLE);
        collage_details_other_desc.setVisibility(View.GONE);
    }

    /**
     * Sets the bottom buttons: -1 hides all of them, 2 shows only the collage price, 3 shows only
     * cancel, and 1 or any other value shows both prices. Prices use the current buy_Size, so it
     * must be set before this call.
     */
    public void changeBuyBtn(int statu) {
        switch (statu) {
            case -1://不显示单买价，也不显示拼单价
                collage_details_alone.setVisibility(View.GONE);
                collage_details_many.setVisibility(View.GONE);
                collage_details_cancel.setVisibility(View.GONE);
                break;
            case 2://不显示单买价
                collage_details_alone.setVisibility(View.GONE);
                // Price for buy_Size boxes at the box's off rate. For price 1000, buy_Size 2 and
                // off 80, this is 1600 before formatting by changeFL2YDouble4.
                collage_details_many.setText(String.format(getString(R.string.home_box_tv12), discountPrice(boxBean, buy_Size, boxBean.getOff())) + "  " + getString(R.string.collage_tv5));
                collage_details_many.setVisibility(View.VISIBLE);
                collage_details_cancel.setVisibility(View.GONE);
                break;
            case 3://显示取消拼单
                collage_details_alone.setVisibility(View.GONE);
                collage_details_many.setVisibility(View.GONE);
                collage_details_cancel.setVisibility(View.VISIBLE);
                break;
            case 1:
            default:
                // The single price is the plain box price, with no quantity and no discount.
                collage_details_alone.setText(String.format(getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble4(boxBean.getPrice())) + "\n" + getString(R.string.collage_tv4));
                collage_details_alone.setVisibility(View.VISIBLE);
                collage_details_many.setText(String.format(getString(R.string.home_box_tv12), discountPrice(boxBean, buy_Size, boxBean.getOff())) + "\n" + getString(R.string.collage_tv5));
                collage_details_many.setVisibility(View.VISIBLE);
                collage_details_cancel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Quantity used for collage prices and payment. It is set from getNum() in setData or from the
     * quantity dialog, and starts at 1.
     */
    int buy_Size = 1;
    /**
     * Built on first use in onClick, and closed by the RxBus handler when a matching share event
     * arrives.
     */
    DialogShare dialogShare;

    public static String discountPrice(MangHeBoxBean boxBean, int num, double off) {
        // Formats the result of offPrice through CurrencyUtil.changeFL2YDouble4.
        return CurrencyUtil.changeFL2YDouble4(offPrice(boxBean, num, off));
    }

    public static double discountLv(double off) {
        // Turns a percentage into a factor: off 85 gives 0.85, off 100 gives 1.0, and off 0 gives
        // 0.
        return off / 100.0;
    }

    public static long offPrice(MangHeBoxBean boxBean, int num, double off) {
        // Multiplies quantity, unit price and factor, and the long cast drops the fraction. For
        // num 3, price 999 and off 85, the product is 2547.45 and 2547 is returned.
        long offPrice = (long) (num * boxBean.getPrice() * discountLv(off));
        return offPrice;
    }

    @Override
    public void initData() {
        super.initData();
        // The header shows the box name and its single price on two lines.
        collage_details_box_name.setText(boxBean.getName() + "\n" + String.format(getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble4(boxBean.getPrice())));
        // The icon URL gets an image-resize query appended before loading, with ic_box_def2 used
        // on error.
        Glide.with(CollageDetailsActivity.this).asBitmap().load(boxBean.getBoxicon() + "?x-oss-process=image/resize,p_100").apply(new RequestOptions().centerCrop().error(R.mipmap.ic_box_def2)).into(collage_details_box_iv);
        if (todo == 1 || todo == 2) {
            getPresenter().requestCollageDetails(boxBean, 0);
        } else {
            setData();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes taps on all seven of these views to onClick.
        setOnClickListener(CollageDetailsActivity.this,
                R.id.collage_details_other_btn, R.id.collage_details_mine_btn, R.id.collage_details_box_iv, R.id.collage_details_alone, R.id.collage_details_many, R.id.collage_details_cancel, R.id.collage_details_back);

    }

    /**
     * WeChat helper, created lazily by initWcpfu before each share.
     */
    WeChatPayForUtil weChatPayForUtil;

    public void initWcpfu() {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(CollageDetailsActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests details with mode 2 on every resume, including the first one right after
        // initData.
        getPresenter().requestCollageDetails(boxBean, 2);
    }

    /**
     * Quantity and cancel-confirm dialogs, each built once and reused.
     */
    DialogCollageNum dialogCollageNum;
    DialogCollageCacel dialogCollageCacel;
    /**
     * Owner countdown (statu 0 in initTime) and joiner countdown (statu 1).
     */
    MyCountDownTimer timer;
    MyCountDownTimer otimer;

    /**
     * Back and the box image work in every state. Any other tap in a state of 4 or more only
     * raises the end dialog again. Payments go to BoxPayConfirmActivity with a code chosen by
     * state and party: 4 after picking a quantity in state 0, 5 from the owner slot's pay label, 6
     * for the joiner in state 3, and 7 for a non-owner in state 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.collage_details_back || id == R.id.collage_details_box_iv) {
        } else {
            if (boxBean.getCollageBean().getState() >= 4) {
                addCancellation(boxBean.getCollageBean().getState());
                return;
            }
        }
        switch (id) {
            case R.id.collage_details_box_iv:
                BoxDetailsActivity.luanchActivity(CollageDetailsActivity.this, 0, boxBean);
                break;
            case R.id.collage_details_many:
                String localUid = UserDataManager.newInstance().getUserInfo().getId();
                int state = boxBean.getCollageBean().getState();
                // Non-owner in state 2 goes to pay with code 7. Local ouser in state 3 goes to
                // code 6. State 0 asks for a quantity first. Any other combination does nothing.
                if (state == 2
                        && !boxBean.getCollageBean().getUser().getUid().equals(localUid)) {
                    BoxPayConfirmActivity.luanchActivity(CollageDetailsActivity.this, 0, 7, buy_Size, boxBean);
                } else if (state == 3
                        && boxBean.getCollageBean().getOuser().getUid().equals(localUid)) {
                    BoxPayConfirmActivity.luanchActivity(CollageDetailsActivity.this, 0, 6, buy_Size, boxBean);
                } else if (state == 0) {
                    if (dialogCollageNum == null) {
                        dialogCollageNum = new DialogCollageNum(CollageDetailsActivity.this, new DialogCollageNum.BoxSizeListener() {
                            @Override
                            public void submit(MangHeBoxBean item, int num) {
                                // The chosen quantity is stored before payment starts, so prices
                                // and later payments use it.
                                buy_Size = num;
                                BoxPayConfirmActivity.luanchActivity(CollageDetailsActivity.this, 0, 4, num, boxBean);
                                dialogCollageNum.dismiss();
                            }

                            @Override
                            public void cancel() {
                                dialogCollageNum.dismiss();
                            }
                        });
                    }
                    // The dialog is given its own last num, so a reopened dialog keeps the
                    // previous quantity.
                    dialogCollageNum.setData(boxBean, dialogCollageNum.num);
                    dialogCollageNum.show();
                }
                break;
            case R.id.collage_details_cancel:
                // Cancel is possible only for an order with a non-empty pid whose owner is the
                // local user. Confirming asks the presenter with mode 1.
                if (!TextUtils.isEmpty(boxBean.getCollageBean().getPid())
                        && UserDataManager.newInstance().getUserInfo().getId().equals(boxBean.getCollageBean().getUser().getUid())) {//自己的拼单
                    if (dialogCollageCacel == null) {
                        dialogCollageCacel = new DialogCollageCacel(CollageDetailsActivity.this, new DialogCollageCacel.Listener() {
                            @Override
                            public void ok() {
                                getPresenter().requestCollageDetails(boxBean, 1);
                            }
                        }, false);
                    }
                    dialogCollageCacel.show();
                }
                break;
            case R.id.collage_details_alone:
                // Buying alone leaves the collage flow: the box page opens and this screen closes.
                BoxDetailsActivity.luanchActivity(CollageDetailsActivity.this, 0, boxBean);
                finish();
                break;
            case R.id.collage_details_mine_btn:
                // The label that setData put on the button decides the action. The collage_tv12
                // label pays with code 5; the collage_tv7 label acts like a tap on the collage
                // price.
                String s = collage_details_mine_btn.getText().toString();
                if (s.equals(getString(R.string.collage_tv12))) {//去支付
                    BoxPayConfirmActivity.luanchActivity(CollageDetailsActivity.this, 0, 5, buy_Size, boxBean);
                } else if (s.equals(getString(R.string.collage_tv7))) {
                    collage_details_many.performClick();
                }
                break;
            case R.id.collage_details_other_btn:
                // For the joiner, the collage_tv12 label forwards to the collage price tap, which
                // in state 3 leads to code 6. The collage_tv17 label opens the share dialog.
                String s1 = collage_details_other_btn.getText().toString();
                if (s1.equals(getString(R.string.collage_tv12))) {
                    collage_details_many.performClick();
                } else if (s1.equals(getString(R.string.collage_tv17))) {//share dialog
                    if (dialogShare == null) {
                        dialogShare = new DialogShare(CollageDetailsActivity.this, new DialogShare.DialogShareListener() {
                            @Override
                            public void wxSceneTimeline(int index) {
                                initWcpfu();
                                // The shared link is built from JSON holding the box type and the
                                // local user id. The last share argument is 1 here and 0 in
                                // WXSceneSession, and that argument is the only difference between
                                // the two.
                                String json = JsonManager.beanToJson(new WakeUpBean().setBoxtype(boxBean.getBoxtype()).setOuid(UserDataManager.newInstance().getUserInfo().getId()));
                                weChatPayForUtil.share(index, BaseApplication.getInstance().share_url_defalut(json), getString(R.string.collage_tv34), getString(R.string.collage_tv35), 1);
                            }

                            @Override
                            public void WXSceneSession(int index) {
                                initWcpfu();
                                String json = JsonManager.beanToJson(new WakeUpBean().setBoxtype(boxBean.getBoxtype()).setOuid(UserDataManager.newInstance().getUserInfo().getId()));
                                weChatPayForUtil.share(index, BaseApplication.getInstance().share_url_defalut(json), getString(R.string.collage_tv34), getString(R.string.collage_tv35), 0);
                            }
                        }, true, 6);
                    }
                    // The title is set again on every show, including reuse of an existing dialog.
                    dialogShare.dialog_share_title.setText(getString(R.string.share_tv3));
                    dialogShare.show();
                }
                break;
            case R.id.collage_details_back:
                finish();
                break;
        }
    }
}
