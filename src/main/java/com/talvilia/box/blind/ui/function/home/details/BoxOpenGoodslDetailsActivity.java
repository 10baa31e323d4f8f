/*
 * Shows one item's details: a looping image carousel with a page counter, and a list of detail
 * entries below it. luanchActivity packs the item into the Intent, getExtra reads it back, and
 * initView finds the views. initData then fills the carousel and the list, so it needs getExtra
 * and initView to have run before it, because it reads the item and the views they set. Carousel
 * autoplay starts in onStart and stops in onStop, so it only runs while the screen is visible.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.common.BannerIntegralDetailsViewHolder;
import com.talvilia.box.blind.ui.function.common.IntegralDetailsImgTxtAdapter;
import com.talvilia.box.blind.ui.function.common.PhotoProViewActivity;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:盲盒开启商品详情
 */
@RequiresPresenter(BoxOpenGoodslDetailsActivityPresenter.class)
public class BoxOpenGoodslDetailsActivity extends BeamToolBarActivity<BoxOpenGoodslDetailsActivityPresenter> {

    /**
     * Carousel view; it stays null until initView assigns it, which is why onStart and onStop
     * check it before using it.
     */
    private Banner integral_details_banner;
    /**
     * Counter shown as "current/total", for example "2/5", and updated on every page change.
     */
    private TextView integral_details_page;
    /**
     * Container for the detail section; it is shown or hidden depending on whether the item has
     * any detail entries.
     */
    private LinearLayout integral_details_img_txt_ll;
    private RecyclerView integral_details_img_txt_rv;

    /**
     * Item read from the Intent in getExtra; if the extra is missing it is null, and initData then
     * fails with a NullPointerException.
     */
    MangHeBoxDetailsBean mangHeBoxDetailsBean;

    /**
     * Created only when the item has at least one detail entry; otherwise it stays null.
     */
    private IntegralDetailsImgTxtAdapter integralAdapter;

    /**
     * @param mangHeBoxDetailsBean 商品信息
     * @param todo                 随 "todo" 附加数据传入
     */
    public static void luanchActivity(Context context, MangHeBoxDetailsBean mangHeBoxDetailsBean, int todo) {
        // The extra keys used here must match the keys read back in getExtra.
        Intent intent = new Intent(context, BoxOpenGoodslDetailsActivity.class);
        intent.putExtra("todo", todo);
        // Passed as a Serializable extra, which is why getExtra reads it back with
        // getSerializableExtra and a cast.
        intent.putExtra("mangHeBoxDetailsBean", mangHeBoxDetailsBean);
        context.startActivity(intent);
    }


    @Override
    public void onStart() {
        // Restarts carousel autoplay each time the screen becomes visible again, for example on
        // return from the photo viewer.
        super.onStart();
        //开始轮播
        if (integral_details_banner != null) integral_details_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        // Stops autoplay while the screen is hidden, so the carousel does not keep paging in the
        // background.
        super.onStop();
        //结束轮播
        if (integral_details_banner != null) integral_details_banner.stopAutoPlay();
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.integral_details_tv1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改状态栏颜色
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_box_open_goods_details);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void getExtra() {
        super.getExtra();
        //获取商品详情数据
        mangHeBoxDetailsBean = (MangHeBoxDetailsBean) getIntent().getSerializableExtra("mangHeBoxDetailsBean");
    }

    @Override
    public void initView() {
        super.initView();
        // Looks up the views in activity_box_open_goods_details; the fields keep integral_ names
        // but point at box_open_goods_details ids.
        integral_details_banner = get(R.id.box_open_goods_details_banner);
        integral_details_page = get(R.id.box_open_goods_details_page);
        integral_details_img_txt_ll = get(R.id.box_open_goods_details_img_txt_ll);
        integral_details_img_txt_rv = get(R.id.box_open_goods_details_img_txt_rv);
        LinearLayout explainLayout = get(R.id.box_open_goods_details_explain_ll);
        TextView explainView = get(R.id.box_open_goods_details_explain);

    }


