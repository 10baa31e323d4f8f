/*
 * Feeds a RecyclerView with one cell per sign-in reward record, plus an optional footer cell at
 * the end for the weekly prize. setData refills the reward list from a SignBean, switches the
 * footer on and refreshes. getItemCount and isFooter then put the footer after the last record,
 * and getItemViewType picks a layout for each position. Binding sets each cell's image and caption
 * from its reward type. Tapping a box-type reward posts an EVENT_TO_BOX_POS event that carries the
 * reward value, and records flagged for animation flip from a cover image to the reward.
 */
package com.talvilia.box.blind.ui.function.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.SignBean;
import com.talvilia.box.blind.ui.model.SignRewardBean;

import java.util.ArrayList;

public class SignAdapter extends RecyclerView.Adapter {

    private static final int TYPE_FOOT = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Number of footer cells, 0 or 1; getItemCount adds it to the list size and isFooter compares
     * against it.
     */
    private int FOOT_COUNT = 0;
    Context context;
    /**
     * The SignBean last passed to setData. It stays null until setData runs, and both the footer
     * fallback and the footer's click handler read it.
     */
    SignBean data;
    /**
     * The constructor stores the caller's list itself, so setData's clear-and-refill also changes
     * the list the caller holds.
     */
    public ArrayList<SignRewardBean> list;

