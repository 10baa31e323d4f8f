/*
 * Base screen that, from preCreatePresenter, puts a FrameLayout of its own into the window, and
 * adds each later layout to it before running getExtra, initView, initData and setListener. It
 * drops an ACTION_DOWN touch that comes within 300 ms of the last accepted one, swallows left and
 * right D-pad keys and modifier keys, and closes when the toolbar home item is pressed. It also
 * caches views by id and lazily creates a ViewExpansionDelegate, whose progress dialog is
 * dismissed in onDestroy.
 */
package com.pelronex.frame.base.activity;

import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;

import com.pelronex.frame.Bean;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.ViewExpansionDelegate;

public abstract class BeamBaseActivity<T extends Presenter> extends BeamAppCompatActivity<T>
    implements View.OnClickListener {
  private FrameLayout mContentParent;
  // 缓存已经获取到的view
  protected final SparseArray<View> mViews = new SparseArray<>();
  private FrameLayout mContent;
  private ViewExpansionDelegate mDelegate;

  /**
   * 在Presenter创建之前回调这个方法
   */
  @Override
  public void preCreatePresenter() {
    super.preCreatePresenter();
    // The setContentView overloads add views to mContent, so this must run before them, or addView
    // would be called on null.
    initViewTree();
  }

  // 控制两次点击间隔不能小于回调间隔的时间
  private boolean isFastDoubleClick() {
    long time = System.currentTimeMillis();
    long timeD = time - lastClickTime;
    // For example, if the last accepted touch was at 1000 ms, a touch at 1250 (gap 250) is dropped
    // and leaves lastClickTime at 1000. A touch at 1400 (gap 400) passes and becomes the new
    // lastClickTime.
    if (0 <= timeD && timeD <= CLICK_TIME) {
      return true;
    }
    lastClickTime = time;
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only the down event is consumed, so later move and up events of the same gesture are still
    // dispatched.
    if (ev.getAction() == MotionEvent.ACTION_DOWN && isFastDoubleClick())
      return true;
    return super.dispatchTouchEvent(ev);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    Log.w("onKeyDown", event.getKeyCode() + "===");
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_DPAD_LEFT:
        // Consuming these keys keeps them from the views and from the default key handling.
        return true;
      default:
        if (KeyEvent.isModifierKey(event.getKeyCode())) {
          return true;
        } else {
          return super.dispatchKeyEvent(event);
        }
    }
  }

  private void initViewTree() {
    mContentParent = (FrameLayout) findViewById(android.R.id.content);
    mContent = new FrameLayout(this);
    // mContentParent is the window's content frame, and mContent becomes its child here.
    super.setContentView(mContent);
  }

  public FrameLayout getParentView() {
    return mContentParent;
  }

  @Override public void setContentView(int layoutResId) {
    // The root's XML width and height are replaced by MATCH_PARENT in setContentView(View).
    setContentView(getLayoutInflater().inflate(layoutResId, mContent, false));
  }

  public void init() {
    initView();
    initData();
    setListener();
  }

  /**
   * 将布局放入内容容器，然后读取参数并初始化
   */
  @Override public void setContentView(View view) {
    // Each call adds another child and runs getExtra and init again.
    setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    getExtra();
    init();
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
    // Calling this overload directly skips getExtra and init.
    mContent.addView(view, params);
  }

  /**
   * 设置标题栏
   */
  public void onSetToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * 点击标题栏返回按钮时关闭页面
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void getExtra() {

  }

  public void initData() {

  }

  public void initView() {

  }

  public void setListener() {

  }

  /**
   * Starting at construction time means touches within 300 ms of creation are dropped too.
   */
  private long lastClickTime = System.currentTimeMillis();

  private static final long CLICK_TIME = 300L;//点击间隔

  public ViewExpansionDelegate createViewExpansionDelegate() {
    return Bean.createViewExpansionDelegate(this);
  }

  public final ViewExpansionDelegate getExpansion() {
    if (mDelegate == null) {
      mDelegate = createViewExpansionDelegate();
    }
    return mDelegate;
  }

  @Override protected void onDestroy() {
    // getExpansion builds the delegate here if nothing used it before.
    if (getExpansion() != null) {
      getExpansion().dismissProgressDialog();
    }
    super.onDestroy();
  }

  protected final <E extends View> E get(View view, @IdRes int resId) {
    return (E) view.findViewById(resId);
  }

  protected final <E extends View> E get( @IdRes int resId) {
    View v = mViews.get(resId);
    // A null lookup is cached as null and reads back as null, so it is retried on the next call.
    if (v == null) {
      v = findViewById(resId);
      mViews.put(resId, v);
    }
    return (E) v;
  }

  protected void setOnClickListener(View.OnClickListener listener, int... ids) {
    if (ids == null) return;
    // Each id must be found in the layout, or the call on a null view throws.
    for (int id : ids)
      get(id).setOnClickListener(listener);
  }

  protected void setOnClickListener(View.OnClickListener listener, View... vs) {
    if (vs == null) return;
    for (View v : vs)
      v.setOnClickListener(listener);
  }
}
