/*
 * Provides a list row that inflates item_empty_1dp and binds nothing beyond the base class. It
 * also holds static lookups that turn a goods rank into a label string or into one of three
 * drawable families. Each lookup handles ranks 2 through 5 explicitly and maps every other value,
 * including 0, 1 and negatives, to its tier-1 resource.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;

public class BoxDetailsViewHolder extends BaseViewHolder<MangHeBoxDetailsBean> {

    /**
     * The activity argument is not stored, and the row only inflates the empty layout.
     */
    public BoxDetailsViewHolder(BoxDetailsActivity activity, ViewGroup parent) {
        super(parent, R.layout.item_empty_1dp);
    }

    @Override
    public void setData(MangHeBoxDetailsBean data) {
        super.setData(data);

    }


    /**
     * Needs a non-null context to resolve the string. For example, rank 4 gives
     * home_box_details_tv15 and rank 9 gives home_box_details_tv12.
     */
    public static String boxOpenGoodsLvDesc(Context context, int rank) {
        if (rank == 2) {
            return context.getString(R.string.home_box_details_tv13);
        } else if (rank == 3) {
            return context.getString(R.string.home_box_details_tv14);
        } else if (rank == 4) {
            return context.getString(R.string.home_box_details_tv15);
        } else if (rank == 5) {
            return context.getString(R.string.home_box_details_tv16);
        }
        return context.getString(R.string.home_box_details_tv12);
    }

    public static int boxOpenGoodsLvIcon(int rank) {
        if (rank == 2) {
            return R.mipmap.ic_gem_2;
        } else if (rank == 3) {
            return R.mipmap.ic_gem_3;
        } else if (rank == 4) {
            return R.mipmap.ic_gem_4;
        } else if (rank == 5) {
            return R.mipmap.ic_gem_5;
        }
        return R.mipmap.ic_gem_1;
    }

    /**
     * Follows the same rank rule as boxOpenGoodsLvIcon but returns the ic_gem_111 family, so rank
     * 3 gives ic_gem_333.
     */
    public static int boxOpenGoodsLvIcon2(int rank) {
        if (rank == 2) {
            return R.mipmap.ic_gem_222;
        } else if (rank == 3) {
            return R.mipmap.ic_gem_333;
        } else if (rank == 4) {
            return R.mipmap.ic_gem_444;
        } else if (rank == 5) {
            return R.mipmap.ic_gem_555;
        }
        return R.mipmap.ic_gem_111;
    }

    /**
     * BoxGoodsAdapter uses this for its horizontal cards. Rank 5 gives ic_box_details_txt_5, and
     * any unmatched rank gives ic_box_details_txt_1.
     */
    public static int boxOpenGoodsLvIcon3(int rank) {
        if (rank == 2) {
            return R.mipmap.ic_box_details_txt_2;
        } else if (rank == 3) {
            return R.mipmap.ic_box_details_txt_3;
        } else if (rank == 4) {
            return R.mipmap.ic_box_details_txt_4;
        } else if (rank == 5) {
            return R.mipmap.ic_box_details_txt_5;
        }
        return R.mipmap.ic_box_details_txt_1;
    }

}
