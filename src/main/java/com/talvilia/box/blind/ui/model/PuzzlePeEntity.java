/*
 * Groups four Android views so one object can be passed around per entry: a talk container, a
 * talk_tv TextView, a TextView held as zk and an ImageView. Setters return this for chaining.
 * Unlike the data beans it is not Serializable, and getters return null until a view is set.
 */
package com.talvilia.box.blind.ui.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PuzzlePeEntity {
    private TextView talk_tv;
    private TextView zk;
    private ImageView img;
    private View talk;

    public View getTalk() {
        return talk;
    }

    public PuzzlePeEntity setTalk(View talk) {
        this.talk = talk;
        return this;
    }

    public TextView getTalk_tv() {
        return talk_tv;
    }

    public PuzzlePeEntity setTalk_tv(TextView talk_tv) {
        this.talk_tv = talk_tv;
        return this;
    }

    public TextView getZk() {
        return zk;
    }

    public PuzzlePeEntity setZk(TextView zk) {
        this.zk = zk;
        return this;
    }

    public ImageView getImg() {
        return img;
    }

    public PuzzlePeEntity setImg(ImageView img) {
        this.img = img;
        return this;
    }
}
