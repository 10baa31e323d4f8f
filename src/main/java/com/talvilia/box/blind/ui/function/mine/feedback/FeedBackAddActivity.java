/*
 * Collects a feedback title, a body, optional contact text and at most one picture, then hands
 * them to the presenter for upload. Tapping the picture slot opens a chooser dialog. A camera or
 * album pick first asks for permissions, then starts the image-selector library. onActivityResult
 * passes the returned file to disImage, which stores it in path and shows it. The field path is
 * shared state: onClick and cancel read or reset it, and the presenter reads it directly when
 * building the upload. Text watchers on the three inputs keep the submit button's alpha in step
 * with whether the title and body are filled.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.dialog.DialogSelectImage;
import com.talvilia.box.blind.ui.function.common.PhotoProViewActivity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.MyPermissionUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(FeedBackAddActivityPresenter.class)
public class FeedBackAddActivity extends BeamToolBarActivity<FeedBackAddActivityPresenter>
    implements TextWatcher, DialogSelectImage.Listener {

  /**
   * Category code read from the launch intent in getExtra. It becomes -1 when the extra is absent
   * and is sent to the server as the style parameter.
   */
  private int todo;
  /**
   * One-element list reused for the photo viewer. It is cleared before each use so it only ever
   * holds the current path.
   */
  ArrayList<String> strings = new ArrayList<>();
  private ImageView feed_back_add_iv;
  private ImageView feed_back_add_iv_x;
  private EditText feed_back_add_ed_title;
  private EditText feed_back_add_ed;
  private TextView feed_back_add_btn;
  private EditText feed_back_add_ed_phone;

  public static void luanchActivity(Context context, int todo) {
    Intent intent = new Intent(context, FeedBackAddActivity.class);
    intent.putExtra("todo", todo);
    context.startActivity(intent);
  }

  @Override
  public void initTitleBar(BaseTitleBar titleBar) {
    titleBar.setTitleText(getString(R.string.feed_back_tv1));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setStatusBar(FeedBackAddActivity.this,
        ContextCompat.getColor(FeedBackAddActivity.this,
            R.color.color_white_ff));
    setContentView(R.layout.activity_feed_back_add);
  }

  @Override
  public void getExtra() {
    super.getExtra();
    todo = getIntent().getIntExtra("todo", -1);
  }

  @Override
  public void initView() {
    super.initView();
    feed_back_add_iv = get(R.id.feed_back_add_iv);
    feed_back_add_iv_x = get(R.id.feed_back_add_iv_x);
    feed_back_add_ed_title = get(R.id.feed_back_add_ed_title);
    feed_back_add_ed = get(R.id.feed_back_add_ed_connect);
    feed_back_add_ed_phone = get(R.id.feed_back_add_ed_phone);
    feed_back_add_btn = get(R.id.feed_back_add_btn);

    // The three fields share this activity as their watcher, so afterTextChanged reruns on any
    // edit, including the contact field, which does not change the outcome.
    feed_back_add_ed.addTextChangedListener(this);
    feed_back_add_ed_phone.addTextChangedListener(this);
    feed_back_add_ed_title.addTextChangedListener(this);
  }

  @Override
  public void setListener() {
    super.setListener();
    setOnClickListener(this, R.id.feed_back_add_iv, R.id.feed_back_add_iv_x,
        R.id.feed_back_add_btn);
  }

  /**
   * Local path of the chosen picture; empty or null means none. disImage sets it, cancel clears
   * it, and FeedBackAddActivityPresenter reads it when uploading.
   */
  String path;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.feed_back_add_iv:
        // With no picture yet, a tap opens the chooser; with one, it opens a viewer for that
        // single image at index 0.
        if (TextUtils.isEmpty(path)) {
          initHeadDialog();
        } else {
          strings.clear();
          strings.add(path);

          PhotoProViewActivity.luanchActivity(this, 0, 0, strings);
        }

        break;
      case R.id.feed_back_add_iv_x:
        cancel();
        break;

      case R.id.feed_back_add_btn:
        String string1 = feed_back_add_ed_title.getText().toString();

        String string = feed_back_add_ed.getText().toString();

        // The title must be non-empty and at most 20 characters, so a 21-character title stops
        // here with a toast. The body must be non-empty. The contact field is never checked and
        // may be sent empty.
        if (TextUtils.isEmpty(string1)) {
          JUtils.Toast("请填写标题");
          return;
        } else if (!TextUtils.isEmpty(string1)) {
          if (string1.length() > 20) {
            JUtils.Toast("标题不超过20个字");
            return;
          }
        }

        if (TextUtils.isEmpty(string)) {
          JUtils.Toast("请填写反馈内容");
          return;
        }

        String string2 = feed_back_add_ed_phone.getText().toString();

        // Only reached after both checks pass. The picture is not passed as an argument because
        // the presenter reads path itself.
        getPresenter().uploadPhoto(string1, string, string2, todo);
        break;
    }
  }

  /**
   * Restores the placeholder image and clears path, so the next tap opens the chooser and the
   * upload sends no file. It also hides the remove button.
   */
  public void cancel() {
    feed_back_add_iv.setImageResource(R.mipmap.ic_add_pic);
    path = "";
    feed_back_add_iv_x.setVisibility(View.GONE);
  }

  DialogSelectImage dialogSelectHeader;

  // 选择图片弹窗（拍照或相册）
  public void initHeadDialog() {
    // The dialog is built on the first tap and reused on later ones.
    if (dialogSelectHeader == null) {
      dialogSelectHeader = new DialogSelectImage(FeedBackAddActivity.this, true, this);
    }
    dialogSelectHeader.show();
  }

  @Override
  public void SelectCamera() {
    // The camera needs both camera and storage permissions; MyPermissionListener continues only
    // when they are granted.
    MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionListener(),
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Does nothing if the dialog was never built or is already hidden.
   */
  public void closeDialog() {
    if (dialogSelectHeader != null && dialogSelectHeader.isShowing()) {
      dialogSelectHeader.dismiss();
    }
  }

  @Override
  public void SelectAlbum() {
    // Album access asks only for storage permission.
    MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionListener1(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Opens the album picker once storage permission is granted. It allows single selection only, no
   * crop, no camera tile and at most one image, and the result comes back under
   * EVENT_SELECT_PHOTO.
   */
  private class MyPermissionListener1 implements MyPermissionUtils.MyPermissionResultListener {
    @Override
    public void MyPermissionResul(boolean isPermissionAgree, String permission) {
      if (isPermissionAgree) {
        ISListConfig config = new ISListConfig.Builder().multiSelect(false)
            .rememberSelected(false).btnBgColor(R.color.color_white_ff)
            .btnTextColor(R.color.color_black_33).backResId(R.mipmap.ic_return)
            .title(getString(R.string.image_title)).titleColor(R.color.color_black_33)
            .titleBgColor(R.color.color_white_ff).needCrop(false).cropSize(1, 1, 200, 200)
            .needCamera(false).maxNum(1).build();
        // The image loader is set on the shared ISNav instance before each launch, so the picker's
        // thumbnails load through Glide.
        ISNav.getInstance().init(new ImageLoader() {
          @Override
          public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).asBitmap().load(path).into(imageView);
          }
        });
        ISNav.getInstance().toListActivity(FeedBackAddActivity.this, config, URLConstant.EVENT_SELECT_PHOTO);
        // The chooser closes only on a granted permission; on denial it stays open.
        closeDialog();
      }
    }
  }

  /**
   * Opens the camera once permissions are granted, without cropping; the shot comes back under
   * EVENT_SELECT_TAKE_CAMERA.
   */
  private class MyPermissionListener implements MyPermissionUtils.MyPermissionResultListener {
    @Override
    public void MyPermissionResul(boolean isPermissionAgree, String permission) {
      if (isPermissionAgree) {
        ISCameraConfig config = new ISCameraConfig.Builder().needCrop(false)
            .cropSize(1, 1, 200, 200).build();
        ISNav.getInstance().toCameraActivity(FeedBackAddActivity.this, config, URLConstant.EVENT_SELECT_TAKE_CAMERA);
        closeDialog();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    JLog.e(requestCode + "==" + resultCode);
    // Album results arrive as a list under "result". Only the first entry is used, matching
    // maxNum(1).
    if (requestCode == URLConstant.EVENT_SELECT_PHOTO && resultCode == RESULT_OK && data != null) {
      // 是否选择，没选择就不会继续
      List<String> pathList = data.getStringArrayListExtra("result");
      if (!pathList.isEmpty() && !TextUtils.isEmpty(pathList.get(0))) {
        disImage(pathList.get(0), "Album：");
      } else {
        JUtils.Toast("选择相册图片异常");
      }
    }

    // Camera results arrive as a single string under the same "result" key.
    if (requestCode == URLConstant.EVENT_SELECT_TAKE_CAMERA && resultCode == RESULT_OK && data != null) {
      String imagePath = data.getStringExtra("result");
      if (!TextUtils.isEmpty(imagePath)) {
        disImage(imagePath, "Camera：");
      } else {
        JUtils.Toast("拍照图片异常");
      }
    }
  }

  /**
   * Stores path before loading so later taps and the upload see the new picture. Glide
   * center-crops the image and rounds its corners by 4dp, with a rounded placeholder thumbnail
   * shown while loading. The remove button is then revealed, and log only prefixes the logged
   * path.
   */
  public void disImage(String path, String log) {
    JLog.e(log + path);
    this.path = path;
    Glide.with(this).asBitmap().load(path).apply(new RequestOptions()
        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))).thumbnail(
        LhjUtlis.loadTransform(FeedBackAddActivity.this, R.mipmap.ht_bg11, JUtils.dip2px(4)))
        .into(
        feed_back_add_iv);
    feed_back_add_iv_x.setVisibility(View.VISIBLE);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // The button is only dimmed to half alpha, never disabled, so onClick still runs its own
    // checks. The contact field plays no part here.
    boolean isOk = !TextUtils.isEmpty(feed_back_add_ed.getText().toString())
        && !TextUtils.isEmpty(feed_back_add_ed_title.getText().toString());
    feed_back_add_btn.setAlpha(isOk ? 1f : 0.5f);
  }
}
