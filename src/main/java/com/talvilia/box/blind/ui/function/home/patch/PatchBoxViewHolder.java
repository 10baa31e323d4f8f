/*
 * Binds one box-details bean into a list row inflated from item_box_patch: two formatted text
 * lines and a half-size cover image loaded by Glide. The views are looked up once in the
 * constructor and reused on every setData call. A static helper also copies a bitmap, leaving
 * pixels of one chosen color transparent.
 */
package com.talvilia.box.blind.ui.function.home.patch;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.utils.SdfUtils;

public class PatchBoxViewHolder extends BaseViewHolder<MangHeBoxDetailsBean> {
    private TextView item_box_patch_num, item_box_patch_goods_time;
    private ImageView item_box_patch_goods_iv;

    public PatchBoxViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_box_patch);
        item_box_patch_num = $(R.id.item_box_patch_num);
        item_box_patch_goods_time = $(R.id.item_box_patch_goods_time);
        item_box_patch_goods_iv = $(R.id.item_box_patch_goods_iv);
    }


    /**
     * Weight and total block count are turned into strings before formatting, so the resource
     * pattern receives values such as "2" and "5" for its two placeholders. The end time goes
     * through SdfUtils.tenStamp2str6 first. The image URL gets a query asking for a 50 percent
     * resize, and ht_bg11 is shown only if loading fails.
     */
    @Override
    public void setData(MangHeBoxDetailsBean data) {
        super.setData(data);

        item_box_patch_num.setText(String.format(getContext().getString(R.string.home_box_details_patch_tv3), data.getWeight() + "", data.getTotalblock() + ""));
        item_box_patch_goods_time.setText(String.format(getContext().getString(R.string.home_box_details_patch_tv2), SdfUtils.tenStamp2str6(data.getEndt())));
        Glide.with(getContext()).asBitmap().load(data.getImg() + "?x-oss-process=image/resize,p_50").apply(new RequestOptions().centerCrop().error(R.mipmap.ht_bg11)).into(item_box_patch_goods_iv);
    }

    /**
     * 复制图片，与指定颜色相同的像素保持透明
     */
    private static Bitmap getAlphaBitmap(Bitmap sourceImg, int color) {
        Bitmap sourceImg2 = Bitmap.createBitmap(sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        int width = sourceImg2.getWidth();
        int height = sourceImg2.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = sourceImg.getPixel(x, y);
                // The comparison is on the full ARGB int, so a pixel that differs only in alpha is
                // still copied. Matching pixels keep the new ARGB_8888 bitmap's zeroed,
                // transparent value.
                if (pixel != color) {
                    sourceImg2.setPixel(x, y, pixel);
                }
            }
        }
        return sourceImg2;
    }

}
