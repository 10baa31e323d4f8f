/*
 * Runs a timed "spinning" banner of box items and then stops it on the drawn result, choosing the
 * result dialog by the launch type. Type 1 shows a free result, types 2, 4, 5 and 6 show a single
 * result with redraw options, and type 3 plays one round per CabinetBean with a short image dialog
 * between rounds before a summary dialog. Shared state drives the flow: size counts rounds,
 * flag_result marks that the final result is up, flag_cck blocks dialog actions, flag_back gates
 * the back key and flag_retention diverts finish into a retention dialog. Each phase loads a new
 * music track, which is paused and resumed with the activity lifecycle.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.kalac.easymediaplayer.EasyMediaPlayer;
import cn.kalac.easymediaplayer.MediaManager;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.alipay.AlipayUtil;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.dialog.DialogBoxResultFree;
import com.talvilia.box.blind.ui.dialog.DialogBoxResultImg;
import com.talvilia.box.blind.ui.dialog.DialogBoxResultMany;
import com.talvilia.box.blind.ui.dialog.DialogBoxResultOne;
import com.talvilia.box.blind.ui.dialog.DialogccPlus;
import com.talvilia.box.blind.ui.function.common.BannerGunAdapter;
import com.talvilia.box.blind.ui.function.home.details.retention.DialogRetention;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@RequiresPresenter(BoxLoadingActivityPresenter.class)
public class BoxLoadingActivity extends BeamToolBarActivity<BoxLoadingActivityPresenter> {
    public TextView box_loading_num;
    private ImageView box_loading_stop;
    public BannerViewPager box_loading_gun;
    SVGAImageView box_loading_finger;
    CabinetBean boxOpenBean;
    MangHeBoxBean boxBean;
    int type, todo;
    /**
     * Round counter for type 3: setData increments it at the start of each round, so
     * cabinetBeans.get(size - 1) is the item of the current round.
     */
    int size = 0;
    /**
     * While flag_cck is true, redraw buttons and guanbi return early; only payment error or cancel
     * resets it here. flag_result becomes true once the final result is shown, after which the
     * stop button only plays its animation.
     */
    boolean flag_cck, flag_result;
    public DialogBoxResultOne resultOne;
    DialogBoxResultFree resultFree;
    DialogBoxResultImg resultImg;
    DialogBoxResultMany resultMany;
    ArrayList<CabinetBean> cabinetBeans;
    /**
     * Above zero, finish shows the retention dialog instead of closing; every retention dialog
     * action sets it back to 0 before closing again.
     */
    int flag_retention;
    DialogRetention retention;

    ArrayList<MangHeBoxDetailsBean> imgs;
    MediaManager mediaManager;
    /**
     * Set whenever a track is loaded, so onResume knows to restart playback.
     */
    boolean flag_music;
    /**
     * Starts false and only guanbi sets it true; back presses never reach super.onKeyDown and just
     * return this value.
     */
    boolean flag_back;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return flag_back;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Single-result launch: only boxOpenBean is sent, so cabinetBeans stays null and type must not
     * be 3.
     */
    public static void luanchActivity(Context context, int todo, int type, CabinetBean boxOpenBean,
                                      MangHeBoxBean boxBean, ArrayList<MangHeBoxDetailsBean> imgs) {
        JLog.e(todo + "poolcarmenu" + type);
        Intent intent = new Intent(context, BoxLoadingActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("type", type);
        intent.putExtra("boxOpenBean", boxOpenBean);
        intent.putExtra("boxBean", boxBean);
        intent.putExtra("imgs", imgs);
        context.startActivity(intent);
    }

    /**
     * Many-result launch for type 3: only cabinetBeans is sent, so boxOpenBean stays null.
     */
    public static void luanchActivity(Context context, int todo, int type, ArrayList<CabinetBean> cabinetBeans, MangHeBoxBean boxBean, ArrayList<MangHeBoxDetailsBean> imgs) {
        Intent intent = new Intent(context, BoxLoadingActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("type", type);
        intent.putExtra("cabinetBeans", cabinetBeans);
        intent.putExtra("boxBean", boxBean);
        intent.putExtra("imgs", imgs);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(BoxLoadingActivity.this).init();
        StatusBarUtilsss.setDarkMode(this);
        setContentView(R.layout.activity_box_loading);
        // The top line view is made taller by the status bar height so the content starts below
        // the dark status bar, e.g. a fixed height of 100 px with a 60 px bar becomes 160 px.
        View view = get(R.id.box_loading_line);

        int stateBarHeight = JUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = layoutParams.height + stateBarHeight;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        if (null != timer) {
            timer.cancel();
        }
        timer = null;
        changeBgMusic(3, false);
    }


    @Override
    public void finish() {
        if (flag_retention > 0 && null != retention) {
            retention.show();
            return;
        }

        if (!(type == 1 || type == 4 || type == 5))
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_RETENTION_LQ"));
        if (type == 4 || type == 5 || type == 6) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SPESA_ORDER").setCode(type));
        }
        super.finish();
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        type = getIntent().getIntExtra("type", 0);
        boxOpenBean = (CabinetBean) getIntent().getSerializableExtra("boxOpenBean");
        boxBean = (MangHeBoxBean) getIntent().getSerializableExtra("boxBean");
        imgs = (ArrayList<MangHeBoxDetailsBean>) getIntent().getSerializableExtra("imgs");
        cabinetBeans = (ArrayList<CabinetBean>) getIntent().getSerializableExtra("cabinetBeans");
    }

    @Override
    public void initView() {
        super.initView();
        box_loading_num = get(R.id.box_loading_num);
        box_loading_stop = get(R.id.box_loading_stop);
        box_loading_gun = get(R.id.box_loading_gun);
        box_loading_finger = get(R.id.box_loading_finger);

        setData();
    }

    @Override
    public void initData() {
        super.initData();
        if (type == 1) {
            setFreeData();
        } else if (type == 2 || type == 4 || type == 5 || type == 6) {
            setOneData();
            if (boxBean.getIsblockpac() != 1)
                getPresenter().redrawcard();
        } else if (type == 3) {
            setManyData();
        }
        if (type != 1) {
            getPresenter().retentionTask();
            getPresenter().retentionReward();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.box_loading_stop);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_loading_stop:
                finger();
                if (flag_result)
                    return;
                // Both timers are cancelled so neither can fire setloadRsult or start another
                // round after the forced stop.
                if (null != countDownTimer)
                    countDownTimer.cancel();
                if (null != timer)
                    timer.cancel();
                // Skip past the remaining boxes so the final result is shown
                if (type == 3) {
                    // Pushes size beyond the list so setloadRsult takes its final branch, e.g. 3
                    // items in round 1: 1 + 3 + 1 = 5 > 3, so the summary shows and flag_result
                    // becomes true.
                    size = size + cabinetBeans.size() + 1;
                }
                setloadRsult();
                break;
        }
    }

    /**
     * The dialog is built once and reused; each call only updates its bean and the retention flag.
     */
    public void initRetention(int flag_retention, RetentionTaskBean bean) {
        this.flag_retention = flag_retention;
        if (null == retention) {
            retention = new DialogRetention(this, new DialogRetention.Listener() {
                @Override
                public void lingqu() {
                    BoxLoadingActivity.this.flag_retention = 0;
                    guanbi();
                }

                @Override
                public void submit() {
                    BoxLoadingActivity.this.flag_retention = 0;
                    guanbi();
                }

                @Override
                public void cancel() {
                    BoxLoadingActivity.this.flag_retention = 0;
                    guanbi();
                }
            });
        }
        retention.setData(bean, flag_retention);
    }


    public void finger() {
        // The asset is decoded on every press and played once; a decode failure is only logged and
        // shows nothing.
        SVGAParser.Companion.shareParser().decodeFromAssets("7c568f41.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                box_loading_finger.setVideoItem(svgaVideoEntity);
                box_loading_finger.setLoops(1);
                box_loading_finger.startAnimation();
            }

            @Override
            public void onError() {
                JLog.e("loadAnimation===onError");
            }
        }, null);
    }

    /**
     * Countdown length in seconds for each spin round.
     */
    int time = 5;
    private CountDownTimer countDownTimer;

    /**
     * Called from initView for the first round and again from showImg for each later type 3 round;
     * every call rebuilds the banner from imgs, replaces countDownTimer, restarts the spin music
     * and advances size.
     */
    public void setData() {
        box_loading_gun.setLifecycleRegistry(getLifecycle()).setUserInputEnabled(false)
                .setCanLoop(true).setAutoPlay(true)
                .setIndicatorVisibility(View.GONE).setInterval(500).setScrollDuration(300)
                .setAdapter(new BannerGunAdapter()).create(imgs);
        // With time = 5 the timer runs 4999 ms; the first tick gives num = 4 > 3, so the banner
        // scrolls every 200 ms, and later ticks (3, 2, 1) speed it up to 100 ms.
        countDownTimer = new CountDownTimer(time * 1000 - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int num = (int) (millisUntilFinished / 1000);
                JLog.e(num + "===");

                if (num > (time - 2)) {
                    box_loading_gun.setInterval(200);
                } else {
                    box_loading_gun.setInterval(100);
                }
            }


            @Override
            public void onFinish() {
                setloadRsult();
            }
        }.start();
        initMusicManager(R.raw.auto_scroll_bg1);

        if (type == 3) {
            size++;
            // Shows how many rounds remain, e.g. 5 items in round 1 shows 4; in the last round
            // (size equals the count) the label is cleared.
            if (cabinetBeans.size() > size) {
                box_loading_num.setText(String.format(getString(R.string.home_tv16), "" + (cabinetBeans.size() - size)));
            } else {
                box_loading_num.setText("");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if a track was loaded; onPause always pauses.
        changeBgMusic(2, flag_music);
    }

    @Override
    protected void onPause() {
        super.onPause();
        changeBgMusic(1, false);
    }

    /**
     * The type argument is only logged; flag true starts playback if not already playing, false
     * pauses, and nothing happens before a player exists.
     */
    public void changeBgMusic(int type, boolean flag) {
        JLog.e("changeBgMusic" + type + "===" + flag);
        if (null != mediaManager && null != mediaManager.getPlayer()) {
            if (flag) {
                if (!mediaManager.isPlaying())
                    mediaManager.start();
            } else
                mediaManager.pause();
        }
    }


    CountDownTimer timer;

    /**
     * Shows the current round's item for two seconds, then either starts the next round or, after
     * the last one, bumps size past the count so setloadRsult shows the summary. For 3 items,
     * after round 3 size is 3, which is not less than 3, so size becomes 4 and 3 < 4 selects the
     * final branch.
     */
    public void showImg() {
        if (null == resultImg) {
            resultImg = new DialogBoxResultImg(this);
        }
        resultImg.setData(cabinetBeans.get(size - 1));
        resultImg.show();
        timer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (resultImg != null && resultImg.isShowing()) {
                    resultImg.dismiss();
                }
                if (cabinetBeans.size() > size) {
                    setData();
                } else {
                    size++;
                    setloadRsult();
                }
            }
        }.start();
    }

    /**
     * Wraps one drawn item as a one-element list so the banner stops showing only that item; the
     * item image fills both image fields and oldscore becomes the price.
     */
    public ArrayList<MangHeBoxDetailsBean> addResultOneData(CabinetBean cabinetBean) {
        ArrayList<MangHeBoxDetailsBean> datas = new ArrayList<>();
        datas.add(new MangHeBoxDetailsBean().setName(cabinetBean.getGoodsname()).setRank(cabinetBean.getRank())
                .setPrice(cabinetBean.getOldscore()).setShowwinimg(cabinetBean.getImage()).setImg(cabinetBean.getImage()));
        return datas;
    }

    public void setloadRsult() {
        // Stops the automatic loop and lets the user swipe the result banner.
        box_loading_gun.setCanLoop(false).setAutoPlay(false).setUserInputEnabled(true);
        box_loading_gun.stopLoop();
        if (type == 1) {
            flag_result = true;
            box_loading_gun.refreshData(addResultOneData(boxOpenBean));
            initMusicManager(R.raw.boxdraw_result);
            resultFree.show();
        } else if (type == 2 || type == 4 || type == 5 || type == 6) {
            flag_result = true;
            box_loading_gun.refreshData(addResultOneData(boxOpenBean));
            initMusicManager(R.raw.boxdraw_result);
            resultOne.show();
        } else if (type == 3) {
            // For type 3, size at most the count means a round result (image dialog, flag_result
            // false); size above the count means the summary on the last item with flag_result
            // true.
            flag_result = cabinetBeans.size() < size;
            if (cabinetBeans.size() >= size) {
                box_loading_gun.refreshData(addResultOneData(cabinetBeans.get(size - 1)));
                initMusicManager(R.raw.boxdraw_ing_result);
                showImg();
            } else {
                box_loading_gun.refreshData(addResultOneData(cabinetBeans.get(cabinetBeans.size() - 1)));
                box_loading_num.setText("");
                initMusicManager(R.raw.boxdraw_result);

                if (null != resultImg && resultImg.isShowing()) {
                    resultImg.dismiss();
                }
                resultMany.show();
            }
        }
        JLog.e(box_loading_gun.getData().size() + "====" + imgs.size() + "====" + box_loading_gun.getCurrentItem() + "===" + type + "===" + size);
    }


    DialogccPlus ccPlus;

    /**
     * The dialog is created once and shows pricecchou; choosing position 1 pays with method 5 and
     * any other position with 7, along with the box type and the boxOpenBean order number.
     */
    public void initcckPlus() {

        if (null == ccPlus) {
            ccPlus = new DialogccPlus(this, new DialogccPlus.Listener() {
                @Override
                public void submit(int pos) {
                    if (flag_cck) return;
                    getPresenter().requestPayZfb(pos == 1 ? 5 : 7, boxBean.getBoxtype(), boxOpenBean.getOrderno());
                }

                @Override
                public void cancel() {
                    if (flag_cck) return;
                    ccPlus.dismiss();

                }
            });
        }

        ccPlus.setData(boxBean.getPricecchou());
        ccPlus.show();
    }

    /**
     * The dialog gets 1 as its last argument when there are more than 6 items, else 0.
     */
    public void setManyData() {
        if (null == resultMany) {
            resultMany = new DialogBoxResultMany(this, new DialogBoxResultMany.Listener() {
                @Override
                public void btn() {
                    guanbi();

                }

                @Override
                public void retetionTask(String patn) {
                    BoxLoadingActivity.this.flag_retention = 0;
                    guanbi();
                }

                @Override
                public void cancel() {
                    guanbi();
                }
            }, cabinetBeans.size() > 6 ? 1 : 0);
        }

        resultMany.setData(cabinetBeans);

    }

    /**
     * Position 2 asks the presenter for a paid redraw only when get_chongchou() is above 0,
     * position 1 opens the cck plus dialog, and anything else closes.
     */
    public void setOneData() {
        if (null == resultOne) {
            resultOne = new DialogBoxResultOne(this, new DialogBoxResultOne.Listener() {
                @Override
                public void btn(int pos) {
                    if (pos == 2) {
                        if (flag_cck) return;
                        if (boxBean.get_chongchou() > 0) {
                            getPresenter().requestBoxfufei(boxBean, 1, 0);
                        }
                    } else if (pos == 1) {
                        initcckPlus();
                    } else {
                        guanbi();
                    }

                }

                @Override
                public void retetionTask(String patn) {
                    BoxLoadingActivity.this.flag_retention = 0;
                    guanbi();
                }

                @Override
                public void cancel() {
                    guanbi();
                }
            });
        }

        // The dialog gets the drawn item plus the box's redraw data and cck plus price.
        resultOne.setData(boxOpenBean);
        resultOne.setcck(boxBean);
        resultOne.setcckPlus(boxBean.getPricecchou());
    }

    public void setFreeData() {
        if (null == resultFree) {
            resultFree = new DialogBoxResultFree(this, new DialogBoxResultFree.Listener() {
                @Override
                public void btn() {
                    guanbi();

                }

                @Override
                public void cancel() {
                    guanbi();
                }
            });
        }

        resultFree.setData(boxOpenBean);

    }

    /**
     * Does nothing while flag_cck is set. Open dialogs are dismissed before finish, since a dialog
     * still showing when its activity finishes leaks its window; flag_back is set first, so the
     * back key returns true even if finish is diverted into the retention dialog.
     */
    public void guanbi() {
        if (flag_cck)
            return;
        flag_back = true;
        if (null != resultFree && resultFree.isShowing())
            resultFree.dismiss();
        if (null != resultOne && resultOne.isShowing())
            resultOne.dismiss();
        if (null != ccPlus && ccPlus.isShowing())
            ccPlus.dismiss();
        if (null != resultMany && resultMany.isShowing())
            resultMany.dismiss();
        finish();
    }

    ZfbPayBean zfb;
    /**
     * On success the current zfb field goes to requestOrderZfb, so it must hold this payment's
     * order by then; error and cancel show a toast and clear flag_cck so the dialogs respond
     * again.
     */
    public void payfor(String sign) {
        AlipayUtil.getInstance(this).startAliPay(sign, new AlipayUtil.AliPayListener() {
            @Override
            public void onPaySuccess() {
                getPresenter().requestOrderZfb(zfb, 1);
            }

            @Override
            public void onPayError(int code, String message) {
                JUtils.Toast(message + code);
                flag_cck = false;
            }

            @Override
            public void onPayCancel() {
                JUtils.Toast("支付取消");
                flag_cck = false;
            }
        });


    }

    /**
     * Each call loads and starts a new track into mediaManager, sets flag_music so onResume
     * restarts it, and sets the application's is_change_bgm flag.
     */
    public void initMusicManager(int rawId) {
        flag_music = true;
        BaseApplication.getInstance().setIs_change_bgm(true);
        mediaManager = EasyMediaPlayer.with(this).load(rawId);
        mediaManager.start();
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.toolView.setVisibility(View.GONE);
    }
}
