/*
 * Drives the points-mall list screen. A refresh sends three separate POSTs for the banner, the
 * marquee records and the box configuration. The category list is requested only after the box
 * request finishes, whether it succeeds or fails. Category goods come back keyed by the ids in the
 * view's pe list, and each non-empty category becomes one row. setBoxData then places rows built
 * from the box adapter's data between those rows, cycling through the boxes with the view's
 * box_pos counter. Results are written straight into IntegralFragment fields (flag_seckill,
 * paixutype, goodstype, box_pos), and rows go to the base presenter's refresh subscriber.
 */
package com.talvilia.box.blind.ui.function.integral;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.function.integral.seckill.SeckillMenuActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.PaixuEntity;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IntegralFragmentPresenter extends BeamListFragmentPresenter<IntegralFragment, IntegralBean> implements
        RecyclerArrayAdapter.OnItemClickListener {

    /**
     * The banner and marquee load in parallel. The category list is not requested here because
     * requestBoxData calls requestData(5) from both of its callbacks. That way rows are built only
     * after the box adapter has the box data that setBoxData interleaves.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getIntegralBanner();
        getPmdData();
        requestBoxData();
    }

    @Override
    protected void onCreateView(IntegralFragment view) {
        super.onCreateView(view);
        // Row clicks come back to onItemClick; clicks on the goods tiles inside a row are handled
        // by IntegralViewHolder instead.
        getAdapter().setOnItemClickListener(this);
    }

    /**
     * Chooses a screen by row kind. A flagged row with a box opens the box details, and the row
     * with id 100 opens the seckill menu. Every other row, including a flagged row whose box is
     * null, opens the category screen for its id.
     */
    @Override
    public void onItemClick(int position) {
        IntegralBean bean = getAdapter().getItem(position);
        if (bean.is_flag() && bean.get_mhbox() != null) {
            BoxDetailsActivity.luanchActivity(getView().getContext(), 0, bean.get_mhbox());
        } else {
            if (bean.getId() == 100) {
                SeckillMenuActivity.luanchActivity(getView().getContext(),0);
            } else {
                IntegralCategoryActivity.luanchActivity(getView().getContext(), bean.getId());
            }
        }
    }

    /**
     * Loads all category goods and turns them into list rows. PATH only decides whether the
     * callbacks also release the swipe-refresh layout and expand the app bar. requestBoxData
     * passes 5, so refreshes started by onRefresh do both, on success and on failure.
     */
    public void requestData(int PATH) {
        // Cleared before each request so the flag reflects only the latest response; the success
        // callback sets it again when category 100 has goods.
        getView().flag_seckill = false;
        String paramsJson = JsonManager.beanToJson(new RequestIntegral().setMiaosha(1));
        JLog.e(paramsJson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/getallgoodsview")
                .jsonParams(paramsJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            JSONObject json = response.optJSONObject("ok");
                            if (err == 0) {//获取成功
                                List<IntegralBean> categoryList = new ArrayList<>();
                                // Rows follow the order of the view's pe list, not the order of
                                // keys in the response. With an empty pe list or a missing ok
                                // object, the result is an empty list.
                                if (json != null && getView().pe.size() > 0) {
                                    for (PaixuEntity entity : getView().pe) {
                                        // Each category's goods sit in the ok object under its id
                                        // as a string key. A missing key yields an empty list, so
                                        // that category is skipped below.
                                        List<IntegralBean> goodsList = JsonManager.jsonToList(json.optString(entity.getId() + "", "[]"), IntegralBean.class);
                                        if (entity.getId() != 0) {//排除id等于0
                                            if (goodsList.size() > 0) {
                                                if (entity.getId() == 100) {//秒杀单独处理  秒杀不添加广告位
                                                    getView().flag_seckill = true;
                                                }
                                                categoryList.add(new IntegralBean().setId(entity.getId()).set_goodsList(goodsList));
                                            }
                                        }
                                    }
                                }
                                JLog.e(getView().flag_seckill + "aaa" + categoryList.size() + "===");
                                if (categoryList.size() > 0) {
                                    // Box rows are interleaved only when at least one category was
                                    // found. The first row is held out of the interleaving only
                                    // when category 100 has goods and there is at least one other
                                    // category; see setBoxData.
                                    List<IntegralBean> mBeanlist = setBoxData(categoryList, getView().flag_seckill && categoryList.size() > 1);
                                    JLog.e("aaa" + mBeanlist.size() + "===");
                                    getRefreshSubscriber().onNext(mBeanlist);//普通列表加载界面
                                } else {
                                    getRefreshSubscriber().onNext(new ArrayList<>());//普通列表加载界面
                                }
                            } else {
                                // A non-zero err still delivers an empty list, so the list shows
                                // its empty state. The error state is used only for parse failures
                                // and network failures.
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);//数据请求网络数据失败界面
                        }
                        // Runs after the list has been fed, whether parsing succeeded or threw.
                        if (PATH == 5) {
                            getView().integral_srl.setRefreshing(false);
                            getView().integral_srl.setEnabled(true);
                            getView().app_bar_layout.setExpanded(true);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getRefreshSubscriber().onError(null);//数据请求网络数据失败界面
                        if (PATH == 5) {
                            getView().integral_srl.setRefreshing(false);
                            getView().integral_srl.setEnabled(true);
                            getView().app_bar_layout.setExpanded(true);
                        }
                    }
                });
    }

    /**
     * 按排序和类目请求商品
     */
    public void requestData(int page, int paixutype, int goodstype) {
        // Builds the request from the sort type, the goods type and the current user's id; the
        // goods come back as an array under p2.
        String json = JsonManager.beanToJson(new RequestIntegral().setP(0).setSorttype(paixutype).setGoodstype(goodstype).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(page + json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/goodspage")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        int err = response.optInt("err");
                        if (err == 0) {
                            // The view's sort and goods type are updated only after a successful
                            // response. After an error or a network failure, the view keeps the
                            // filter of the last list that loaded.
                            getView().paixutype = paixutype;
                            getView().goodstype = goodstype;
                            getRefreshSubscriber().onNext(JsonManager.jsonToList(response.optString("p2", "[]"), IntegralBean.class));
                        } else {
                            JUtils.ToastError(err);
                            getRefreshSubscriber().onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * 商品详情
     */
    public void requestDetails(IntegralBean bean) {
        // Opens details through BaseApplication with the bean's id, false and 0, the same call the
        // view holder makes for tile clicks.
        BaseApplication.getInstance().requestGoodsDetailsIntegral(getView().getActivity(), bean.getId(), false, 0);
    }

    /**
     * 获取商城轮播
     */
    public void getIntegralBanner() {

        String paramsJson = JsonManager.beanToJson(new RequestIntegral().setStyle(900));
        JLog.e(paramsJson);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/getlunbo")
                .jsonParams(paramsJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // err defaults to 0 here, so a response without err counts as success
                            // and ok, defaulting to an empty array, is handed to the banner.
                            int err = response.optInt("err", 0);
                            String ok = response.optString("ok", "[]");
                            if (err == 0) {//获取成功
                                List<AdvIntegralBean> mBeanlist = JsonManager.jsonToList(ok, AdvIntegralBean.class);
                                getView().initBanner(mBeanlist);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures are only logged; initBanner is not called.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Only delegates to the base presenter; no further page is requested here.
        super.onLoadMore();
    }

    /**
     * 按顺序循环取盲盒数据填充条目
     */
    public IntegralBean addIntebralBean(List<MangHeBoxBean> list, IntegralBean tBean) {
        // Takes boxes in order and wraps to the first once box_pos passes the end. box_pos lives
        // on the view, so the cycle continues across calls and refreshes: with 3 boxes, successive
        // calls use boxes 0, 1, 2, 0, 1. The list must not be empty; setBoxData checks this before
        // calling.
        if (getView().box_pos + 1 > list.size()) {
            getView().box_pos = 0;
        }
        // Copies the box's price into oldscore, its buy count into score and its icon into
        // imageout, which the view holder reads for its box card. The true flag marks the row as a
        // box item for onItemClick and the view holder.
        tBean.set_flag(true).set_mhbox(list.get(getView().box_pos)).setName(list.get(getView().box_pos).getName()).setOldscore(list.get(getView().box_pos).getPrice()).setScore(list.get(getView().box_pos).getBuyCnt()).setImageout(list.get(getView().box_pos).getBoxicon());
        getView().box_pos++;
        return tBean;
    }

    /**
     * 在类目列表中插入盲盒条目
     */
    public List<IntegralBean> setBoxData(List<IntegralBean> mBeanlist, boolean isSeckill) {
        // Works on a copy, so the caller's list is not changed. When isSeckill is set, the first
        // row is held out here and put back at index 0 after interleaving, so no box lands before
        // it.
        List<IntegralBean> beans = new ArrayList<>(mBeanlist);
        if (isSeckill) {
            beans.remove(0);
        }

        // A snapshot of the adapter's box data; with no adapter or no boxes, the rows are returned
        // without box items.
        List<MangHeBoxBean> oldlist = new ArrayList<>();
        if (getView().integralBoxMenuAdapter != null) {
            oldlist.addAll(getView().integralBoxMenuAdapter.data);
        }

        // size is the final list length when two box rows follow each full pair of category rows.
        // Four categories give 8: c0 c1 b b c2 c3 b b. Three give 5: c0 c1 b b c2, so a trailing
        // single category gets no boxes. One category gives 1, and nothing is inserted.
        int size = 0;
        if (beans.size() % 2 == 0) {//偶数
            size = beans.size() * 2;
        } else {
            size = beans.size() * 2 - 1;
        }
        if (oldlist.size() > 0 && size > 0) {
            for (int i = 0; i < size; i++) {
                // Indices 0 and 1 of each group of four are category rows already in place;
                // indices 2 and 3 receive a new box row. Each insert index is at most the current
                // list size, so add(i, …) stays in range.
                if (i % 4 == 0 || i % 4 == 1) {

                } else {
                    IntegralBean integralBean = new IntegralBean();
                    beans.add(i, addIntebralBean(oldlist, integralBean));
                }
            }
        }
        if (isSeckill) {
            beans.add(0, mBeanlist.get(0));
        }
        return beans;
    }

    /**
     * Sends the app channel, the new-user flag and the current user's id. It hands the returned
     * conf array to the box adapter, then starts the category request in every case.
     */
    public void requestBoxData() {
        String paramsJson = JsonManager.beanToJson(new RequestBox().setChannel(BaseApplication.getInstance().getChannelName()).setXinren(1).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/getblindboxconf3")
                .jsonParams(paramsJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("conf", "[]");
                            if (err == 0) {//获取成功
                                List<MangHeBoxBean> mBoxBeanlist = JsonManager.jsonToList(ok, MangHeBoxBean.class);
                                // Without an adapter the box data is dropped, and setBoxData then
                                // inserts no box rows.
                                if (getView().integralBoxMenuAdapter != null)
                                    getView().integralBoxMenuAdapter.setHorizontalDataList(mBoxBeanlist);//请求接口成功的盲盒数据
                            } else {//获取失败
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                        // Placed after the try block so the category list loads even when the box
                        // response has an error or fails to parse. In that case it interleaves
                        // whatever box data the adapter already holds.
                        requestData(5);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        requestData(5);
                    }
                });
    }


    /**
     * 请求后台数据   获取跑马灯
     */
    public void getPmdData() {
        final String paramsJson = JsonManager.beanToJson(new RequestBox().setBoxtype(0).setNum(30));
        JLog.e(paramsJson);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/getbuyrecord")
                .jsonParams(paramsJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok", "[]");
                            // num comes back alongside the records and is passed to initbarrage
                            // together with them.
                            int num = response.optInt("num", 0);
                            int err = response.optInt("err");
                            if (err == 0) {//获取成功
                                List<PmdBean> mPmdBeanlist = JsonManager.jsonToList(ok, PmdBean.class);
                                if (mPmdBeanlist.size() > 0) {
                                    // The old barrage is destroyed only when new records arrived,
                                    // so an empty or failed response leaves the current marquee
                                    // untouched.
                                    if (getView().view_integral_barrage!=null)
                                    getView().view_integral_barrage.onDestroy();
                                    getView().initbarrage(mPmdBeanlist, num);
                                }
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
}
