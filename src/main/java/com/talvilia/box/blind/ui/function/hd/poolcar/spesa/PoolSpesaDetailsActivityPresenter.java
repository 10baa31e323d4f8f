/*
 * Drives a pool-car details screen. Each public method posts a JSON body built by JsonManager
 * through the application's shared OkHttp client, tags the call with this presenter, and handles
 * the reply in a JsonResponseHandler. A reply is judged by its "err" field, where 0 is success:
 * other codes go to JUtils.ToastError and parse failures toast URLConstant.JSON_ERROR. Results
 * reach the screen either through direct calls on getView() or as RxBus events such as
 * EVENT_POOL_SEAT, EVENT_POOL_SEAT_HIS and EVENT_POOL_SEAT_REFULSH. Seat polling in
 * getCarSeatPeople compares car ids and checi values, may start both prize lookups, and with type
 * 2 hands control back to the view's lunxun after every reply. Payment runs from requestPayZfb,
 * which stores a ZfbPayBean on the view and calls payfor, to requestOrderZfb, which on success
 * opens boxes through requestBoxfufei.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.spesa;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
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
import com.talvilia.box.blind.ui.model.PoolCarUserBean;
import com.talvilia.box.blind.ui.model.PoolPrizeBean;
import com.talvilia.box.blind.ui.model.PoolSpesaPrizeBean;
import com.talvilia.box.blind.ui.model.RankNumBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PoolSpesaDetailsActivityPresenter extends Presenter<PoolSpesaDetailsActivity> {

    /**
     * Holds the raw "ok" string of the last seat reply posted as EVENT_POOL_SEAT by the type 1/2
     * polling branch. It starts null, so da.equals(last_data) is false for the first reply and
     * that reply is always posted. Only that branch reads or writes it.
     */
    String last_data ;



    /**
     * Asks for barrage lines with num 50 and sends no Authorization header. org.json's optInt
     * returns 0 when "err" is absent, so such a reply counts as success. A missing "ok" falls back
     * to "[]", which gives the view an empty list. Failures are only logged and show no toast.
     */
    public  void getGoodsPrize(){
        String j = JsonManager.beanToJson(new RequestBox().setNum(50));
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.giftcase.example/manghe/notoken/getkaichedanmu2")
                .jsonParams(j + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String da=response.optString("ok","[]");
                            int code=response.optInt("err");
                            if (code==0){
                                // Each array element is read as a plain String, and the whole list
                                // goes to initbarrage in server order.
                                List<String> bb= JsonManager.jsonToList(da,String.class);
                                getView().initbarrage(bb);
                            }
                        }catch (Exception e){
                            // Parse errors are only printed, so the barrage stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    /**
     * Turns the "ok" object of the paid reward reply into one list: arrays re1, re2 and re3 are
     * parsed, marked with section flags and concatenated in that order. If "ok" is absent or not
     * an object, optJSONObject returns null and this line throws a NullPointerException, which the
     * catch in getPrizeReslut2 reports as JSON_ERROR. A missing array defaults to "[]" and adds
     * nothing.
     */
    public  void PrizeResultList2(JSONObject response){
        String da=response.optJSONObject("ok").optString("re1","[]");
        String da2=response.optJSONObject("ok").optString("re2","[]");
        String da3=response.optJSONObject("ok").optString("re3","[]");
        List<PoolSpesaPrizeBean> list= JsonManager.jsonToList(da,PoolSpesaPrizeBean.class);
        List<PoolSpesaPrizeBean> list2= JsonManager.jsonToList(da2,PoolSpesaPrizeBean.class);
        List<PoolSpesaPrizeBean> list3= JsonManager.jsonToList(da3,PoolSpesaPrizeBean.class);
        // For re1 with three entries, entry 0 gets the p_mine title flag, entry 2 gets the bottom
        // flag and all three get type 1. With a single entry both flags land on the same bean. The
        // size check keeps get(0) from throwing on an empty list.
        if (list.size()>0){
            list.get(0).set_p_mine_title(true);
            list.get(list.size()-1).set_p_mine_bottom(true);
            for (int i=0;i<list.size();i++){
                list.get(i).set_type(1);
            }
        }
        // re2 follows the same pattern, using the chezhang flags and type 2.
        if (list2.size()>0){
            list2.get(0).set_chezhang_title(true);
            list2.get(list2.size()-1).set_chezhang_bottom(true);
            for (int i=0;i<list2.size();i++){
                list2.get(i).set_type(2);
            }
        }
        // re3 only has its first entry flagged as the passenger title. No bottom flag and no
        // set_type call are made here, so its type is whatever the parsed bean holds.
        if (list3.size()>0){
            list3.get(0).set_passenger_title(true);
        }


        JLog.e("==="+list.size());
        JLog.e("==="+list2.size());
        JLog.e("==="+list3.size());
        // The concatenation order fixes the section order the view receives: re1 entries, then
        // re2, then re3.
        List<PoolSpesaPrizeBean> mList=new ArrayList<>();
        mList.addAll(list);
        mList.addAll(list2);
        mList.addAll(list3);
        // When all three arrays are empty, initPrizeResult2 is not called and the view keeps
        // whatever it showed before.
        if (mList.size()>0) {
           getView().initPrizeResult2(mList);
        }
    }

    //获取中奖结果2
    public void getPrizeReslut2(String id) {
        // Sends the car id and the signed-in user's id, with the access token as Authorization. A
        // reply with err 0 goes through PrizeResultList2; other codes toast.
        String j = JsonManager.beanToJson(new RequestPool()
                .setCheid(id)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(j);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.giftcase.example/manghe/user/getkaichefufeireward")
                .jsonParams(j + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int code = response.optInt("err");
                            if (code == 0) {
                                PrizeResultList2(response);
                            }else{
                                JUtils.ToastError(code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e("aaaaa");
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                        // This post sits after the try block, so the refresh fires on err 0, on a
                        // nonzero err and after a parse error alike. onFailure posts the same
                        // event, so a refresh follows any reply or failure.
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_REFULSH"));

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_REFULSH"));
                    }
                });
    }

    //获取中奖结果
    public void getPrizeReslut(String id,boolean flag) {
        // Builds the same body as getPrizeReslut2 but calls a different reward endpoint, whose
        // "ok" is a flat array of PoolPrizeBean.
        String j = JsonManager.beanToJson(new RequestPool()
                .setCheid(id)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(j);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.giftcase.example/manghe/user/getkaichereward2")
                .jsonParams(j + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int code = response.optInt("err");
                            if (code == 0) {
                                String da = response.optString("ok", "[]");
                                List<PoolPrizeBean> list = JsonManager.jsonToList(da, PoolPrizeBean.class);
                                // flag only gates the view update. With flag false, which is what
                                // getCarSeatPeople passes, the request still runs and errors still
                                // toast, but the parsed list is dropped. An empty list is never
                                // shown.
                                if (list.size() > 0 && flag) {
                                   getView().initPrizeResult(list);
                                }
                            }else{
                                JUtils.ToastError(code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e("aaaaa");
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                    }
                });
    }
    //按车型筛选车辆
    public  List<PoolCarBean> checkCheList(List<PoolCarBean> list,int type){
        // Filters cars by chestyle and returns a new list in the input order, leaving the input
        // unchanged. Beans with style 0 are always skipped, and only beans whose chestyle equals
        // type are kept. For type 3, a bean with style 2 and chestyle 3 is kept, while one with
        // style 3 and chestyle 3 is dropped.
        List<PoolCarBean> plist=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            PoolCarBean bean=list.get(i);
            if (bean.getStyle()==0){
                continue;
            }
            if (bean.getChestyle()==type){
                // chestyle already equals type here, so this exclusion can only remove a bean when
                // type is 3.
                if (!(bean.getStyle()==3&&bean.getChestyle()==3)){
                    plist.add(bean);
                }
            }
        }
        return plist;
    }
    //立即上车发车
    public void getordertocar(String dealno, final int type) {
        // The progress dialog is made non-cancelable. Both onSuccess and onFailure dismiss it, so
        // every reply or failure closes it.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Looks the car up by order number (dealno) for the current user.
        String j = JsonManager.beanToJson(new RequestPool()
                .setDealno(dealno)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.giftcase.example/manghe/user/getkaicheinfobydealno")
                .jsonParams(j + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String da = response.optString("ok");
                            int code = response.optInt("err");
                            if (code == 0) {
                                // type 11 and any other type show different success toasts. Only
                                // type 11 parses "ok" as a PoolCarBean and pushes it to setData.
                                if (type==11)
                                    JUtils.Toast("发车成功");
                                else
                                    JUtils.Toast("上车成功，请耐心等待发车哦");
                                if (type==11){
                                    PoolCarBean bean = JsonManager.jsonToBean(da, PoolCarBean.class);
                                    // chekanum is taken from the view's current data, so data must
                                    // be non-null here; otherwise the catch toasts JSON_ERROR and
                                    // the refresh below is not posted.
                                    getView().setData(getView().data.getChekanum(),bean, type, false);
                                }
                                // This refresh post carries code 1, while the other refresh posts
                                // in this presenter leave the code unset.
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_REFULSH").setCode(1));
                            }else{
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
                        JUtils.ToastError(statusCode);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }
    //所有车
    public void getCarpoolInfo(final int type){
        // Loads every car, picks the one the screen shows, and calls setData with it, the reply's
        // chekanum (0 if absent), the caller's type and a chezhangchange flag. An empty list
        // toasts pool_tv21 instead.
        String j = JsonManager.beanToJson(new RequestPool()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.giftcase.example/manghe/user/getbanchelist")
                .jsonParams(j + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try{
                            // "ok" is read before "err" is checked. A reply without an "ok" object
                            // therefore throws here and toasts JSON_ERROR even when err is
                            // nonzero.
                            String da=response.optJSONObject("ok").optString("list","[]");
                            int chekanum=response.optJSONObject("ok").optInt("chekanum",0);
                            int code=response.optInt("err");
                            if (code==0){
                                List<PoolCarBean> list= JsonManager.jsonToList(da,PoolCarBean.class);
                                if (list.size()>0){
                                    if (getView().data!=null&&type==0&&getView().todo>0){
                                        JLog.e("chenming"+getView().data.getCheci()+"====" +type);
                                        getView().setData(chekanum,getView().data, type, false);
                                    }else if (getView().data!=null){
                                        // Second case, reached when the view has data but the
                                        // first case does not apply: the current car is searched
                                        // for by id in the fresh list, and the first match wins.
                                        PoolCarBean bean=null;
                                        for (int i=0;i<list.size();i++){
                                            if (list.get(i).getId().equals(getView().data.getId())){
                                                bean=list.get(i);
                                                break;
                                            }
                                        }
                                        boolean chezhangchange = false;
                                        if (bean!=null){
                                            // chezhangchange is true only when checi moved, for
                                            // example when the view held checi 4 and the server
                                            // now reports 5. The matched fresh bean replaces the
                                            // view's data either way.
                                            chezhangchange=getView().data.getCheci()!=bean.getCheci();
                                            getView().setData(chekanum,bean, type, chezhangchange);
                                        }else{
                                            // When the current car is no longer listed, selection
                                            // falls back through chestyle 1, then 2, then 3,
                                            // stopping at the first group that has any car. Group
                                            // 1 takes its first car in server order; groups 2 and
                                            // 3 are sorted first.
                                            List<PoolCarBean> lista=checkCheList(list, 1);
                                            if (lista.size()>0){
                                                getView().setData(chekanum,lista.get(0), type, false);
                                            }else {
                                                lista=checkCheList(list, 2);
                                                if (lista.size()>0) {

                                                    Collections.sort(lista, new Comparator<PoolCarBean>() {
                                                        @Override
                                                        public int compare(PoolCarBean poolCarBean, PoolCarBean t1) {
                                                            // The arguments are swapped, so the sort is
                                                            // descending by style: styles [1, 2, 1] become [2,
                                                            // 1, 1] and the style 2 car is chosen.
                                                            // Collections.sort is stable, so cars with equal
                                                            // styles keep server order.
                                                            return Integer.compare(t1.getStyle(), poolCarBean.getStyle());
                                                        }
                                                    });
                                                    getView().setData(chekanum,lista.get(0), type, false);
                                                }else{
                                                    // Sorting an empty list does nothing, so sorting
                                                    // before the size check is harmless. If group 3 is
                                                    // also empty, the pool_tv21 toast is shown.
                                                    lista=checkCheList(list,3);
                                                    Collections.sort(lista, new Comparator<PoolCarBean>() {
                                                        @Override
                                                        public int compare(PoolCarBean poolCarBean, PoolCarBean t1) {
                                                            return Integer.compare(t1.getStyle(), poolCarBean.getStyle());
                                                        }
                                                    });
                                                    if (lista.size()>0) {
                                                        getView().setData(chekanum,lista.get(0),type,false);
                                                    }else{
                                                        JUtils.Toast(getView().getString(R.string.pool_tv21));
                                                    }
                                                }
                                            }
                                        }
                                    }else{
                                        // Third case, with no car on the view yet, uses the same
                                        // chestyle 1, 2, 3 fallback. The first display therefore
                                        // lands on the car the second case would pick if its car
                                        // had disappeared.
                                        List<PoolCarBean> lista=checkCheList(list, 1);
                                        if (lista.size()>0){
                                            getView().setData(chekanum,lista.get(0), type, false);
                                        }else {
                                            lista=checkCheList(list, 2);
                                            if (lista.size()>0) {

                                                Collections.sort(lista, new Comparator<PoolCarBean>() {
                                                    @Override
                                                    public int compare(PoolCarBean poolCarBean, PoolCarBean t1) {
                                                        return Integer.compare(t1.getStyle(), poolCarBean.getStyle());
                                                    }
                                                });
                                                getView().setData(chekanum,lista.get(0), type, false);
                                            }else{
                                                lista=checkCheList(list,3);
                                                Collections.sort(lista, new Comparator<PoolCarBean>() {
                                                    @Override
                                                    public int compare(PoolCarBean poolCarBean, PoolCarBean t1) {
                                                        return Integer.compare(t1.getStyle(), poolCarBean.getStyle());
                                                    }
                                                });
                                                if (lista.size()>0) {
                                                    getView().setData(chekanum,lista.get(0),type,false);
                                                }else{
                                                    JUtils.Toast(getView().getString(R.string.pool_tv21));
                                                }
                                            }
                                        }


                                    }
                                }else{
                                    JUtils.Toast(getView().getString(R.string.pool_tv21));
                                }
                            }else{
                                // A nonzero err toasts its code and skips all of the selection
                                // above.
                                JUtils.ToastError(code);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JLog.e("aaaaa");
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                    }
                });
    }
    //座位信息
    public void getCarSeatPeople(final int type){
        // The body is built from getView().data before the request, so data must be set. A null
        // data throws here in the caller rather than in a callback.
        String j = JsonManager.beanToJson(new RequestPool()
                .setCheci(getView().data.getCheci())
                .setCheid(getView().data.getId())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(type+"==="+j);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.giftcase.example/manghe/user/getkaicheuser")
                .jsonParams(j + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try{
                            String da=response.optString("ok","");
                            int code=response.optInt("err");
                            if (code==0){
                                // "ok" defaults to "" and is parsed as one PoolCarUserBean holding
                                // the seat data and the car ids and checi values compared below.
                                PoolCarUserBean bean=JsonManager.jsonToBean(da,PoolCarUserBean.class);
                                // This log dereferences the bean and its user list. A reply that
                                // yields no bean or no user list throws into the catch below,
                                // which toasts JSON_ERROR and posts no event.
                                JLog.e(getView().todo+"======chenming==="+type+"===="+"\n" +
                                        ""+getView().data.getId()+"==="+getView().data.getCheci()+"==="+bean.toString()+"==="+bean.getUser().size());

                                // For types 1 and 2, the reply is compared with the shown car.
                                // When cheidmy differs from cheidcur and the shown car has style 2
                                // or 3, both prize lookups run: getPrizeReslut with flag false,
                                // whose list is discarded, and getPrizeReslut2, which shows prizes
                                // and posts the refresh itself. With any other style, only the
                                // refresh is posted.
                                if (type==1||type==2){
                                    if (!bean.getCheidmy().equals(bean.getCheidcur())){
                                        if (getView().data.getStyle()==2||getView().data.getStyle()==3){
                                            //判断中奖结果
                                            getPrizeReslut(getView().data.getId(),false);
                                            getPrizeReslut2(getView().data.getId());
                                        }else {
                                            //刷新列表
                                            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_REFULSH"));
                                        }
                                    }else{
                                        // With the same car id but a different checi, only a
                                        // refresh is posted.
                                        if (bean.getChecimy()!=bean.getChecicur()){
                                            //刷新列表
                                            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_REFULSH"));
                                        }else{
                                            JLog.e("chenming"+da.equals(last_data));
                                            // With the same car and the same checi, the seat event
                                            // is posted only when the raw "ok" text differs from
                                            // the last posted one, so repeated polls with
                                            // identical data stay silent. last_data is updated
                                            // before the post.
                                            if (!da.equals(last_data)){
                                                last_data=da;
                                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT").setData(getView().data).setData2(bean));
                                            }
                                        }
                                    }
                                }else{
                                    // Any other type posts the seat event every time and leaves
                                    // last_data alone. A later type 1 or 2 poll therefore compares
                                    // against the last polled payload, not this one.
                                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT").setData(getView().data).setData2(bean));
                                }
                            }else{
                                JUtils.ToastError(code);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                        //继续轮询
                        if (type==2) {
                            // This sits after the try block, so with type 2 the view's lunxun runs
                            // after err 0, a nonzero err or a parse error. onFailure calls it too,
                            // so one failed request does not end the cycle. Type 1 and other types
                            // fetch once.
                            getView().lunxun();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        if (type==2){
                            //继续轮询
                            getView().lunxun();
                        }
                    }
                });
    }
    //历史座位信息
    public void getCarSeatPeopleHis(PoolCarBean beans){
        // Requests the previous round, using checi minus one with the same car id: a car at checi
        // 7 asks for round 6. Only the bean passed in is used, not the view's data.
        String j = JsonManager.beanToJson(new RequestPool()
                .setCheci(beans.getCheci()-1)
                .setCheid(beans.getId())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.giftcase.example/manghe/user/getkaicheuserold")
                .jsonParams(j + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try{
                            String da=response.optString("ok","");
                            int code=response.optInt("err");
                            if (code==0){
                                PoolCarUserBean bean=JsonManager.jsonToBean(da,PoolCarUserBean.class);
                                // Code is 1 when the uid of one of the seated users is the
                                // user's id.
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_HIS").setCode(bean.hasUser(UserDataManager.newInstance().getUserInfo().getId())?1:0).setData(bean));
                            }else{
                                // A nonzero err toasts its code and posts no history event.
                                JUtils.ToastError(code);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                    }
                });
    }
    /**
     * Loads a box's detail and goods list for the pool box dialog and sends no Authorization
     * header. The uid is the user's id when logged in and an empty string otherwise; the channel
     * name and p -1 are sent along with box_type.
     */
    public void requestData(int box_type) {
        String login;
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            login = UserDataManager.newInstance().getUserInfo().getId();
        } else {
            login = "";
        }
        String j = JsonManager.beanToJson(new RequestBox()
                .setUid(login)
                .setChannel(BaseApplication.getInstance().getChannelName())
                .setBoxtype(box_type)
                .setP(-1)
        );
        JLog.e(j);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.giftcase.example/manghe/notoken/blindboxdetail3")
                .jsonParams(j + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            int code = response.optInt("err");
                            if (0 != code) {

                                JUtils.ToastError(code);
                            } else {
                                String goods = response.optString("goods", "[]");
                                String boxdetail = response.optString("boxdetail");
                                List<MangHeBoxDetailsBean> list = JsonManager.jsonToList(goods, MangHeBoxDetailsBean.class);
                                MangHeBoxBean mList = JsonManager.jsonToBean(boxdetail, MangHeBoxBean.class);
                                // The dialog gets the box and the goods first. setDataNum follows
                                // later, from the asynchronous count reply that the next line
                                // starts.
                                getView().dialogPoolBoxGoods.setData(mList,list);
                                // The count request uses the box type from the reply's boxdetail,
                                // not the box_type argument.
                                getBoxGoodsNum(mList.getBoxtype());
                                JLog.e(""+list.size());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                    }
                });
    }
    //格子余量获取
    public void getBoxGoodsNum(final int box_type) {
        // Asks for per-slot remaining counts with style 1 and sends no Authorization header.
        String json = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(box_type)
                .setStyle(1));
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.giftcase.example/manghe/notoken/getblindboxgoodscountview")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // A nonzero err and parse errors are silent here: no toast is shown
                            // and the dialog keeps its old counts.
                            int code = response.optInt("err");
                            if (code == 0) {
                                // The "ok" object is keyed by the box type as text, so box_type 3
                                // reads key "3". A missing key gives "[]", and the dialog then
                                // gets an empty list.
                                String da = response.optJSONObject("ok").optString(box_type + "", "[]");
                                JLog.e("sss====" + da);
                                List<RankNumBean> list = JsonManager.jsonToList(da, RankNumBean.class);
                                getView().dialogPoolBoxGoods.setDataNum(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
    //支付宝查单
    public void requestOrderZfb(ZfbPayBean zfb,int flag) {
       // flag_check_request2 is raised before the request and lowered on every path: success,
       // nonzero err, parse error and failure. flag 1 shows a non-cancelable progress dialog and
       // toasts a nonzero err. Any other flag checks quietly, though failure and JSON_ERROR toasts
       // still appear.
       getView().flag_check_request2=true;
        if (flag==1) {
            getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The query pairs the order number (dealno) with the "ok" value from the order reply that
        // is stored in the ZfbPayBean.
        String j = JsonManager.beanToJson(new RequestPay()
                .setDealno(zfb.getDealno())
                .setZfbdealno(zfb.getOk()));
        JLog.e(flag+"\n"+j);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.giftcase.example/manghe/user/zfbcheckorder")
                .jsonParams(j)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dismiss call runs even when flag was not 1 and no dialog was shown
                        // here.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int code = response.optInt("err");
                            // ok2, shoudan and money default to 0. Each positive value reports an
                            // install point: "5" and "7" with value 1, and "8" with the money
                            // amount itself.
                            int ok2=response.optInt("ok2",0);
                            int shoudan=response.optInt("shoudan",0);
                            int money=response.optInt("money",0);
                            if (code == 0) {
                                if (ok2>0){
                                    LhjUtlis.setOpenInstallPoint("5",1);
                                }
                                if (shoudan>0){
                                    LhjUtlis.setOpenInstallPoint("7",1);
                                }
                                if (money>0){
                                    LhjUtlis.setOpenInstallPoint("8",money);
                                }
                                // The flag is cleared before requestBoxfufei starts. The box bean
                                // and count that requestPayZfb stored on the ZfbPayBean then drive
                                // the box opening.
                                getView().flag_check_request2=false;
                                requestBoxfufei(zfb.getBoxBean(),zfb.getBuyCount());
                            }else{
                                    getView().flag_check_request2=false;
                                    if (flag==1){
                                        JUtils.ToastError(code);
                                    }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().flag_check_request2=false;
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().flag_check_request2=false;
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }
                });
    }
    //支付宝支付下单
    public void requestPayZfb(RequestPay pay) {
        // Sends the caller's RequestPay unchanged behind a non-cancelable dialog that both
        // callbacks dismiss.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String j = JsonManager.beanToJson(pay);
        JLog.e(j);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.giftcase.example/manghe/user/zfbaddorder3")
                .jsonParams(j)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int code = response.optInt("err");
                            if (code == 0) {
                                // Install point "6" is reported before parsing, so it is counted
                                // even if the next line throws.
                                LhjUtlis.setOpenInstallPoint("6",1);
                                // The whole response is parsed into a ZfbPayBean and stored on the
                                // view's zfb, which is where the bean later passed to
                                // requestOrderZfb, carrying dealno, ok, box bean and count, comes
                                // from.
                                getView().zfb= JsonManager.jsonToBean(response.toString(),ZfbPayBean.class);
                                // The stored box bean carries only the box type. Buy style is 11
                                // when getFaChe is 1 and 12 otherwise, and buy count copies the
                                // count from pay.
                                getView().zfb.setBoxBean(new MangHeBoxBean().setBoxtype(pay.getBoxtype()))
                                        .setBuyStyle(pay.getFaChe()==1?11:12).setBuyCount(pay.getCount());
                                // payfor receives the "ok" value from the order reply.
                                getView().payfor(getView().zfb.getOk());
                            }else{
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
                        JUtils.ToastError(statusCode);
                    }
                });
    }
    //开盒抽奖
    public void requestBoxfufei(@NotNull MangHeBoxBean mangHeBoxBean, int count) {
        // Opens count boxes of the given type for the current user behind a non-cancelable dialog
        // that both callbacks dismiss.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String Json = JsonManager.beanToJson(new RequestBox()
                .setCount(count)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setBoxtype(mangHeBoxBean.getBoxtype()));
        JLog.e(Json);

        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.giftcase.example/manghe/user/openblindbox")
                .jsonParams(Json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int code = response.optInt("err");
                            // "box" has no default here, while "lunbo" defaults to "[]".
                            String da = response.optString("box");
                            response.optInt("count",0);
                            String luanbo=response.optString("lunbo","[]");
                            if (code == 0) {
                                List<CabinetBean> list = JsonManager.jsonToList(da, CabinetBean.class);
                                List<MangHeBoxDetailsBean> list2=JsonManager.jsonToList(luanbo,MangHeBoxDetailsBean.class);
                                // Only the first CabinetBean is handed to BoxLoadingActivity,
                                // together with this box bean and a copy of the lunbo list, and
                                // then the cabinet refresh event is posted. An empty "box" array
                                // shows a toast instead and posts no refresh.
                                if (list.size()>0) {
                                    BoxLoadingActivity.luanchActivity(getView(), 2, 5, list.get(0), mangHeBoxBean, new ArrayList<MangHeBoxDetailsBean>(list2));
                                    //刷新仓库
                                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_GENGXIN_CABINET"));
                                }else{
                                    JUtils.Toast("结果为0");
                                }
                            }else{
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
                        // A failure goes to JUtils.toLogin with the status code and 2 instead of a
                        // toast, and the dialog is dismissed after that call.
                        JUtils.toLogin(getView(),statusCode,2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }
}
