/*
 * Wraps every content view the activity sets inside a title-bar root layout, so subclasses get a
 * toolbar without putting one in their own layouts. Both setContentView overloads go through
 * initContent, which inflates the root, builds a BaseTitleBar on its toolbar, lets the subclass
 * configure it in initTitleBar, installs the toolbar as the support action bar, then adds the
 * given view. BaseTitleBar inflates getDefaultTitleBarLayout into the toolbar and finds the back,
 * title, second-title and right views by id. The back view finishes the activity when clicked.
 */
package com.pelronex.frame.base.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelronex.frame.R;
import com.pelronex.frame.bijection.Presenter;

/**
 * 可定制的TitleBarActivity
 * 初始化了一个标题栏布局：参考{@link BeamToolBarActivity#initContent(android.view.View)} activity_title_bar
 * 允许重新定制标题布局，参考{@link BaseTitleBar#resetTitleLayoutView(android.view.View)}
 */

public abstract class  BeamToolBarActivity <T extends Presenter> extends BeamBaseActivity<T> {

    /**
     * Null until a setContentView overload runs; setUserTitle checks for this, so calling it
     * earlier does nothing.
     */
    protected BaseTitleBar mTitleBar;

    /**
     * 初始化这个标题栏
     */
    public abstract void initTitleBar(BaseTitleBar titleBar);

    @Override
    public void setContentView(View view) {
        initContent(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout's root layout_ attributes; initContent
        // supplies MATCH_PARENT for both dimensions instead.
        initContent(getLayoutInflater().inflate(layoutResID, null));
    }

    private void initContent(View view) {
        ViewGroup root = (ViewGroup)getLayoutInflater().inflate(R.layout.activity_title_bar, null);
        Toolbar toolbar = (Toolbar)root.findViewById(R.id.toolbar);
        mTitleBar = new BaseTitleBar(this, toolbar);
        // Runs before setSupportActionBar and before the content view is added to the root, so
        // subclasses can set titles and listeners here but the content is not attached yet.
        initTitleBar(mTitleBar);
        setSupportActionBar(toolbar);
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The activity's real content is the title-bar root, with the caller's view nested inside
        // it.
        super.setContentView(root);
    }

    public void setTitleBarGone(){
        mTitleBar.toolView.setVisibility(View.GONE);
    }

    public void setTitleBarVisible(){
        mTitleBar.toolView.setVisibility(View.VISIBLE);
    }

    public void setUserTitle(int stringRid) {
        if(mTitleBar!=null){
            mTitleBar.setTitleText(stringRid);
        }
    }

    public void setUserTitle(String title) {
        if(mTitleBar!=null){
            mTitleBar.setTitleText(title);
        }
    }

    /**
     * 默认标题栏布局
     */
    public int getDefaultTitleBarLayout() {
        return R.layout.layout_title;
    }

    /**
     * 标题栏
     */
    public class BaseTitleBar {

        private View.OnClickListener listener;
        private View.OnClickListener rightListener;
        public View left;
        public View center;
        public View left_center;
        public View right;
        public View centerHit1;
        public ViewGroup toolView = null;

        public BaseTitleBar(Context context, ViewGroup toolView) {
            this.toolView = toolView;
            View titleView = LayoutInflater.from(context).inflate(
                    getDefaultTitleBarLayout(), null);
            resetTitleLayoutView(titleView);
        }

        private void initTitleBar(View titleView) {
            // An id missing from the title layout leaves its field null, which is why the setters
            // below test each view first.
            left = titleView.findViewById(R.id.tv_back);
            center = titleView.findViewById(R.id.tv_title);
            left_center = titleView.findViewById(R.id.tv_title2);
            right = titleView.findViewById(R.id.btn_right);
            if (left != null)
                left.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
        }

        public void setTitleBarGone(){
            toolView.setVisibility(View.GONE);
        }

        public void setTitleText(String str){
            // Null or blank strings, such as "  ", are ignored and the current title stays; the
            // int overload has no such check.
            if((str!=null)&&(!str.trim().equals(""))){
                if((center!=null)&&(center instanceof TextView)){
                    ((TextView)center).setText(str);
                }
            }
        }
        public void setTitleText(int cid){
            // Views that exist but are not TextViews are skipped silently rather than failing on
            // the cast.
            if((center!=null)&&(center instanceof TextView)){
                ((TextView)center).setText(cid);
            }
        }

        public void setTitleText2(String str){
            if((str!=null)&&(!str.trim().equals(""))){
                if((left_center!=null)&&(left_center instanceof TextView)){
                    ((TextView)left_center).setText(str);
                }
            }
        }
        public void setTitleText2(int cid){
            if((left_center!=null)&&(left_center instanceof TextView)){
                ((TextView)left_center).setText(cid);
            }
        }

        public void setRightText(String str){
            if((str!=null)&&(!str.trim().equals(""))){
                if((right!=null)&&(right instanceof TextView)){
                    ((TextView)right).setText(str);
                }
            }
        }

        /**
         * Hiding uses INVISIBLE, not GONE, so the view keeps its space and the title does not
         * shift sideways.
         */
        public void setLeftVisible(boolean isVisble) {
            if (left != null)
                left.setVisibility(isVisble ? View.VISIBLE : View.INVISIBLE);
        }

        public void setRightVisible(boolean isVisble) {
            if (right != null)
                right.setVisibility(isVisble ? View.VISIBLE : View.INVISIBLE);
        }

        public void resetTitleLayoutView(View titleView) {
            // Clearing first keeps only one title layout in the toolbar; initTitleBar then rebinds
            // left, center, left_center and right to the new layout's views, replacing any
            // references from the old one.
            toolView.removeAllViews();
            toolView.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            initTitleBar(titleView);
        }

        public void setOnRightClickListener( View.OnClickListener listener) {
            this.rightListener = listener;
            right.setOnClickListener(listener);
        }

    }

}
