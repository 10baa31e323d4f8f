package com.talvilia.box.blind.ui.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.flayone.oaid.MyOAID;
import com.flayone.oaid.ResultCallBack;
import com.fm.openinstall.Configuration;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.kymjs.rxvolley.rx.RxBus;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.model.WakeUpBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.MacAddrUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.MyViewPagerAdapter;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashAdvActivity extends BaseResActivity {
	public static final String TAG = "MainActivity---splash";
	/**
	 * Set by the first toMain call so that later timer or button calls return early; onDestroy
	 * clears it.
	 */
	boolean flag;
	int todo;
	/**
	 * Wake-up data from OpenInstall, null until onWakeUp builds one; MainActivity receives
	 * whatever it holds at the moment of the hand-off.
	 */
	WakeUpBean wakeUpBean;
	private ImageView splash_img;
	private TextView splash_back;
	private ViewPager splash_vp;
	private TextView guide_page_close;
	private TextView guide_page_next;
	private RelativeLayout splash_guide_rl;

	public static void luanchActivity(Activity activity, int todo) {
		Intent intent = new Intent(activity, SplashAdvActivity.class);
		intent.putExtra("todo", todo);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_adv);
		StatusBarUtil.with(this)
				.init();
		StatusBarUtilsss.setDarkMode(this);
		splash_img = findViewById(R.id.splash_img);
		splash_back = findViewById(R.id.splash_back);
		// The status bar height becomes top padding: splash_ll's top padding is replaced by it,
		// while the guide layout adds it to its own, e.g. 20 plus 24 gives 44 pixels; left, right
		// and bottom padding are set to 0 on both.
		int statusBarHeight = JUtils.getStatusBarHeight();
		View splash_ll = findViewById(R.id.splash_ll);
		View rl = findViewById(R.id.splash_guide_rl);
		splash_ll.setPadding(0, statusBarHeight, 0, 0);
		rl.setPadding(0, rl.getPaddingTop() + statusBarHeight, 0, 0);
		todo = getIntent().getIntExtra("todo", 0);
		// The image request is issued first and runs alongside the navigation timer started in
		// initOtherBase.
		getSplashBg();
		initOtherBase();
		// Handles "SP_GUIDE_PAGE" events: code 0 is ignored, a code below the page count advances
		// one page from the current one whatever the code is, and other positive codes open
		// MainActivity. With four pages, code 2 moves page 1 to page 2 and code 4 opens
		// MainActivity; before initViewPager the list is empty, so any positive code opens
		// MainActivity.
		subscribe = RxBus.getDefault().
				take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
					@Override
					public void call(EventBusEntity newEvent) {
						if (newEvent.getMsg().equals("SP_GUIDE_PAGE")) {
							if (newEvent.getCode() != 0) {
								if (newEvent.getCode() < fragments.size()) {
									splash_vp.setCurrentItem(splash_vp.getCurrentItem() + 1);
								} else {
									MainActivity.luanchActivity(SplashAdvActivity.this, todo, wakeUpBean);
								}
							}
						}
					}
				});
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Runs before onCreate, so the Pgyer SDK is started with the application context each time
		// this activity is created.
		super.attachBaseContext(newBase);
		//初始化蒲公英
		new PgyerSDKManager.Init()
				.setContext(BaseApplication.getInstance().getApplication2())
				.start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		JLog.e("getWakeUp : onNewIntent");
		// A relaunch delivered to this existing instance is checked for wake-up data too, and a
		// successful parse replaces wakeUpBean through the same adapter.
		OpenInstall.getWakeUp(intent, wakeUpAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wakeUpAdapter = null;
		flag = false;
	}

	public void initOtherBase() {
		// getOaid runs first, so channel, MAC and OpenInstall are set up before any navigation
		// starts.
		getOaid();
		String sp_inall_first = (String) SPHelp.getUserParam("SP_INALL_FIRST", "");
		if (todo != 1 && sp_inall_first.equals("SP_INALL_FIRST")) {
			splash_back.setVisibility(View.VISIBLE);
			splash_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toLogin(2);
				}
			});
		} else {
			LhjUtlis.setOpenInstallPoint("9", 1);
		}
		// A logged-in user is refreshed from the server first, and the hand-off timer starts only
		// when that request ends; otherwise the timer starts now.
		if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
			getUserInfo();
		} else {
			toLogin(1);
		}
	}

	/**
	 * 初始化OPenInstall
	 **/
	public void initOPenInstall() {
		// OpenInstall is configured only in the main process, with ad tracking on and the OAID the
		// application holds at this moment; the wake-up query below runs in every process.
		if (BaseApplication.getInstance().isMainProcess()) {
			OpenInstall.setDebug(false);
			String oaid = BaseApplication.getInstance().getOaid();
			JLog.e("getOaid===" + oaid);
			Configuration configuration = new Configuration.Builder()
					.adEnabled(true)
					.oaid(oaid)
					.build();
			configuration.getOaid();
			JLog.e("configuration==" + oaid);
			OpenInstall.init(BaseApplication.getInstance().getApplication2(), configuration);
			JLog.e("OpenInstall---ok");
		}
		//如果符合命中条件，则会通过AppWakeUpAdapter接口的onWakeUp方法返回“渠道”和“自定义数据”
		OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
	}

	/**
	 * 获取渠道、MAC和OAID，然后初始化OpenInstall
	 */
	public void getOaid() {
		String channelName = LhjUtlis.getChannelName(BaseApplication.getInstance().getApplication2(), "talvilia_channel_name");
		String mac = MacAddrUtils.getMac(BaseApplication.getInstance().getApplication2());
		String id = UserDataManager.newInstance().getUserInfo().getId();
		BaseApplication.getInstance()
				.setChannelName(channelName)
				.setMac(mac);
		JLog.e(mac + "===" + channelName + "===" + id + "===");
		MyOAID.getOAID(BaseApplication.getInstance().getApplication2(), new ResultCallBack() {
			@Override
			public void onResult(String result) {
				BaseApplication.getInstance().setOaid(result);
				JLog.e("====2====" + result);
			}
		});
		// Runs right after the OAID request is issued, so it sees the new OAID only if onResult
		// has already stored it, otherwise whatever value the application held before.
		initOPenInstall();
		JLog.e("===1=====" + BaseApplication.getInstance().getOaid());
	}

	/**
	 * Receives OpenInstall wake-up data for the launch intent and for onNewIntent; its result in
	 * wakeUpBean is what toMain and the guide buttons hand to MainActivity.
	 */
	AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
		@Override
		public void onWakeUp(AppData appData) {
			JLog.e("getWakeUp : wakeupData = " + appData.toString());
			// This marker is overwritten below, with the wake-up data or with "null", once parsing
			// finishes or fails.
			SPHelp.setUserParam("test_hq", "test_hq");
			//获取渠道代码
			String channelCode = appData.getChannel();
			//获取自定义数据
			String custom = appData.getData();
			JLog.e("getWakeUp : wakeupData = " + channelCode);
			JLog.e("getWakeUp : wakeupData = " + custom);
			try {
				// The custom data is expected to be a JSON object. If the data is missing or
				// unparsable, the catch records "null" under test_hq, and wakeUpBean keeps its
				// previous value. If the "pintuan" value gives no bean, a new one holds the
				// top-level values; with none of them either, the catch is reached as before.
				String pintuan = new JSONObject(custom).optString("pintuan");
				String yqm = new JSONObject(custom).optString("yqm");
				String bancheid = new JSONObject(custom).optString("bancheid");
				SPHelp.setUserParam("test_hq", appData.toString());
				wakeUpBean = JsonManager.jsonToBean(pintuan, WakeUpBean.class);
				if (wakeUpBean == null && (!TextUtils.isEmpty(yqm) || !TextUtils.isEmpty(bancheid))) {
					wakeUpBean = new WakeUpBean();
				}
				// Values parsed from pintuan win: the top-level yqm fills the bean only when its
				// own is empty, so a bean yqm "A" stays even if the top-level one is "B"; bancheid
				// follows the same rule.
				if (TextUtils.isEmpty(wakeUpBean.getYqm()) && !TextUtils.isEmpty(yqm)) {
					wakeUpBean.setYqm(yqm);
				}
				if (TextUtils.isEmpty(wakeUpBean.getBancheid()) && !TextUtils.isEmpty(bancheid)) {
					wakeUpBean.setBancheid(bancheid);
				}
				JLog.e("getWakeUp : wakeupData = " + wakeUpBean.toString());
			} catch (Exception e) {
				e.printStackTrace();
				JLog.e("getWakeUp : ==null");
				SPHelp.setUserParam("test_hq", "null");
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {//禁用返回键
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JLog.e("onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		JLog.e("onStop");
	}

	/**
	 * Type 2 (the skip button) calls toMain at once; types 1, 3 and 4 wait 2050 ms on an io-thread
	 * timer and then call toMain on the main thread. The type only shows up in toMain's log.
	 */
	public void toLogin(final int type) {
		if (type == 2) {
			toMain(type);
		} else {
			Observable.timer(2050, TimeUnit.MILLISECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long aLong) {
							toMain(type);
						}
					});
		}
	}

	public void toMain(int type) {
		JLog.e(flag + "aaa" + type);
		// Only the first call proceeds: if the skip button fires at 1 s, the timer's call at 2.05
		// s returns here.
		if (flag) {
			return;
		}
		flag = true;
		// initViewPager stores SP_GUIDE_PAGE, so the guide appears on the first hand-off only and
		// later launches go straight to MainActivity.
		String guide_page = (String) SPHelp.getUserParam("SP_GUIDE_PAGE", "");
		if (guide_page.equals("SP_GUIDE_PAGE")) {
			MainActivity.luanchActivity(this, todo, wakeUpBean);
		} else {
			initViewPager();
		}
	}

	public void getSplashBg() {
		BaseApplication.getInstance()
				.getMyOkHttp()
				.post()
				.url("https://api.mystery-crate.example/manghe/notoken/getphotoqidongbyid")
				.jsonParams("")
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						JLog.e("doPostJSON onSuccess JSONObject:" + response);
						String photourl = "";
						try {
							// A missing err counts as success and a missing img as an empty list;
							// only the first entry's photourl is used, and any exception, such as
							// a list that fails to parse, leaves photourl empty.
							int anInt = response.optInt("err", 0);
							String img = response.optString("img", "[]");
							if (anInt == 0) {
								List<AdvIntegralBean> advIntegralBeans = JsonManager.jsonToList(img, AdvIntegralBean.class);
								if (advIntegralBeans.size() > 0) {
									photourl = advIntegralBeans.get(0).getPhotourl();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						setData(photourl);
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						JLog.e("doPostJSON onFailure:" + error_msg);
						// A failed request falls back to the bundled background through the empty
						// URL.
						setData("");
					}
				});
	}

	public void setData(String photourl) {
		// Returns early when SplashActivity.isDestroy(this) is true, since the response can arrive
		// after the user has moved on.
		if (SplashActivity.isDestroy(this)) {
			return;
		}
		if (TextUtils.isEmpty(photourl)) {
			// Glide is bound to the application context, so loads are not cancelled by this
			// activity's lifecycle, and SIZE_ORIGINAL decodes at full size. An empty URL loads the
			// bundled image directly; a remote URL that fails shows it as the error image.
			Glide.with(BaseApplication.getInstance().getApplication2())
					.asBitmap()
					.load(R.mipmap.ic_splash_bg)
					.apply(new RequestOptions()
							.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
							.dontAnimate()
							.placeholder(R.mipmap.ic_splash_bg)
							.error(R.mipmap.ic_splash_bg))
					.into(splash_img);
		} else {
			Glide.with(BaseApplication.getInstance().getApplication2())
					.asBitmap()
					.load(photourl)
					.apply(new RequestOptions()
							.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
							.dontAnimate()
							.error(R.mipmap.ic_splash_bg))
					.into(splash_img);
		}

	}

	public void getUserInfo() {
		// The request body carries only the stored user's id, and the stored access token goes in
		// the Authorization header.
		String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getId()));
		JLog.e(json);
		BaseApplication.getInstance()
				.getMyOkHttp()
				.post()
				.addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
				.url("https://api.mystery-crate.example/manghe/user/getuserdetail")
				.jsonParams(json + "")
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						JLog.e("doPostJSON onSuccess JSONObject:" + response);
						try {
							String user = response.optString("user");
							response.optString("zk", "{}");
							response.optInt("err");
							// A non-empty user object replaces the stored one but keeps the stored
							// tokens, is marked logged in, and gets uid copied from id; an empty
							// one or any exception stores a fresh UserDataBean instead.
							if (!TextUtils.isEmpty(user)) {
								UserDataBean userDataBean = JsonManager.jsonToBean(user, UserDataBean.class);
								userDataBean.setRefresh_token(UserDataManager.newInstance().getUserInfo().getRefresh_token());
								userDataBean.setAccess_token(UserDataManager.newInstance().getUserInfo().getAccess_token());
								userDataBean.setLoginStatus(true).setUid(userDataBean.getId());
								JLog.e(userDataBean.toString());
								UserDataManager.newInstance().setUserInfo(userDataBean);
							} else {
								UserDataManager.newInstance().setUserInfo(new UserDataBean());
							}
						} catch (Exception e) {
							e.printStackTrace();
							UserDataManager.newInstance().setUserInfo(new UserDataBean());
						}
						// The hand-off always follows, whatever the response held.
						toLogin(4);
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						// Only a 401 discards the stored user; other failures keep it, and the
						// timed hand-off follows either way.
						if (statusCode == 401) {
							UserDataManager.newInstance().setUserInfo(new UserDataBean());
						}
						toLogin(3);
					}
				});
	}

	/**
	 * Guide pages, empty until initViewPager fills them; their count drives the RxBus handler,
	 * changeMenu and the next button.
	 */
	private List<Fragment> fragments = new ArrayList<>();

	public void changeMenu(int position) {
		JLog.e(position + "====");
		// position is only logged, because both buttons use the current item and share one
		// condition: with four pages both show on pages 0 to 2 and both hide on page 3.
		guide_page_next.setVisibility((splash_vp.getCurrentItem() + 1 < fragments.size()) ? View.VISIBLE : View.GONE);
		guide_page_close.setVisibility((splash_vp.getCurrentItem() + 1 >= fragments.size()) ? View.GONE : View.VISIBLE);
	}

	public void initViewPager() {
		splash_guide_rl = findViewById(R.id.splash_guide_rl);
		splash_vp = findViewById(R.id.splash_vp);
		guide_page_close = findViewById(R.id.guide_page_close);
		guide_page_next = findViewById(R.id.guide_page_next);

		// Four pages are added on every call, and toMain's flag keeps this to one call while the
		// activity lives; the fourth page is marked last.
		fragments.add(new GuidePageFragment().setType(1).setImg(R.mipmap.ic_guide_1));
		fragments.add(new GuidePageFragment().setType(2).setImg(R.mipmap.ic_guide_2));
		fragments.add(new GuidePageFragment().setType(3).setImg(R.mipmap.ic_guide_3));
		fragments.add(new GuidePageFragment().setType(4).setImg(R.mipmap.ic_guide_4).setLast(true));
		splash_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
		// A limit equal to the page count keeps all four pages alive instead of recreating them on
		// swipe.
		splash_vp.setOffscreenPageLimit(fragments.size());
		splash_vp.addOnPageChangeListener(onPageChangeListener);
		// The guide is marked as seen as soon as it is shown, so it does not return even if the
		// user leaves midway.
		SPHelp.setUserParam("SP_GUIDE_PAGE", "SP_GUIDE_PAGE");
		splash_guide_rl.setVisibility(View.VISIBLE);
		guide_page_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.luanchActivity(SplashAdvActivity.this, todo, wakeUpBean);
			}
		});
		guide_page_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JLog.e(splash_vp.getCurrentItem() + "===" + fragments.size());
				// On the last page this opens MainActivity; on any other page it advances one
				// page.
				if (splash_vp.getCurrentItem() + 1 >= fragments.size()) {
					MainActivity.luanchActivity(SplashAdvActivity.this, todo, wakeUpBean);
				} else {
					splash_vp.setCurrentItem(splash_vp.getCurrentItem() + 1);
				}
			}
		});
	}

	/**
	 * Only page selection matters; it updates the button visibility through changeMenu.
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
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
}