    private void test() {
        ArrayList<String> list = new ArrayList<>();
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1Coh4qdv6wlUkVsh0WEknDpxic2CiaEBm4GzJ1mG57Uq2ztxxBhfAf8sr3Q/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1Co0ZM1LcGxSjyZVtccJX1zJ5fa9JoicK8HNpnQszEbV9f3lNj4az3dDSA/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CopbI4xBgrsNjPWCXTGuwyPNuO9F4gTm4unJ5CToWO9HhaRSh4lO4nJA/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CofAAAhRI6rmJcrE3pfASwOgMNibyate9b5IEQGsoWHUqSoLZ3ficCffLg/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoTKF9ToBibpolG305eicqBpjuWrpJ232dJMEshOsSEYcjOV5uicau7gC8Q/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoXmZkLUfEicloZOaRszoRnJX87bKIpuE8afEiaEvrpLicf19fIJ8nqqV4w/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoibL1borhpNuHIHjnxkTWVSibG3nuOicL42ADCJKGzyL83oSRJyib1WAYIw/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoU36ClMa2YcibL581u1YSn570omIURmNliaxv9DbX7HxUE0djOX19rrZA/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoFurJUR6VCxk0DhrG9O7tCnXzsFe5EyvEaUSgx5Jy6CmUPtvcQh3Pwg/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoFa3EUSq1ibn8wsiaU8a4XJOyMIajzWLluzJQQmKPicHoBvMPhAmMmD6hQ/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoACXCsTiafcCUeAzBGFtL04dnCySThibowXkYFTibnEHBTxq0kMTRDwlpg/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoftQZoYYzDDuJRLLGRCsSOHXWLr1EdGgHhZJDFuMF0tsE8ROxpnqibibQ/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1Coyj1VSEpiaoVJErjCmmdoicc5kaPwlRHAZgLjCxCYv2XoickFCbCcMo9eg/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoR4rtTUQnibHSphrL8yeAcWKwI6MprmBoZ4JfMB7WtvOK0DRW9bhTDqg/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoO6pJyW3Tiaoh8ECkZH6LYDibiaEcKMC0QMmL1GlH1Jy9uaTrjOOk67Ribg/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoUgrtiaMqUZaCIAA4zkyLRynyYBwqWjvxQlWj5tsq27DkwibqtticHBFsQ/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoYeJSibgy37Zrb5Re9N5RzFUz0ibOU1dXPbzcsbib5gK6ETevlhRh7B5Pg/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoV0mI06ia4NrzDZdV9vbItlNyoP2MzEM3VZkiaDnDEfOnWdxuPa79fszQ/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoxrN8C2lic8s22eF9nmQ9zibsdmhF9d3rsEzEBSjqhRRNfX2GbMAG0Vsw/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CoYuWeX2eVeY2bNpxF7NOL2OdUrf0yiaZQvzXM8SQOibBPc6FicxlIAkjXA/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        list.add("https://mmbiz.qpic.cn/mmbiz_jpg/8ib30vsyFibhrun8dicC9DnZ0AElkv6d1CofbTlRV7MJpM1YfRN3ELR7B18ian8mhAGPwIOBcbptm43MAOAfl2ggHA/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1&wx_co=1");
        mangHeBoxDetailsBean.setDetail(list);
    }

    @Override
    public void initData() {
        super.initData();

        // The image list must be non-null, because initBanner reads its size straight away.
        initBanner(mangHeBoxDetailsBean.getImage());
        initImgTxtRv();
    }

    private void initImgTxtRv() {
        // The detail list must be non-null. When it is empty the section is set to GONE, so it
        // takes up no space at all.
        if (mangHeBoxDetailsBean.getDetail().size() > 0) {
            integral_details_img_txt_ll.setVisibility(View.VISIBLE);
            integralAdapter = new IntegralDetailsImgTxtAdapter(this);
            // The layout manager and adapter are attached before the data is handed over; a
            // default LinearLayoutManager lays rows out vertically.
            integral_details_img_txt_rv.setLayoutManager(new LinearLayoutManager(this));
            integral_details_img_txt_rv.setAdapter(integralAdapter);
            // Hands the item's detail list to the adapter, which then fills the rows.
            integralAdapter.setHorizontalDataList(mangHeBoxDetailsBean.getDetail());
        } else {
            integral_details_img_txt_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setListener() {
        super.setListener();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    // 初始化样式轮播
    public void initBanner(ArrayList<String> bannerData) {
        // banner页码显示为1/2形式
        integral_details_page.setVisibility(bannerData.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // With 3 images the counter starts as "1/3"; with none it reads "/0", but the counter is
        // INVISIBLE, so it still keeps its space.
        integral_details_page.setText((bannerData.size() > 0 ? "1" : "") + "/" + bannerData.size());
        // Builder chain: autoplay, looping and a 3000 ms delay, then pages bound through the view
        // holder and the listeners. The carousel only begins once start() is called at the end of
        // this method.
        integral_details_banner.setAutoPlay(true)//自动轮播
                .setLoop(true)// 设置是否循环播放
                .setDelayTime(3000)//设置时间
                .setBannerAnimation(Transformer.Default)//设置轮播样式
                .setPages(bannerData, new BannerIntegralDetailsViewHolder())
                .setBannerStyle(0)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(List list, int position) {
                        // Opens the photo viewer with the whole image list and the tapped
                        // position, so the viewer can page through every image.
                        PhotoProViewActivity.luanchActivity(BoxOpenGoodslDetailsActivity.this, 0, position, bannerData);
                    }
                })// 设置点击监听
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Left empty; only page selection matters for the counter.
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Treats i as a zero-based index into bannerData: for example, i = 1 with
                        // 5 images gives "2/5".
                        integral_details_page.setText((i + 1) + "/" + bannerData.size());
                    }

                    // Left empty; scroll state does not affect the counter.
                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

        //开始调用的方法，启动轮播图。
        integral_details_banner.start();

    }

}
