/*
 * Wraps a WeChat IWXAPI to start a payment, share a webpage or image, or request login
 * authorization. Share and login responses come back through the SDK to WXEntryActivity. The bean
 * constructor sends the payment request at once, while the context-only constructor only prepares
 * the api for later share, shareImage or auth calls. Webpage thumbnails are scaled to 150 by 150,
 * flattened onto white and PNG-encoded before sending.
 */
package com.talvilia.box.blind.wxpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.Toast;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatPayForUtil {

    /**
     * Both fields must be set before sumbitApply2, which reads api and extData; bean must be
     * non-null.
     */
    public WeChatPayForUtil(Context context, WxPayBean bean) {
        this.mcontext = context;
        this.extData = bean;

        api = WXAPIFactory.createWXAPI(mcontext, "YOUR_WX_APP_ID");

        sumbitApply2();
    }

    public WeChatPayForUtil( Context context ) {
        mcontext = context;
        api = WXAPIFactory.createWXAPI(mcontext, "YOUR_WX_APP_ID");
    }

    private WxPayBean extData;

    public IWXAPI api;

    private Context mcontext;

    /**
     * 发起微信支付
     */
    private void sumbitApply2() {
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if ( !api.isWXAppInstalled() ) {
            JUtils.Toast("您还未安装微信客户端");
            return;
        }
        final PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = extData.getPartnerId();
        // The bean's ok field carries the prepay id.
        request.prepayId = extData.getOk();
        request.nonceStr = extData.getNonceStr();
        // timeStamp is an int in the bean; concatenating "" turns it into the decimal string this
        // field holds.
        request.timeStamp = extData.getTimeStamp() + "";
        // 注意这里要写死
        request.packageValue = "Sign=WXPay";
        request.sign = extData.getSign();
        // The whole bean, including its box data, goes through JsonManager.beanToJson into
        // extData.
        request.extData = JsonManager.beanToJson(extData);
        JLog.e("微信支付payfor：" + request.extData);
        api.sendReq(request);
    }

    /**
     * 分享网页
     *
     * @param type        用于请求标识
     * @param webpageUrl  链接
     * @param title       标题
     * @param description 描述
     * @param resourse    分享场景
     */
    public void share(int type, String webpageUrl, String title, String description, int resourse) {
        JLog.e(webpageUrl + "\n" + title + "\n" + type + "\n" + resourse);
        if ( !api.isWXAppInstalled() ) {
            Toast.makeText(mcontext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_share_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        // changeColor returns a new opaque copy, and that copy is what bmpToByteArray recycles
        // after encoding.
        msg.thumbData = bmpToByteArray(changeColor(thumbBmp), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于标识一个请求
        req.transaction = "webpage" + type;
        req.message = msg;
        req.scene = resourse;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享图片
     *
     * @param type  用于请求标识
     * @param scene 分享场景
     * @param map   要分享的图片
     */
    public void shareImage(int type, int scene, Bitmap map) {
        WXImageObject imageObj = new WXImageObject(map);
        WXMediaMessage msg = new WXMediaMessage();    //初始化 WXMediaMessage 对象
        msg.mediaObject = imageObj;
        // Unlike share, this thumbnail is not flattened onto white, so its transparency reaches
        // the PNG unchanged.
        Bitmap thumb = Bitmap.createScaledBitmap(map, 150, 150, true);
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tagged "img" plus type, which comes back as the response transaction.
        req.transaction = "img" + type;
        req.message = msg;

        req.scene = scene;
        api.sendReq(req);
    }

    private static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect. Recycling happens only after the pixels
        // are written to the stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if ( needRecycle ) {
            bmp.recycle();
        }

        // The bytes are taken before close; closing a ByteArrayOutputStream does not discard its
        // buffer.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return result;
    }

    // 按透明度与白色混合,得到不透明的图片
    private static Bitmap changeColor(Bitmap bitmap) {
        if ( bitmap == null ) return null;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] pixels = new int[w * h];
        int pixColor = 0;

        int offset = 0;
        // Rows are outer and columns inner, so offset equals i*w + j, the row-major layout
        // createBitmap expects with stride w.
        for ( int i = 0; i < h; i++ ) {
            for ( int j = 0; j < w; j++ ) {
                pixColor = bitmap.getPixel(j, i);
                pixels[offset++] = getMixtureWhite(pixColor);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int getMixtureWhite(int color) {
        int alpha = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        r = getSingleMixtureWhite(r, alpha);
        g = getSingleMixtureWhite(g, alpha);
        b = getSingleMixtureWhite(b, alpha);
        // Color.rgb sets alpha to 255, so every output pixel is fully opaque.
        return Color.rgb(r, g, b);
    }

    private static int getSingleMixtureWhite(int color, int alpha) {
        // Blends one channel over white by alpha, using integer division. Color 0 at alpha 128
        // gives 0 + 127 = 127; alpha 0 gives 255 (white); alpha 255 keeps the color.
        return Math.min(color * alpha / 255 + 255 - alpha, 255);
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to type; a null type yields the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 授权登陆方法
     */
    public void auth() {
        if ( !api.isWXAppInstalled() ) {
            Toast.makeText(mcontext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The reply arrives in WXEntryActivity as a type 1 response carrying the code.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

}
