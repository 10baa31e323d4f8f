package com.talvilia.box.blind.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fm.openinstall.OpenInstall;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.mine.coupon.CouponMenuActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

/**
 * Assorted helpers: Glide placeholders, OpenInstall effect points, the jump from a reward to its
 * screen, cabinet order types, files.
 */
public class LhjUtlis {
    /**
     * Folder for generated and compressed pictures (QR codes, uploads), ending in a separator. It
     * lies in the app cache, so clearing the cache empties it; CreateACacheDir makes it again.
     */
    public static String SDPATH = new File(BaseApplication.getInstance().getCacheDir(), URLConstant.ACACHE).getPath() + File.separator;

    /** Folder the crash log files go to (CrashHandler). */
    public static File file_log = new File(BaseApplication.getInstance().getCacheDir(), "log");

    static {
        CreateACacheDir();
        file_log.mkdirs();
    }

    /**
     * A placeholder drawable, center-cropped with rounded corners, to use as a Glide thumbnail.
     */
    public static RequestBuilder<Bitmap> loadTransform(Context context, @DrawableRes int resourceId, int radius) {
        return Glide.with(context)
                .asBitmap()
                .load(resourceId)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)));
    }

    /**
     * Reports an OpenInstall effect point, e.g. "8" with the amount paid.
     */
    public static void setOpenInstallPoint(String pointId, long value) {
        OpenInstall.reportEffectPoint(pointId, value);
    }

    /**
     * Opens what a prize or reward is: style 1 a box (by box type, through the home tab), 2 the
     * coupon list, 3 the points goods with this id.
     */
    public static void tiaozhuan(Activity activity, int id, int style) {
        if (style == 1) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TO_BOX_POS").setCode(id));
        } else if (style == 2) {
            CouponMenuActivity.luanchActivity(activity, 1, null);
        } else if (style == 3) {
            BaseApplication.getInstance().requestGoodsDetailsIntegral(activity, id, false, 1);
        }
    }

    /**
     * Picture of a coupon prize.
     */
    @DrawableRes
    public static int couponImg(int id) {
        return R.mipmap.pool_prize_coupon;
    }

    /**
     * True for goods bought in the points shop (order types 4 and 14): they can't be exchanged
     * for points.
     */
    public static boolean zhihuan(int ordertype) {
        return ordertype == 4 || ordertype == 14;
    }

    /**
     * True when a shipped item is points-shop goods (see zhihuan); the postage dialog then uses
     * its other text.
     */
    public static boolean flagsign(int ordertype) {
        return zhihuan(ordertype);
    }

    /**
     * A manifest meta-data value (e.g. the channel), or "" when it is missing.
     */
    public static String getChannelName(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Draws the whole content of a scroll view, also the part scrolled out of sight, into a bitmap;
     * unless transparent, on a white background.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView, boolean transparent) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!transparent) {
            canvas.drawColor(Color.WHITE);
        }
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * False when the context is an activity that is finishing or gone, where Glide may not start
     * a request.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * A mainland China mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static void CreateACacheDir() {
        new File(SDPATH).mkdirs();
    }

    /**
     * Writes the picture at srcPath as JPEG to outPath, scaled down to at most 1280 px a side and
     * compressed until it is at most maxKb kilobytes. Returns whether the file was written.
     */
    public static boolean compressBitmap(String srcPath, int maxKb, String outPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            if (bitmap == null) {
                return false;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > maxKb * 1024 && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            FileOutputStream out = new FileOutputStream(outPath);
            try {
                bytes.writeTo(out);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
