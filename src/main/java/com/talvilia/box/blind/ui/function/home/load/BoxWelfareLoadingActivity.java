/*
 * Shows a welfare box opening screen. It reads a box result and welfare data from the launching
 * intent, then plays a one-shot SVGA animation with the prize name and images drawn in. When the
 * animation finishes, it reveals the paid price and the result buttons. A countdown, built from
 * the welfare record's start time, its duration and the server's current time, sets the seconds
 * left. Those seconds decide whether special-price payment is allowed and whether closing asks for
 * confirmation first. Opening again hides the result and lets the presenter fetch fresh data and
 * open a box, after which setData replays the animation; an RxBus event can also close the screen.
 */
package com.talvilia.box.blind.ui.function.home.load;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.dialog.DialogWelfareTip;
import com.talvilia.box.blind.ui.function.common.XinShouTimer;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.WelfareBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BoxWelfareLoadingActivityPresenter.class)
public class BoxWelfareLoadingActivity extends BeamToolBarActivity<BoxWelfareLoadingActivityPresenter> {


	//所有控件申明区
	private TextView box_mang_welfare_price, box_welfare_loading_left_tv1, box_mang_welfare_pay_cancel;
	private TextView box_welfare_loading_tv2, box_welfare_loading_tv3, box_welfare_loading_left_tv2, box_mang_welfare_time;
	private SVGAImageView box_mang_welfare_svga;
	private LinearLayout box_mang_welfare_pay_result_ll;
	private RelativeLayout box_mang_welfare_price_rl;
	DialogWelfareTip dialogWelfareTip;


	//运行参数申明区
	TextPaint textPaint;
	int todo;
	CabinetBean boxOpenBean;
	WelfareBean welfareBean;
	XinShouTimer xinShouTimer;
	Subscription subscribe;
	String time = "";
	long miao = 0;

	/**
	 * Puts the three values under the keys getExtra reads back; getExtra uses getSerializableExtra
	 * and casts, so both beans must be Serializable.
	 */
	public static void luanchActivity(Context context, int todo, CabinetBean boxOpenBean, WelfareBean welfareBean) {
		Intent intent = new Intent(context, BoxWelfareLoadingActivity.class);
		intent.putExtra("todo", todo);
		intent.putExtra("boxOpenBean", boxOpenBean);
		intent.putExtra("welfareBean", welfareBean);
		context.startActivity(intent);
	}