    public SignAdapter(Context context, ArrayList<SignRewardBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(SignBean data) {
        this.data = data;
        // Only a non-empty record list switches the footer on; an empty one leaves FOOT_COUNT at
        // whatever it already was.
        if (data.getSignRecord().size() > 0) {
            FOOT_COUNT = 1;
        }
        list.clear();
        list.addAll(data.getSignRecord());
        // Refreshes everything, because the item count and the footer may both have changed.
        notifyDataSetChanged();
    }

    public int getContentSize() {
        return list.size();
    }

    /**
     * A position is the footer when it falls in the last FOOT_COUNT slots. With 7 records and a
     * footer the count is 8, so position 7 gives 8 - 7 = 1 <= 1 and is the footer, while position
     * 6 gives 2 and is not. With FOOT_COUNT 0 the difference is at least 1, so no position is a
     * footer.
     */
    public boolean isFooter(int position) {
        return getItemCount() - position <= FOOT_COUNT ? true : false;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOT;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot_sign, parent, false);
            return new FootHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sign, parent, false);
            return new ContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so the visibility and rotation left by the
        // flip animation are not reused for another position.
        holder.setIsRecyclable(false);
        if (holder instanceof FootHolder) {
            // The footer sits at position list.size(), so position - 1 is the last record. When
            // that record's week type is positive, its week fields fill the footer; otherwise the
            // SignBean's weekAward does.
            FootHolder footHolder = (FootHolder) holder;
            //  图片
            if (list.size() > 0 && list.get(position - 1).getSctypeweek() > 0) {
                SignRewardBean data = list.get(position - 1);
                // Week types 1 and 2 show the same box image and differ only in their caption
                // template, both filled with the week count. Type 3 shows the award's own picture
                // unless its week value is 7, with a name+count caption. Any other positive type
                // shows the closed box and hides the caption.
                if (data.getSctypeweek() == 1) {
                    footHolder.item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box1);
                    footHolder.item_sign_foot_tv.setText(String.format(context.getString(R.string.home_box_details_tv8), "" + data.getScountweek()));
                    footHolder.item_sign_foot_tv.setVisibility(View.VISIBLE);
                } else if (data.getSctypeweek() == 2) {
                    footHolder.item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box1);
                    footHolder.item_sign_foot_tv.setText(String.format(context.getString(R.string.mine_sign_tv6), "" + data.getScountweek()));
                    footHolder.item_sign_foot_tv.setVisibility(View.VISIBLE);
                } else if (data.getSctypeweek() == 3) {
                    if (data.getScvalueweek() != 7) {
                        Glide.with(context)
                                .load(data.getSimgweek() + "?x-oss-process=image/resize,p_50")//oss保存原始图 ，oss加载压缩图
                                .placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2)
                                .into(footHolder.item_sign_foot_iv);
                    } else {
                        footHolder.item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box1);
                    }
                    footHolder.item_sign_foot_tv.setText((data.getScnameweek() + "+" + data.getScountweek()));
                    footHolder.item_sign_foot_tv.setVisibility(View.VISIBLE);
                } else {
                    footHolder.item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box2);
                    footHolder.item_sign_foot_tv.setText("");
                    footHolder.item_sign_foot_tv.setVisibility(View.GONE);
                }
            } else {
                // Fallback for when there are no records or the last record has no week type. Only
                // a type-3 weekAward whose value is not 7 gets a remote image; everything else
                // gets the closed box, and the caption is hidden.
                if (data != null && data.getWeekAward() != null) {
                    if (data.getWeekAward().getSctype() == 3 && data.getWeekAward().getScvalue() != 7) {
                        Glide.with(context)
                                .load(data.getWeekAward().getImg() + "?x-oss-process=image/resize,p_50")//oss保存原始图 ，oss加载压缩图
                                .placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2)
                                .into(footHolder.item_sign_foot_iv);
                    } else {
                        footHolder.item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box2);
                    }
                } else {
                    footHolder.item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box2);
                }
                footHolder.item_sign_foot_tv.setText("");
                footHolder.item_sign_foot_tv.setVisibility(View.GONE);
            }
            footHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local record declared above belongs only to its if-block, so this
                    // handler reads the SignBean field's weekAward, even when the image came from
                    // the last record.
                    if (data != null && data.getWeekAward() != null && data.getWeekAward().getSctype() == 3 && data.getWeekAward().getScvalue() > 0) {
                        RxBus.getDefault().post(new EventBusEntity<>()
                                .setMsg("EVENT_TO_BOX_POS")
                                .setCode(data.getWeekAward().getScvalue()));
                    }
                }
            });
        } else {
            // Record cells map one-to-one to list positions, because the footer, when present,
            // comes last.
            SignRewardBean data = list.get(position);
            ContentHolder contentHolder = (ContentHolder) holder;
            //  图片
            if (data.getSctype() == 3 && data.getScvalue() != 7) {
                Glide.with(context)
                        .load(data.getSimg() + "?x-oss-process=image/resize,p_50")//oss保存原始图 ，oss加载压缩图
                        .placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2)
                        .into(contentHolder.item_sign_rewar_iv);
            } else {
                // Cells without a remote image use the icon from rewardImgId, which covers types 1
                // to 3.
                contentHolder.item_sign_rewar_iv.setImageResource(rewardImgId(data.getSctype()));
            }
            //  文字
            if (data.getSctype() == 1) {
                contentHolder.item_sign_rewar_tv.setText(String.format(context.getString(R.string.home_box_details_tv8), "" + data.getScount()));
            } else if (data.getSctype() == 2) {
                contentHolder.item_sign_rewar_tv.setText(String.format(context.getString(R.string.mine_sign_tv6), "" + data.getScount()));
            } else if (data.getSctype() == 3) {
                contentHolder.item_sign_rewar_tv.setText((data.getScname() + "+" + data.getScount()));
            } else {
                contentHolder.item_sign_rewar_tv.setText("");
            }
            //  背景
            if (data.getId() > 0) {
                // A positive id marks the record as claimed: the claimed-state mark shows and the
                // cover image hides.
                contentHolder.item_sign_rewar_def.setVisibility(View.GONE);
                contentHolder.item_sign_rewar_state.setVisibility(View.VISIBLE);
            } else {
                contentHolder.item_sign_rewar_def.setVisibility(View.VISIBLE);
                contentHolder.item_sign_rewar_state.setVisibility(View.GONE);
            }
            //  点击
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only box-type rewards with a positive value react to taps, and that value is
                    // sent as the event code.
                    if (data.getSctype() == 3 && data.getScvalue() > 0) {
                        RxBus.getDefault().post(new EventBusEntity<>()
                                .setMsg("EVENT_TO_BOX_POS")
                                .setCode(data.getScvalue()));
                    }
                }
            });
            //  动画
            if (data.is_flag()) {
                // Runs on every bind of a flagged record; the flag is not changed here.
                aninal2(contentHolder.item_sign_rewar_def, contentHolder.item_sign_rewar_rl);
            }
        }
    }

    /**
     * Plays a two-stage card flip of about one second. The cover turns about the Y axis from 0 to
     * 90 degrees in 500 ms until it is edge-on. In onAnimationEnd the cover is hidden and the
     * reward layout turns from -90 back to 0 degrees in another 500 ms, and the overshoot
     * interpolator with tension 2 swings it past flat before it settles.
     */
    public void aninal2(ImageView def, RelativeLayout reward) {
        ObjectAnimator defAni = ObjectAnimator.ofFloat(def, "rotationY", 0.0F, 90.0F).setDuration(500);
        ObjectAnimator rewardAni = ObjectAnimator.ofFloat(reward, "rotationY", -90.0F, 0.0F);
        rewardAni.setDuration(500);
        rewardAni.setInterpolator(new OvershootInterpolator(2f));
        defAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Forces the starting state so the reward stays hidden while the cover turns, even
                // if an earlier bind left it visible.
                def.setVisibility(View.VISIBLE);
                reward.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Swapping visibility at the edge-on moment makes the cover seem to turn into the
                // reward.
                def.setVisibility(View.GONE);
                rewardAni.start();
                reward.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        defAni.start();
    }

    @Override
    public int getItemCount() {
        return list.size() + FOOT_COUNT;
    }

    /**
     * Returns 0, which is not a drawable id, for any type other than 1 to 3.
     */
    public static int rewardImgId(int type) {
        switch (type) {
            case 1:
                return R.mipmap.ic_sign_reward1;
            case 2:
                return R.mipmap.ic_sign_reward3;
            case 3:
                return R.mipmap.ic_sign_reward2;
        }
        return 0;
    }

    private class FootHolder extends RecyclerView.ViewHolder {
        TextView item_sign_foot_tv;
        ImageView item_sign_foot_iv;

        public FootHolder(View view) {
            super(view);
            item_sign_foot_tv = view.findViewById(R.id.item_sign_foot_tv);
            item_sign_foot_iv = view.findViewById(R.id.item_sign_foot_iv);
        }
    }

    /**
     * Holder for one record cell. The cover (def) and the reward layout (rl) are the two faces the
     * flip animation swaps.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_sign_rewar_rl;

        ImageView item_sign_rewar_iv, item_sign_rewar_state, item_sign_rewar_def;
        TextView item_sign_rewar_tv;

        public ContentHolder(View view) {
            super(view);
            item_sign_rewar_rl = view.findViewById(R.id.item_sign_rewar_rl);
            item_sign_rewar_def = view.findViewById(R.id.item_sign_rewar_def);
            item_sign_rewar_state = view.findViewById(R.id.item_sign_rewar_state);
            item_sign_rewar_iv = view.findViewById(R.id.item_sign_rewar_iv);
            item_sign_rewar_tv = view.findViewById(R.id.item_sign_rewar_tv);
        }
    }
}
