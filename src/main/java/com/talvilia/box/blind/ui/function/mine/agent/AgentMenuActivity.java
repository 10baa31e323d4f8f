/*
 * Displays the agent menu screen: the header, invite code, coupon card, member avatars and the
 * agent-status area. The paired presenter fills these views through setMemberInfo, setCouponInfo,
 * setTeamInfo and init_QR_code, and it also writes agent_user_code directly. The views bound in
 * initView must exist before any response arrives, because every callback writes to them. The
 * field num holds the latest unclaimed-coupon count and is shared with the presenter: it decides
 * what agent_btn_3 does and whether a claim shows a toast. An RxBus subscription taken in onCreate
 * refreshes the team figures, and onDestroy releases it.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.AgentMemberBean;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.WakeUpBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.MyPermissionUtils;
import com.talvilia.box.blind.ui.utils.QRCodeUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The annotation binds AgentMenuActivityPresenter as the object getPresenter() returns; its
 * request callbacks write back into the fields and setters of this screen.
 */
@RequiresPresenter(AgentMenuActivityPresenter.class)
public class AgentMenuActivity extends BeamToolBarActivity<AgentMenuActivityPresenter> {
    /**
     * setTeamInfo makes exactly one of the three status views visible, according to the cached
     * user's agent level.
     */
    private TextView view_agent_title, view_agent_limit, view_agent_status, view_agent_status2, view_agent_status3;
    private ImageView agent_member_iv1, agent_member_iv2, agent_member_iv3, agent_member_iv4;
    private ImageView agent_bg3;
    /**
     * setTeamInfo hides this view only for agent level 2 and shows it for every other level.
     */
    private View agent_menu_other_1;
    int todo;