	/**
	 * 返回键 为弹窗提示！！
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown. The close prompt only comes up while the cancel
		// button is visible, which is after openResult and before initOpenBoxDong; during the
		// animation or a request, back does nothing here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (box_mang_welfare_pay_cancel != null && box_mang_welfare_pay_cancel.getVisibility() == View.VISIBLE)
				initDialog();

			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_zi_b9));
		this.setContentView(R.layout.box_welfare_loading);

		// Finishes this screen when an EventBusEntity with message EVENT_INTEGRAL_CLOSE and code 4
		// arrives; 4 is also the type passed to OrderConfirmActivity on payment. getMsg() must be
		// non-null or the comparison throws. The subscription is released in onDestroy.
		subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
			@Override
			public void call(EventBusEntity entity) {
				if (entity.getMsg().equals("EVENT_INTEGRAL_CLOSE")) {
					switch (entity.getCode()) {
						case 4:
							finish();
							break;
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unsubscribing, cancelling the countdown and dismissing the dialog leave no bus events,
		// ticks or open dialog tied to the destroyed activity.
		if (subscribe != null && !subscribe.isUnsubscribed())
			subscribe.unsubscribe();

		if (xinShouTimer != null)
			xinShouTimer.cancle();

		if (dialogWelfareTip != null)
			dialogWelfareTip.dismiss();
	}

	//初始化 关联控件 清晰
	public void initView() {
		super.initView();
		//控件获取
		box_mang_welfare_svga = (SVGAImageView) get(R.id.box_mang_welfare_svga);
		box_mang_welfare_time = (TextView) get(R.id.box_mang_welfare_time);
		box_mang_welfare_price = (TextView) get(R.id.box_mang_welfare_price);
		box_mang_welfare_price_rl = (RelativeLayout) get(R.id.box_mang_welfare_price_rl);
		box_welfare_loading_left_tv1 = (TextView) get(R.id.box_welfare_loading_left_tv1);
		box_welfare_loading_tv2 = (TextView) get(R.id.box_welfare_loading_tv2);
		box_welfare_loading_tv3 = (TextView) get(R.id.box_welfare_loading_tv3);
		box_welfare_loading_left_tv2 = (TextView) get(R.id.box_welfare_loading_left_tv2);
		box_mang_welfare_pay_result_ll = (LinearLayout) get(R.id.box_mang_welfare_pay_result_ll);
		box_mang_welfare_pay_cancel = (TextView) get(R.id.box_mang_welfare_pay_cancel);
	}

	public void setListener() {
		super.setListener();
		setOnClickListener(this, R.id.box_welfare_loading_left_tv1, R.id.box_welfare_loading_right_rl, R.id.box_mang_welfare_pay_cancel);
	}

	//关闭此页面 响应控制
	public void initDialog() {
		// Built once and reused; its close callback finishes the activity.
		if (dialogWelfareTip == null) {
			dialogWelfareTip = new DialogWelfareTip(this, new DialogWelfareTip.Listener() {
				@Override
				public void close() {
					finish();
				}
			});
		}

		// miao holds the seconds left from the last tick and stays 0 when no countdown ever ran,
		// so closing then finishes at once. With more than one second left, the dialog first shows
		// the remaining time string.
		if (miao > 1) {
			dialogWelfareTip.welfare_tip_tv.setText(String.format(getString(R.string.welfare_tv8), time));
			dialogWelfareTip.show();
		} else {
			finish();
		}
	}

	//业务参数的 配置运行 清晰
	public void initData() {
		super.initData();
		// A single loop makes onFinished fire after one play and call openResult; not clearing on
		// stop or detach keeps the last frame on screen behind the result.
		box_mang_welfare_svga.setLoops(1);
		box_mang_welfare_svga.setClearsAfterDetached(false);
		box_mang_welfare_svga.setClearsAfterStop(false);
		box_mang_welfare_svga.setCallback(svgaCallback);

		// The paint must exist before setData, because initHomePaoPao lays out the prize name with
		// it.
		initPaint();
		initTime();
		setData();
	}

	//时间设定
	public void initTime() {
		// The countdown starts only when the record is unused (state 0) and its start time plus
		// the activity duration is still after the server's now. The time view is shown whenever a
		// record exists, even if no countdown runs.
		if (welfareBean != null && welfareBean.getUserOnSaleBoxRecord() != null) {

			//如果活动在进行中  方可计时
			if (welfareBean.getUserOnSaleBoxRecord().getSaleboxstatetime() + welfareBean.getActime() > welfareBean.getNow() && welfareBean.getUserOnSaleBoxRecord().getState() == 0) {
				//初始化定时器
				if (xinShouTimer == null) {
					// Created once; each tick stores the formatted string and the whole seconds
					// left, which initDialog and the payment click read.
					xinShouTimer = new XinShouTimer(box_mang_welfare_time, new XinShouTimer.Listener() {
						@Override
						public void onFinish() {
							JUtils.Toast("该活动已结束");
						}

						@Override
						public void onTick(String str, long second) {
							time = str;
							miao = second / 1000;
							// At exactly 180 seconds left, the close prompt opens on its own,
							// since 180 > 1 makes initDialog show the dialog.
							if (miao == 180) {
								initDialog();
							}
						}
					}, getString(R.string.welfare_tv7));
				}
				// Any earlier run is cancelled before restarting. Example: start 1000, duration
				// 600, now 1300 gives total 300, so RunTimer gets 300000 and onTick divides back
				// by 1000.
				xinShouTimer.cancle();
				int total = welfareBean.getUserOnSaleBoxRecord().getSaleboxstatetime() + welfareBean.getActime() - welfareBean.getNow();
				xinShouTimer.RunTimer(total * 1000);
			}

			box_mang_welfare_time.setVisibility(View.VISIBLE);
		}
	}

	public void getExtra() {
		super.getExtra();
		todo = getIntent().getIntExtra("todo", 0);
		boxOpenBean = (CabinetBean) getIntent().getSerializableExtra("boxOpenBean");
		welfareBean = (WelfareBean) getIntent().getSerializableExtra("welfareBean");
	}

	/**
	 * 动画结束
	 */
	private SVGACallback svgaCallback = new SVGACallback() {
		@Override
		public void onPause() {
			JLog.e("loadAnimation===onPause");
		}

		@Override
		public void onFinished() {
			// A finished play reveals the result views.
			openResult();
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
	 * 隐藏开奖结果
	 */
	public void initOpenBoxDong() {
		// Clears and hides the old price and buttons so they stay hidden while the request and
		// replay run; openResult reverses each of these.
		box_mang_welfare_price.setText("");

		box_mang_welfare_price_rl.setVisibility(View.GONE);
		box_mang_welfare_pay_result_ll.setVisibility(View.GONE);
		box_mang_welfare_pay_cancel.setVisibility(View.GONE);
	}

	public void setData() {
		// A positive count gives the left button the welfare_tv4 text and shows the remaining
		// count; onClick checks that text to choose between opening again and closing. Otherwise
		// the button gets welfare_tv5, and the count view is invisible but keeps its space.
		if (welfareBean.getCount() > 0) {
			box_welfare_loading_left_tv2.setText(String.format(getString(R.string.welfare_tv6), welfareBean.getCount() + ""));

			box_welfare_loading_left_tv1.setText(getString(R.string.welfare_tv4));
			box_welfare_loading_left_tv2.setVisibility(View.VISIBLE);
		} else {
			box_welfare_loading_left_tv2.setText("");

			box_welfare_loading_left_tv1.setText(getString(R.string.welfare_tv5));
			box_welfare_loading_left_tv2.setVisibility(View.INVISIBLE);
		}


		// Prices go through CurrencyUtil.changeFL2YDouble before display, and the old price is
		// padded with two spaces on each side.
		box_welfare_loading_tv2.setText("  " + CurrencyUtil.changeFL2YDouble(welfareBean.getOldprice()) + "  ");
		box_welfare_loading_tv3.setText(CurrencyUtil.changeFL2YDouble(welfareBean.getPrice()) + "");

		// Rebuilds and restarts the animation, so every setData call, including the one after a
		// successful open, replays it.
		initHomePaoPao();
	}

	/**
	 * 开奖结果
	 */
	public void openResult() {
		//设置支付金额信息
		box_mang_welfare_price.setText(String.format(getString(R.string.welfare_tv9), CurrencyUtil.changeFL2YDouble(boxOpenBean.getOldscore()) + ""));
		//设置奖品详情
		box_mang_welfare_price_rl.setVisibility(View.VISIBLE);
		// Showing the cancel button here is what lets the back key open the close prompt.
		box_mang_welfare_pay_result_ll.setVisibility(View.VISIBLE);
		box_mang_welfare_pay_cancel.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化 动画文字画笔
	 */
	public void initPaint() {
		textPaint = new TextPaint();
		textPaint.setColor(Color.WHITE);
		// Size is in pixels for the prize name drawn inside the animation.
		textPaint.setTextSize(38f);
		textPaint.setFakeBoldText(true);
	}

	/**
	 * One entity is shared across replays, and each decode sets the same keys again, replacing the
	 * previous text and images.
	 */
	SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

	/**
	 * 获取 礼物动画
	 */
	public void initHomePaoPao() {
		SVGAParser.Companion.shareParser().decodeFromAssets("home_box_open11.svga", new SVGAParser.ParseCompletion() {
			@Override
			public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
				// The prize name is laid out centred in a 484-pixel-wide block, at most two lines
				// with an ellipsis at the end, and bound to the img_200 slot.
				StaticLayout layout = StaticLayout.Builder.obtain(boxOpenBean.getGoodsname(), 0, boxOpenBean.getGoodsname().length(), textPaint, 484)
						.setAlignment(Layout.Alignment.ALIGN_CENTER)
						.setEllipsize(TextUtils.TruncateAt.END)
						.setMaxLines(2)
						.build();

				dynamicEntity.setDynamicText(layout, "img_200");

				// If the drawable is not a BitmapDrawable or an image call throws, the empty catch
				// skips the remaining images and the animation still plays.
				try {
					BitmapDrawable btd3 = (BitmapDrawable) ContextCompat.getDrawable(BoxWelfareLoadingActivity.this, R.mipmap.ic_welfare_txt);
					Bitmap bt3 = btd3.getBitmap();

					dynamicEntity.setDynamicImage(bt3, "img_105");
					dynamicEntity.setDynamicImage(boxOpenBean.getImage(), "img_132");
				} catch (Exception e) {
				}

				SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
				box_mang_welfare_svga.setImageDrawable(drawable);
				// Plays from frame 0; with one loop set in initData, this ends in onFinished and
				// then openResult.
				box_mang_welfare_svga.stepToFrame(0, true);
				JLog.e("loadAnimation===onComplete");
			}

			@Override
			public void onError() {
				JLog.e("loadAnimation===onError");
			}
		}, null);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// Text equal to welfare_tv4 (set when count > 0) allows another open: hide the result,
			// then let the presenter fetch the record and open a box. Any other text acts as
			// close.
			case R.id.box_welfare_loading_left_tv1:
				if (box_welfare_loading_left_tv1.getText().equals(getString(R.string.welfare_tv4)))
					{
						initOpenBoxDong();
						getPresenter().requestBoxWelfareRecord();
					}
				else
					initDialog();
				break;
			case R.id.box_welfare_loading_right_rl://特价支付
				// Payment needs a record, state 0 and more than one second left. It opens the
				// order screen with type 4, a buy count of 1 and the welfare price as the score.
				if (welfareBean != null && welfareBean.getUserOnSaleBoxRecord() != null) {
					if (welfareBean.getUserOnSaleBoxRecord().getState() == 0) {
						if (miao > 1)
							OrderConfirmActivity.luanchActivity(BoxWelfareLoadingActivity.this, 4,
									new IntegralBean().set_buyCount(1).setOldscore(welfareBean.getPrice()));
						else
							JUtils.Toast("活动已结束");
					} else {
						JUtils.Toast("活动已参与");
					}
				} else {
					JUtils.Toast("活动异常");
				}
				break;
			case R.id.box_mang_welfare_pay_cancel://关闭
				initDialog();
				break;
		}
	}

	/**
	 * 隐藏公共标题栏
	 */
	public void initTitleBar(BaseTitleBar titleBar) {
		// Hides the shared toolbar view for this screen.
		titleBar.toolView.setVisibility(View.GONE);
	}


}
