/*
 * Shows a centered two-page consent dialog that cannot be cancelled; its body texts contain two
 * tappable phrases that open WebViewCommonActivity. The first page shows the scrolling content,
 * and its left button switches to the second page. On the second page the left button cancels and
 * the right button returns to the first page, while the right button on the first page submits. No
 * field holds the current page: onClick reads the left button's text, which setHightType writes,
 * to decide what each tap means.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;

public class DialogSplash extends Dialog implements View.OnClickListener {

    private TextView dialog_splash_title, dialog_splash_content, dialog_splash_left, dialog_splash_right,dialog_splash_content2;

    SplashListener splashListener;
    Context context;

    public interface SplashListener {
        void submit();

        void cancel();
    }

    public DialogSplash(@NonNull Context context, SplashListener splashListener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.splashListener = splashListener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    private void initalize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_splash, null);
        dialog_splash_title = (TextView) view.findViewById(R.id.dialog_splash_title);
        dialog_splash_content = (TextView) view.findViewById(R.id.dialog_splash_content);
        dialog_splash_content2 = (TextView) view.findViewById(R.id.dialog_splash_content2);
        dialog_splash_left = (TextView) view.findViewById(R.id.dialog_splash_left);
        dialog_splash_left.setOnClickListener(this);
        dialog_splash_right = (TextView) view.findViewById(R.id.dialog_splash_right);
        dialog_splash_right.setOnClickListener(this);
        dialog_splash_content.setMovementMethod(LinkMovementMethod.getInstance());//响应链接必须添加的一句话
        // A transparent highlight hides the colored block the link movement method would draw
        // behind a tapped span.
        dialog_splash_content.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        dialog_splash_content2.setMovementMethod(LinkMovementMethod.getInstance());//响应链接必须添加的一句话
        dialog_splash_content2.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        setContentView(view);
        initWindow(context);

        //设置样式
        dialog_splash_content2.setText(setHight(getContext().getString(R.string.splash_tip3, getContext().getString(R.string.tip_comment_1), getContext().getString(R.string.tip_comment_2))));
        dialog_splash_content.setText(setHight(getContext().getString(R.string.splash_tip, getContext().getString(R.string.tip_comment_1), getContext().getString(R.string.tip_comment_2))));

        // Runs after setContentView because setHightType looks views up through the dialog's
        // content view; type 0 selects the first page.
        setHightType(0);
    }


    /**
     * Click target for one phrase; the phrase text itself identifies which page to open.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link drawing without calling super, so the default link color
            // and underline are not applied and the ForegroundColorSpan from setHight supplies the
            // color.
            ds.setUnderlineText(false);//去掉下划线
            ds.clearShadowLayer();
        }

        @Override
        public void onClick(View widget) {
            // The phrase is compared with the resources again at click time; a phrase matching
            // neither does nothing, and the integers 2 and 1 are passed through to
            // WebViewCommonActivity as given.
            if (clickString.equals(getContext().getString(R.string.tip_comment_1))) {
                WebViewCommonActivity.luanchActivity(getContext(), 2);
            } else if (clickString.equals(getContext().getString(R.string.tip_comment_2))) {
                WebViewCommonActivity.luanchActivity(getContext(), 1);
            }
        }
    }

    /**
     * Precondition: source must contain both phrases, since indexOf returns -1 for a missing one
     * and setSpan then receives a negative start and throws. Only the first occurrence of each
     * phrase is styled. Example: a phrase at index 10 with length 6 gets its color and click spans
     * over [10, 16).
     */
    public SpannableString setHight(String source) {
        String comment1 = getContext().getString(R.string.tip_comment_1);
        String comment2 = getContext().getString(R.string.tip_comment_2);
        SpannableString spannableString = new SpannableString(source);
        int comment1_start = spannableString.toString().indexOf(comment1);
        int comment2_start = spannableString.toString().indexOf(comment2);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_blue_00)), comment1_start, comment1_start + comment1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_blue_00)), comment2_start, comment2_start + comment2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new TextViewURLSpan(comment1), comment1_start, comment1_start + comment1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextViewURLSpan(comment2), comment2_start, comment2_start + comment2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Type 2 selects the second page and any other value the first. Besides the title, it rewrites
     * the left button text that onClick later compares, so both must use the same string
     * resources.
     */
    public void setHightType(int type) {
        if (type == 2) {
            dialog_splash_title.setText(getContext().getString(R.string.splash_tip2));
            dialog_splash_left.setText(getContext().getString(R.string.splash_tv5));
        } else {
            dialog_splash_title.setText(getContext().getString(R.string.splash_tv4));
            dialog_splash_left.setText(getContext().getString(R.string.splash_tv3));
        }
        // The two bodies swap places: content2 shows only on page 2, and the scroll container only
        // on the other page.
        findViewById(R.id.dialog_splash_content2).setVisibility(type==2?View.VISIBLE:View.GONE);
        findViewById(R.id.dialog_splash_content_sv).setVisibility(type==2?View.GONE:View.VISIBLE);
    }


    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        //指定宽度
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_splash_left:
                // Left text splash_tv3 marks the first page, so this moves to the second page
                // instead of cancelling.
                if(dialog_splash_left.getText().equals(getContext().getString(R.string.splash_tv3)) ) {
                    setHightType(2);
                } else {
                    if (splashListener != null) {
                        splashListener.cancel();
                    }
                }
                break;
            case R.id.dialog_splash_right:
                // Left text splash_tv5 marks the second page, where the right button goes back
                // instead of submitting. Neither callback dismisses the dialog; that is left to
                // the listener.
                if(dialog_splash_left.getText().equals(getContext().getString(R.string.splash_tv5))) {
                    setHightType(0);
                } else {
                    if (splashListener != null) {
                        splashListener.submit();
                    }
                }
                break;
        }
    }
}
