/*
 * Handles WeChat SDK callbacks for share and login, turns each response into an EventBusEntity on
 * the default RxBus, then closes itself. The IWXAPI built in onCreate is handed each incoming
 * intent, from onCreate and from onNewIntent, and dispatches it back to onReq or onResp here.
 * Subscribers tell the outcomes apart by the message "SHARE_WX" or "AUTH_WX".
 */
package com.talvilia.box.blind.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享和授权的回调
 */
public class WXEntryActivity extends BaseResActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent relies on it already being set, since it only reaches a
     * running instance.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(WXEntryActivity.this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery, not the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        // Requests from WeChat are only logged; nothing is posted and the activity is not finished
        // here.
        JLog.e("WX:" + req.toString());
        JLog.e("WX:" + req.getType());

    }

    /**
     * 处理分享和登录的回调结果,通过RxBus发出
     *
     * @param resp baseResp
     */
    @Override
    public void onResp(BaseResp resp) {
        JLog.e("WX:" + resp.toString());
        JLog.e("WX:" + resp.errCode);
        JLog.e("WX:" + resp.getType());
        JLog.e("WX:" + resp.transaction);
        // Type 2 is the SDK's send-message command, used by share and shareImage. The transaction
        // echoes the "webpage" or "img" tag they set, so it is posted as data2.
        if (resp.getType() == 2) {//分享
            String result = "";
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = getString(R.string.wx_share_tv1);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = getString(R.string.wx_share_tv2);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = getString(R.string.wx_share_tv3);
                    break;
                default:
                    // Unlisted codes keep their number: errCode -3 gives the wx_share_tv4 text
                    // followed by "-3".
                    result = getString(R.string.wx_share_tv4) + resp.errCode;
                    break;
            }
            RxBus.getDefault().post(new EventBusEntity().setMsg("SHARE_WX").setData(result).setData2(resp.transaction));

        }
        // Type 1 is a SendAuth response, which makes the cast below valid. code stays empty unless
        // errCode is ERR_OK, so on cancel or denial subscribers get an empty code plus a reason
        // message.
        if (resp.getType() == 1) {//登陆
            String code = "";
            String msg = "";
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    msg = getString(R.string.wx_auth_tv1);
                    code = ((SendAuth.Resp) resp).code;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg = getString(R.string.wx_auth_tv2);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    msg = getString(R.string.wx_auth_tv3);
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    msg = getString(R.string.wx_auth_tv4);
                    break;
                default:
                    msg = getString(R.string.wx_auth_tv5) + resp.errCode;
                    break;
            }
            RxBus.getDefault().post(new EventBusEntity().setMsg("AUTH_WX").setData(code).setMsg2(msg));
        }
        // Runs for every response, including types that match neither branch and post nothing.
        finish();//关闭此页面
    }



}
