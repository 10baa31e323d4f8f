package com.talvilia.box.blind.ui.function.mine.address;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequsetAddress;
import com.talvilia.box.blind.ui.model.AddressBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class AddressMenuActivityPresenter extends BeamListActivityPresenter<AddressMenuActivity, AddressBean>
        implements RecyclerArrayAdapter.OnItemClickListener {


    @Override
    protected void onCreateView(AddressMenuActivity view) {
        super.onCreateView(view);
        // Routes row taps to onItemClick below.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        AddressBean info=getAdapter().getItem(position);
        if(getView().todo==1){
            RxBus.getDefault().post(new EventBusEntity<AddressBean>()
                    .setMsg("EVENT_ADDRESS_CHOICE")
                    .setData(info)
                    .setCode(getView().todo));
            getView().finish();
        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();
    }

    public void requestData(){
        // Every list request carries gid, realCount and count from the activity's extras, plus the
        // current user's id.
        RequsetAddress address=new RequsetAddress()
                .setGid(getView().gid)
                .setRealcount(getView().realCount)
                .setCount(getView().count)
                .setUid(UserDataManager.newInstance().getUserInfo().getId());
        // With at least one order, the request uses style 1 and sends the order numbers in list
        // order; orders numbered "A" and "B" give ["A","B"]. A null or empty list gives style 2
        // and no numbers.
        if(getView().ordernos!=null && getView().ordernos.size()>0){
            String[] ordernos=new String[getView().ordernos.size()];
            for (int i=0;i<getView().ordernos.size();i++){
                ordernos[i]=getView().ordernos.get(i).getOrderno();
            }
            address.setStyle(1).setOrdernos(ordernos);
        }else{
            address.setStyle(2);
        }
        final String request = JsonManager.beanToJson(address);
        JLog.e(request);
        // Sends the current user's access token in the Authorization header and tags the request
        // with this presenter.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getmyaddress")
                .jsonParams(request + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt returns 0 when "err" is absent, so a response without it
                            // counts as success.
                            int code = response.optInt("err");
                            if (code == 0) {
                                // A missing "addr" is parsed as "[]", which gives an empty list
                                // rather than an error.
                                List<AddressBean> list=JsonManager.jsonToList(response.optString("addr","[]"),AddressBean.class);
                                // Passes the list to the refresh subscriber. On the other paths,
                                // onError(null) ends the refresh as failed.
                                getRefreshSubscriber().onNext(list);
                            } else {
                                JUtils.ToastError(code);
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On an HTTP failure, hands the status code to JUtils.toLogin and ends the
                        // refresh as failed.
                        JUtils.toLogin(getView(),statusCode,2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * 添加收货地址
     */
    public void requestAddressAdd(String name,String phone,String address){
        // The progress dialog stays up for the whole request. The casts below expect the expansion
        // to be a DefaultViewExpansionDelegate (otherwise ClassCastException) and stop back or
        // outside taps from closing the dialog. Each callback must therefore dismiss it.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        RequsetAddress ra=new RequsetAddress()
                .setName(name)
                .setPhonenumber(phone)
                .setAddress(address)
                .setUid(UserDataManager.newInstance().getUserInfo().getId());

        final String request = JsonManager.beanToJson(ra);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/addadress")
                .jsonParams(request + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismisses the progress dialog first, so it closes on every response
                        // whatever the result.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int code = response.optInt("err");
                            if (code == 0) {
                                // The fields are emptied before the dialog closes, so the reused
                                // dialog opens blank next time. The list is then reloaded to show
                                // the new address. On a nonzero err the dialog keeps its input for
                                // another try.
                                getView().clearDialog();
                                getView().closoeDialog();
                                requestData();
                            } else {
                                JUtils.ToastError(code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView(),statusCode,2);
                    }
                });
    }

    /**
     * 删除收货地址
     */
    public void requestAddressDel(int id){
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // Sends only the address id and the user id.
        RequsetAddress ra=new RequsetAddress()
                .setAddrid(id)
                .setUid(UserDataManager.newInstance().getUserInfo().getId());

        final String request = JsonManager.beanToJson(ra);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/deladdress")
                .jsonParams(request + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int code = response.optInt("err");
                            if (code == 0) {
                                // In choice mode, the deletion is announced on
                                // EVENT_ADDRESS_CHOICE with the deleted id as data and code -1.
                                // This sets it apart from a pick, whose code is 1.
                                if(getView().todo==1){
                                    RxBus.getDefault().post(new EventBusEntity<Integer>()
                                            .setMsg("EVENT_ADDRESS_CHOICE")
                                            .setData(id)
                                            .setCode(-1));
                                }
                                // Reloads the list so the deleted row disappears.
                                requestData();
                            } else {
                                JUtils.ToastError(code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView(),statusCode,2);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Only delegates, since load-more is turned off in the activity's config.
        super.onLoadMore();
    }

}
