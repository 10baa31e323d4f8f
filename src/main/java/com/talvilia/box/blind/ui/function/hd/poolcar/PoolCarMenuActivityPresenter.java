/*
 * Presenter that runs the pool-car screen's network calls. Each public method shows a
 * non-cancelable progress dialog and posts a JSON body carrying the user's access token. On reply
 * it dismisses the dialog, then either toasts an error or moves the view on. Payment runs as a
 * chain: requestPayZfb creates an order, stores the parsed ZfbPayBean in the view's zfb field and
 * calls payfor. requestOrderZfb then checks that order and, on success, calls requestBoxfufei with
 * the bean's box and count, which launches BoxLoadingActivity. getordertocar and requestAddfacheka
 * post EVENT_POOL_SEAT_CLOSE on success and open car details.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import android.text.TextUtils;

import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.hd.poolcar.spesa.PoolSpesaDetailsActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxLoadingActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestPay;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Callbacks reach the activity only through getView() and write its public fields
 * flag_check_request2 and zfb directly, so those fields must stay visible to this package.
 */
@SuppressWarnings("unchecked")
public class PoolCarMenuActivityPresenter extends Presenter<PoolCarMenuActivity> {

  /**
   * Checks a payment order by its deal number and its payment-side number, getOk(). Only when ex
   * is 1 is the progress dialog shown and a nonzero err toasted; for any other ex an err reply is
   * silent. A network failure or parse error still toasts whatever ex is.
   */
  public void requestOrderZfb(ZfbPayBean zfb, int ex) {
    // The flag is set before the request is queued and cleared on every reply path below, so the
    // view can tell a check is still in flight.
    getView().flag_check_request2 = true;
    if (ex == 1) {
      getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
      ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
      ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
    }
    String json = JsonManager.beanToJson(new RequestPay().setDealno(zfb.getDealno()).setZfbdealno(zfb.getOk()));
    JLog.e(ex + "\n" + json);
    BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop-service.example/manghe/user/zfbcheckorder").jsonParams(json).tag(this).enqueue(new JsonResponseHandler() {

      @Override public void onSuccess(int statusCode, JSONObject response) {
        JLog.e("doPostJSON onSuccess JSONObject:" + response);
        getView().getExpansion().dismissProgressDialog();
        try {
          int err = response.optInt("err");
          // Missing keys default to 0, so an absent ok2, shoudan or money skips its report below.
          int ok2 = response.optInt("ok2", 0);
          final int shoudan = response.optInt("shoudan", 0);
          final int money = response.optInt("money", 0);
          if (err != 0) {
            getView().flag_check_request2 = false;
            if (ex == 1) JUtils.ToastError(err);
          } else {
            // Each positive field reports one install point. For example, money 1500 reports point
            // "8" with value 1500, while ok2 and shoudan always report value 1.
            if (ok2 > 0) LhjUtlis.setOpenInstallPoint("5", 1);
            if (shoudan > 0) LhjUtlis.setOpenInstallPoint("7", 1);
            if (money > 0) LhjUtlis.setOpenInstallPoint("8", money);//如果上车金额是0，不回传
            // The flag is cleared before chaining. The box-opening call then reuses the box bean
            // and count that requestPayZfb stored on this bean.
            getView().flag_check_request2 = false;
            requestBoxfufei(zfb.getBoxBean(), zfb.getBuyCount());
          }
        } catch (Exception e) {
          e.printStackTrace();
          getView().flag_check_request2 = false;
          JUtils.ToastError(URLConstant.JSON_ERROR);
        }
      }

      // A transport failure clears the flag and toasts the status code.
      @Override public void onFailure(int statusCode, String error_msg) {
        JLog.e("doPostJSON onFailure:" + error_msg);
        getView().flag_check_request2 = false;
        getView().getExpansion().dismissProgressDialog();
        JUtils.ToastError(statusCode);
      }
    });
  }

  /**
   * Creates the payment order from the given request. Unlike the check, the dialog is always shown
   * here.
   */
  public void requestPayZfb(final RequestPay requestPay) {
    getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
    String json = JsonManager.beanToJson(requestPay);
    JLog.e(json);
    BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop-service.example/manghe/user/zfbaddorder3").jsonParams(json).tag(this).enqueue(new JsonResponseHandler() {

      @Override public void onSuccess(int statusCode, JSONObject result) {
        JLog.e("doPostJSON onSuccess JSONObject:" + result);
        getView().getExpansion().dismissProgressDialog();
        try {
          int err = result.optInt("err");
          if (err != 0) {
            JUtils.ToastError(err);
          } else {
            // This install point is reported only when err is 0, before the reply is parsed.
            LhjUtlis.setOpenInstallPoint("6", 1);
            // The parsed bean lives on the view. That lets the later order check get the box type,
            // buy style and count set on the next line.
            getView().zfb = JsonManager.jsonToBean(result.toString(), ZfbPayBean.class);
            // buyStyle becomes 11 when getFaChe() is 1 and 12 for any other value. The new box
            // bean carries only the box type from the request.
            getView().zfb.setBoxBean(new MangHeBoxBean().setBoxtype(requestPay.getBoxtype())).setBuyStyle(requestPay.getFaChe() == 1 ? 11 : 12).setBuyCount(requestPay.getCount());
            // The view's payfor receives the payment-side string ok from the reply.
            getView().payfor(getView().zfb.getOk());
          }
        } catch (Exception e) {
          e.printStackTrace();
          JUtils.ToastError(URLConstant.JSON_ERROR);
        }
      }

      @Override public void onFailure(int statusCode, String error_msg) {
        JLog.e("doPostJSON onFailure:" + error_msg);
        getView().getExpansion().dismissProgressDialog();
        JUtils.ToastError(statusCode);
      }
    });
  }

  /**
   * Opens count boxes of the given box type for the current user. boxTypeName is also handed on
   * unchanged to BoxLoadingActivity.
   */
  public void requestBoxfufei(@NotNull MangHeBoxBean boxTypeName, final int count) {
    getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
    String json = JsonManager.beanToJson(new RequestBox().setCount(count).setUid(UserDataManager.newInstance().getUserInfo().getId()).setBoxtype(boxTypeName.getBoxtype()));
    JLog.e(json);
    BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop-service.example/manghe/user/openblindbox").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {

      @Override public void onSuccess(int statusCode, JSONObject result) {
        JLog.e("doPostJSON onSuccess JSONObject:" + result);
        getView().getExpansion().dismissProgressDialog();
        try {
          int err = result.optInt("err");
          final String box = result.optString("box");
          result.optInt("count", 0);
          // lunbo defaults to "[]", so a reply without it still parses to an empty list.
          final String lunbo = result.optString("lunbo", "[]");
          if (err == 0) {
            List<CabinetBean> cheats = JsonManager.jsonToList(box, CabinetBean.class);
            List<MangHeBoxDetailsBean> beans = JsonManager.jsonToList(lunbo, MangHeBoxDetailsBean.class);
            // Only the first CabinetBean is passed on. An empty list shows a toast instead of
            // navigating, and no cabinet event is posted.
            if (cheats.size() > 0) {
              BoxLoadingActivity.luanchActivity(getView(), 2, 4, cheats.get(0), boxTypeName, new ArrayList<>(beans));
              // The cabinet event is posted only after a box was returned and the loading screen
              // was launched.
              RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_GENGXIN_CABINET"));
            } else {
              JUtils.Toast("结果为0");
            }
          } else {
            JUtils.ToastError(err);
          }
        } catch (Exception e) {
          e.printStackTrace();
          JUtils.ToastError(URLConstant.JSON_ERROR);
        }
      }

      // On failure, the status code goes to JUtils.toLogin with the view and 2 rather than to an
      // error toast. The dialog is dismissed afterwards.
      @Override public void onFailure(int statusCode, String error_msg) {
        JLog.e("doPostJSON onFailure:" + error_msg);
        JUtils.toLogin(getView(), statusCode, 2);
        getView().getExpansion().dismissProgressDialog();
      }
    });
  }

  /**
   * Looks up car info by deal number for the current user.
   */
  public void getordertocar(String data) {
    getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
    String json = JsonManager.beanToJson(new RequestPool().setDealno(data).setUid(UserDataManager.newInstance().getUserInfo().getId()));
    BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop-service.example/manghe/user/getkaicheinfobydealno").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {

      @Override public void onSuccess(int statusCode, JSONObject result) {
        JLog.e("doPostJSON onSuccess JSONObject:" + result);
        getView().getExpansion().dismissProgressDialog();
        try {
          final String ok = result.optString("ok");
          final int err = result.optInt("err");
          // On err 0 the steps run in order: toast, post EVENT_POOL_SEAT_CLOSE, parse, launch the
          // details screen in mode 3, then finish this activity.
          if (err == 0) {
            JUtils.Toast("发车成功");
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_CLOSE"));
            // The ok field is read as a string and parsed into a PoolCarBean. A parse failure
            // lands in the catch after the toast and event have already fired.
            final PoolCarBean bean = JsonManager.jsonToBean(ok, PoolCarBean.class);
            PoolSpesaDetailsActivity.luanchActivity(getView(), 3, bean);
            getView().finish();
          } else {
            JUtils.ToastError(err);
          }
        } catch (Exception e) {
          e.printStackTrace();
          JUtils.ToastError(URLConstant.JSON_ERROR);
        }
      }

      // A transport failure leaves this activity open and toasts the status code.
      @Override public void onFailure(int statusCode, String error_msg) {
        JLog.e("doPostJSON onFailure:" + error_msg);
        getView().getExpansion().dismissProgressDialog();
        JUtils.ToastError(statusCode);
      }
    });
  }

  /**
   * Adds a car from the given pool bean. boxMovePool is sent as newche. A value of 1 selects the
   * first toast and mode 3 for getcarIdToCar; any other value selects the second toast and mode 4.
   */
  public void requestAddfacheka(final PoolCarBean poolBean, final int boxMovePool) {
    getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
    String json = JsonManager.beanToJson(new RequestPool().setCheid(poolBean.getId()).setNewche(boxMovePool).setUid(UserDataManager.newInstance().getUserInfo().getId()));
    BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop-service.example/manghe/user/addkaichebykaicheka").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {

      @Override public void onSuccess(int statusCode, JSONObject result) {
        JLog.e("doPostJSON onSuccess JSONObject:" + result);
        getView().getExpansion().dismissProgressDialog();
        try {
          int err = result.optInt("err");
          if (err == 0) {
            // The close event is posted before the reply body is checked, so it fires even when
            // the id turns out to be empty.
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_CLOSE"));
            // If ok is missing or not an object, jsonObject is null and the next line throws. The
            // catch turns that into the JSON error toast.
            JSONObject jsonObject = result.optJSONObject("ok");
            String checkoutAddr = jsonObject.optString("id", "");
            // Navigation happens only for a non-empty id; an empty or missing id shows a toast
            // instead.
            if (!TextUtils.isEmpty(checkoutAddr)) {
              JUtils.Toast(boxMovePool == 1 ? "发车成功" : "上车成功");
              // The car id goes to the application-level getcarIdToCar together with 1, the view
              // and the mode chosen above.
              BaseApplication.getInstance().getcarIdToCar(1, getView(), checkoutAddr, boxMovePool == 1 ? 3 : 4);
            } else {
              JUtils.Toast("车信息异常");
            }
          } else {
            JUtils.ToastError(err);
          }
        } catch (Exception e) {
          e.printStackTrace();
          JUtils.ToastError(URLConstant.JSON_ERROR);
        }
      }

      // A transport failure toasts the status code and leaves the screen as it was.
      @Override public void onFailure(int statusCode, String error_msg) {
        JLog.e("doPostJSON onFailure:" + error_msg);
        getView().getExpansion().dismissProgressDialog();
        JUtils.ToastError(statusCode);
      }
    });
  }
}
