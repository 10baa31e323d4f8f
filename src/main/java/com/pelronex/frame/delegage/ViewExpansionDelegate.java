/*
 * Progress-dialog operations for a BeamBaseActivity, obtained through
 * Bean.createViewExpansionDelegate.
 */
package com.pelronex.frame.delegage;

/**
 * Activity 的界面扩展：进度对话框
 */
public abstract class ViewExpansionDelegate {

    public abstract void showProgressDialog(String title);

    /**
     * 没有显示时什么也不做
     */
    public abstract void dismissProgressDialog();
}