    public static void luanchActivity(Context packageContext, int todo) {
        Intent it = new Intent(packageContext, AgentMenuActivity.class);
        it.putExtra("todo", todo);
        packageContext.startActivity(it);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // Hides the framework toolbar; the layout's own header, with its agent_back button, takes
        // its place.
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        setContentView(R.layout.activity_agent_menu);

        // Listens on the bus for EventBusEntity and refetches the team figures on
        // EVENT_MINE_USER_INFO. The handle is kept in subscribe so that onDestroy can release it.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity model) {
                        // The presenter can be missing while the screen is being torn down, so the
                        // refresh runs only when one is bound.
                        if (getPresenter() != null) {
                            if (model.getMsg().equals("EVENT_MINE_USER_INFO")) {
                                //刷新 团队分润
                                getPresenter().getTeamMoney();
                            }
                        }
                    }
                });
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        // The status-bar height both pads the header and is added to its height, so the 170dp
        // content area sits below the bar. For example, a 72px bar at density 3 gives 510 + 72 =
        // 582px.
        int heig = JUtils.getStatusBarHeight();
        JLog.e(heig + "====");

        RelativeLayout agent_rl = get(R.id.agent_rl);
        agent_rl.setPadding(0, JUtils.getStatusBarHeight(), 0, 0);

        ViewGroup.LayoutParams layoutParams = agent_rl.getLayoutParams();
        layoutParams.height = JUtils.dip2px(170) + heig;
        agent_rl.setLayoutParams(layoutParams);


        view_agent_title = get(R.id.view_agent_title);
        view_agent_limit = get(R.id.view_agent_limit);

        view_agent_status = get(R.id.view_agent_status);
        view_agent_status2 = get(R.id.view_agent_status2);
        view_agent_status3 = get(R.id.view_agent_status3);
        agent_menu_other_1 = get(R.id.agent_menu_other_1);

        agent_user_code = get(R.id.agent_user_code);
        agent_coupon_num = get(R.id.agent_coupon_num);
        agent_coupon_money = get(R.id.agent_coupon_money);

        agent_member_num = get(R.id.agent_member_num);
        agent_member_iv1 = get(R.id.agent_member_iv1);
        agent_member_iv2 = get(R.id.agent_member_iv2);
        agent_member_iv3 = get(R.id.agent_member_iv3);
        agent_member_iv4 = get(R.id.agent_member_iv4);
        agent_bg3 = get(R.id.agent_bg3);

        // Shows a count of 0 until getAgentCoupon returns and setCouponInfo replaces it.
        agent_coupon_num.setText(String.format(getString(R.string.agent_menu_tv11), "0"));

    }

    @Override
    public void initData() {
        super.initData();
        // dontTransform stops Glide from applying any crop or fit, and the same mipmap serves as
        // placeholder and error image, so the view never shows blank.
        RequestOptions requests = new RequestOptions()
                .dontTransform()
                .placeholder(R.mipmap.ic_agent_bg3)
                .error(R.mipmap.ic_agent_bg3);
        Glide.with(this)
                .asBitmap()
                .load(R.mipmap.ic_agent_bg3)
                .apply(requests)
                .into(agent_bg3);
        //获取代理邀请码  type 0拉取代理邀请码  1 拉取二维码
        getPresenter().getAgentUserCode(0);
        getPresenter().getAgentCoupon();
        getPresenter().getAgentPeople();
        getPresenter().getTeamMoney();

    }


    /**
     * cnt is the total member count shown as text and can exceed the list size. Only the first
     * four avatars are drawn, so a list of 2 with cnt 10 shows "10" and fills iv1 and iv2, while
     * iv3 and iv4 keep their layout image.
     */
    public void setMemberInfo(List<AgentMemberBean> list, int cnt) {
        agent_member_num.setText(cnt + "");
        if (list.size() > 0) {
            Glide.with(this)
                    .asBitmap()
                    .load(list.get(0).getAvatar())
                    .apply(new RequestOptions().circleCrop().error(R.mipmap.ic_header_default))
                    .into(agent_member_iv1);
        }
        if (list.size() > 1) {
            Glide.with(this)
                    .asBitmap()
                    .load(list.get(1).getAvatar())
                    .apply(new RequestOptions().circleCrop().error(R.mipmap.ic_header_default))
                    .into(agent_member_iv2);
        }

        if (list.size() > 2) {
            Glide.with(this)
                    .asBitmap()
                    .load(list.get(2).getAvatar())
                    .apply(new RequestOptions().circleCrop().error(R.mipmap.ic_header_default))
                    .into(agent_member_iv3);
        }

        if (list.size() > 3) {
            Glide.with(this)
                    .asBitmap()
                    .load(list.get(3).getAvatar())
                    .apply(new RequestOptions().circleCrop().error(R.mipmap.ic_header_default))
                    .into(agent_member_iv4);
        }
    }

    /**
     * These fields are bound in initView, and the presenter also writes agent_user_code directly
     * when it loads the invite code.
     */
    TextView agent_user_code, agent_coupon_num, agent_coupon_money, agent_member_num;
    /**
     * Holds the unclaimed-coupon count from the last coupon fetch. onClick reads it to choose the
     * agent_btn_3 action, and getCouponDraw reads it to decide on its success toast.
     */
    int num = 0;

    public void setCouponInfo(CouponBean bean, int num) {
        this.num = num;
        agent_coupon_num.setText(String.format(getString(R.string.agent_menu_tv11), num + ""));
        // The quota is converted with CurrencyUtil.changeFL2YDouble4 before it is displayed.
        agent_coupon_money.setText(CurrencyUtil.changeFL2YDouble4(bean.getQuota()) + "");
    }

    Subscription subscribe;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the subscription stops the bus from calling into this screen's presenter after
        // the screen is destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * The branch is chosen by the cached user's agent level, not by anything in the response.
     * Level 2 shows the limit text and status3, level 1 shows status2 with limitapply, and any
     * other value shows the apply view view_agent_status.
     */
    public void setTeamInfo(int atprice, int limit, int shouyi, int mcnt, int limitapply) {
        int agent = UserDataManager.newInstance().getUserInfo().getAgent();
        if (agent == 2) {
            view_agent_title.setText(getString(R.string.agent_menu_tv20));
            view_agent_limit.setText(String.format(getString(R.string.agent_menu_tv23), CurrencyUtil.changeFL2YDouble4(limit) + ""));
            view_agent_status.setVisibility(View.GONE);
            view_agent_status2.setVisibility(View.GONE);
            view_agent_status3.setVisibility(View.VISIBLE);
            agent_menu_other_1.setVisibility(View.GONE);
        } else if (agent == 1) {
            view_agent_title.setText(getString(R.string.agent_menu_tv19));
            view_agent_limit.setText(String.format(getString(R.string.agent_menu_tv36), CurrencyUtil.changeFL2YDouble4(limitapply) + ""));
            view_agent_status.setVisibility(View.GONE);
            view_agent_status2.setVisibility(View.VISIBLE);
            view_agent_status3.setVisibility(View.GONE);
            agent_menu_other_1.setVisibility(View.VISIBLE);
        } else {
            view_agent_title.setText(getString(R.string.agent_menu_tv19));
            view_agent_limit.setText(String.format(getString(R.string.agent_menu_tv36), CurrencyUtil.changeFL2YDouble4(limitapply) + ""));
            view_agent_status.setVisibility(View.VISIBLE);
            view_agent_status2.setVisibility(View.GONE);
            view_agent_status3.setVisibility(View.GONE);
            agent_menu_other_1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The activity is itself the click listener for all eight ids, and onClick dispatches on
        // the view id.
        setOnClickListener(this, R.id.agent_back, R.id.agent_details, R.id.view_agent_status, R.id.view_agent_status3, R.id.agent_user_code_copy,
                R.id.agent_btn_1, R.id.agent_btn_2, R.id.agent_btn_3);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agent_back:
                finish();
                break;
            // Tapping this view sends an agent application; setTeamInfo shows it only for levels
            // other than 1 and 2.
            case R.id.view_agent_status:
                //申请点击
                getPresenter().agentSubmit();
                break;
            case R.id.view_agent_status3:
            case R.id.agent_details:
                // Broadcasts EVENT_CHANGE_USER_INFO before opening the details screen. This screen
                // reacts only to EVENT_MINE_USER_INFO, so it does not refresh itself here.
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                AgentDetailsActivity.luanchActivity(this, 0);
                break;
            case R.id.agent_user_code_copy:
                // Copies whatever text is shown, which stays empty until getAgentUserCode(0) has
                // succeeded.
                JUtils.copyInvitedCode(this, agent_user_code.getText().toString());
                break;
            case R.id.agent_btn_1:
            case R.id.agent_btn_2:
                // Type 1 fetches the code again and ends in init_QR_code instead of updating the
                // text.
                getPresenter().getAgentUserCode(1);
                break;
            case R.id.agent_btn_3:
                // With no coupons left to claim (num 0) the button shares the QR code; otherwise
                // it claims, and the claim's refresh may bring num to 0 for the next tap.
                if (num == 0) {
                    getPresenter().getAgentUserCode(1);
                } else {
                    getPresenter().getCouponDraw();
                }
                break;
            default:
                break;
        }
    }


    /**
     * An empty code toasts and stops. Otherwise, once the storage permission is granted, it
     * encodes content as a 400x400 QR image with the launcher icon as logo, writes it to the fixed
     * file qr_share.jpg (replacing the previous one) and opens AgentQrcodeActivity with that path.
     */
    public void init_QR_code(String yqm, String content) {
        if (TextUtils.isEmpty(yqm)) {
            JUtils.Toast("获取邀请码异常");
            return;
        }
        //检查权限
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean mIsCheckPassed, String permissionName) {
                if (mIsCheckPassed) {
                    getExpansion().showProgressDialog("正在生成二维码...");
                    String filePath = LhjUtlis.SDPATH + "qr_share.jpg";
                    BitmapDrawable icon = (BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher);//默认logo
                    Bitmap logo = icon.getBitmap();
                    JsonManager.beanToJson(new WakeUpBean().setYqm(yqm));

                    // The QR encoding and file write run on a new thread instead of the main
                    // thread, and both outcomes dismiss the progress dialog.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (QRCodeUtil.createQRImage(content, 400, 400, logo, filePath)) {
                                getExpansion().dismissProgressDialog();
                                AgentQrcodeActivity.luanchActivity(AgentMenuActivity.this, 0, filePath);
                            } else {
                                getExpansion().dismissProgressDialog();
                                JUtils.Toast("生成二维码失败");
                            }
                        }
                    }).start();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }
}
