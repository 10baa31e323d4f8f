/*
 * Shows box images in a horizontal list that scrolls without end, and plays one SVGA asset per
 * item with that item's bitmap put into an image slot. getItemCount reports a huge count whenever
 * there is data, and onBindViewHolder maps each position back onto the real list with a modulo.
 * Binding loads a missing bitmap through Glide, stores it on the shared entity and refreshes the
 * item. Binding also stores the entity as the view's tag, which onViewAttachedToWindow reads later
 * to build the animation, so bind has to run before attach.
 */
package com.talvilia.box.blind.ui.function.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.MangheBitmapEntity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeBoxMenuImgAdapter extends RecyclerView.Adapter<HomeBoxMenuImgAdapter.HorizontalViewHolder> {
    /**
     * Positions that map to the same index share one entity, so a bitmap cached on it serves all
     * of them.
     */
    public List<MangheBitmapEntity> data = new ArrayList<>();
    private HomeFragment homeFragment;
    
    public HomeBoxMenuImgAdapter(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
    
    /**
     * Replaces the contents without notifying observers, so the list on screen changes only after
     * the caller sends a notify call.
     */
    public void setHorizontalDataList(List<MangheBitmapEntity> data2) {
        data.clear();
        data.addAll(data2);
    }
    
    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_box_img, parent, false);
        return new HorizontalViewHolder(view);
    }
    
    @Override
    public void onViewRecycled(@NonNull HorizontalViewHolder holder) {
        // Stops playback on recycle so a reused holder does not keep animating its old item.
        holder.item_home_box_svga.stopAnimation();
    }
    
    @Override
    public void onViewAttachedToWindow(@NonNull HorizontalViewHolder holder) {
        // The tag is the entity stored by onBindViewHolder; if its bitmap is still loading,
        // onComplete below sets no drawable.
        MangheBitmapEntity data = (MangheBitmapEntity) holder.item_home_box_svga.getTag();
        SVGAParser.Companion.shareParser().decodeFromAssets("home_doudong11.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (data != null && data.getBitmap() != null && holder.item_home_box_svga.getTag() == data) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    try {
                        // A failure to set the slot "img_135" is swallowed, and the drawable is
                        // still built without the substitution.
                        dynamicEntity.setDynamicImage(data.getBitmap(), "img_135");
                    } catch (Exception e) {
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    holder.item_home_box_svga.setImageDrawable(drawable);
                    // Shows the first frame and starts playback from it.
                    holder.item_home_box_svga.stepToFrame(0, true);
                }
            }
            
            @Override
            public void onError() {
                JLog.e("loadAnimation===onError");
            }
        }, null);
    }
    
    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        // The modulo wraps the virtual position onto the real list: with 3 entries, position 7
        // gives index 1. getItemCount returns 0 for an empty list, so the divisor is never zero
        // here.
        MangheBitmapEntity data = this.data.get(position % this.data.size());
        if (data.getBitmap() == null) {
            // Uses the application context, so the load is tied to the application rather than the
            // fragment's lifecycle.
            Glide.with(BaseApplication.getInstance().getApplication2()).asBitmap().load(data.getBoxicon()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    try {
                        data.setBitmap(resource);
                        // RecyclerView throws if it is notified while it computes a layout, so in
                        // that case the refresh is posted to run afterwards.
                        if (homeFragment.home_box_menu_rv.isComputingLayout()) {
                            homeFragment.home_box_menu_rv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the position captured at bind time is refreshed; other
                                    // positions that share this entity use the cached bitmap the
                                    // next time they bind.
                                    notifyItemChanged(position);
                                }
                            });
                        } else {
                            notifyItemChanged(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                }
                
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    
                }
                
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }
            });
        }
        holder.item_home_box_svga.setTag(data);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on any item is forwarded to the fragment's details view.
                homeFragment.home_box_details.performClick();
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE lets the list scroll as if it had no end; the real items repeat
        // through the modulo in onBindViewHolder.
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
    
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        SVGAImageView item_home_box_svga;
        
        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_home_box_svga = itemView.findViewById(R.id.item_home_box_svga);
        }
    }
}
