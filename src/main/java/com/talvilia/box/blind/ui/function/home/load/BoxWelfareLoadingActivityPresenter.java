/*
 * Runs the two-step open for the welfare loading screen. It first posts the user id to fetch the
 * current welfare record, and on success posts again to open a box. Each step shows a
 * non-cancelable progress dialog, sends the user's access token as Authorization, and writes its
 * result straight into the view's welfareBean or boxOpenBean. Success of the second step lowers
 * the local count and calls setData, which replays the animation. Any server error, parse error or
 * network failure shows a toast and calls openResult, so the hidden result views come back.
 */
package com.talvilia.box.blind.ui.function.home.load;

import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.WelfareBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class BoxWelfareLoadingActivityPresenter extends Presenter<BoxWelfareLoadingActivity> {
	/**
	 * 获取福利箱子信息
	 */
	public void requestBoxWelfareRecord() {
		((BeamBaseActivity) getView()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
		((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCancelable(false);
		((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

		// Both requests send the same body: a RequestBox carrying only the user id.
		RequestBox requestBox = new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().getId());


		String json = JsonManager.beanToJson(requestBox);
		JLog.e(json);

		BaseApplication.getInstance().getMyOkHttp().post()
				.addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
				.url("https://api.service.example/manghe/user/myonsaleboxrecord")
				.jsonParams(json + "")
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					public void onSuccess(int statusCode, JSONObject response) {
						JLog.e("doPostJSON onSuccess JSONObject:" + response);
						((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
						try {
							// err 0 means success; optInt returns 0 when err is absent, so a
							// missing field also counts as success.
							int code = response.optInt("err");//获取状态码
							if (code == 0) {//请求成功
								// The whole response is mapped to WelfareBean and replaces the
								// view's copy, so later counts come from the server. The countdown
								// keeps its earlier values, because initTime is not called again.
								WelfareBean data = JsonManager.jsonToBean(response.toString(), WelfareBean.class);

								getView().welfareBean = data;

								// The open request runs only after the record is stored, because
								// its success path decrements that record's count.
								requestBoxWelfare();
							} else {
								JUtils.ToastError(code);
								// Error paths restore the result views that initOpenBoxDong hid
								// before the request.
								getView().openResult();
							}
						} catch (Exception e) {
							e.printStackTrace();
							JUtils.ToastError(URLConstant.JSON_ERROR);
							getView().openResult();
						}
					}

					public void onFailure(int statusCode, String error_msg) {
						JLog.e("doPostJSON onFailure:" + error_msg);

						JUtils.ToastError(statusCode);
						((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
						// Network failure takes the same restore path as a server error.
						getView().openResult();
					}
				});
	}

	/**
	 * 开启福利箱子
	 */
	public void requestBoxWelfare() {
		((BeamBaseActivity) getView()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
		((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCancelable(false);
		((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

		RequestBox requestBox = new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().getId());


		String json = JsonManager.beanToJson(requestBox);
		JLog.e(json);

		BaseApplication.getInstance().getMyOkHttp().post()
				.addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
				.url("https://api.service.example/manghe/user/openactivitybox")
				.jsonParams(json + "")
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					public void onSuccess(int statusCode, JSONObject response) {
						JLog.e("doPostJSON onSuccess JSONObject:" + response);
						((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
						try {
							int code = response.optInt("err");//获取状态码
							// The box data is nested under box and parsed separately from the rest
							// of the response.
							String boxStr = response.optString("box");

							if (code == 0) {//请求成功
								CabinetBean data = JsonManager.jsonToBean(boxStr, CabinetBean.class);

								//赋值boxOpenBean
								getView().boxOpenBean = data;
								// The count is decremented locally rather than fetched again; once
								// it reaches 0, setData switches the left button to the close
								// text.
								getView().welfareBean.setCount(getView().welfareBean.getCount()-1);
								// Refreshes the labels and replays the animation with the newly
								// opened box.
								getView().setData();
							} else {
								JUtils.ToastError(code);
								getView().openResult();
							}
						} catch (Exception e) {
							e.printStackTrace();
							JUtils.ToastError(URLConstant.JSON_ERROR);
							getView().openResult();
						}
					}

					public void onFailure(int statusCode, String error_msg) {
						JLog.e("doPostJSON onFailure:" + error_msg);

						JUtils.ToastError(statusCode);
						// As in the record request, failure restores the result views so the user
						// can close or retry.
						getView().openResult();
						((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
					}
				});
	}
}
