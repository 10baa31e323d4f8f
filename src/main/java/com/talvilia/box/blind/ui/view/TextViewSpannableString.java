package com.talvilia.box.blind.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;

/**
 * The "I have read and agree to the user agreement and the privacy policy" text, with both terms
 * blue and tappable (user agreement: WebViewCommonActivity 2, privacy policy: 1), as DialogSplash
 * does. The TextView needs LinkMovementMethod for the taps.
 */
public class TextViewSpannableString extends SpannableString {

    public TextViewSpannableString(Context context) {
        super(context.getString(R.string.util_agree_tip, context.getString(R.string.tip_comment_1), context.getString(R.string.tip_comment_2)));
        link(context, context.getString(R.string.tip_comment_1), 2);
        link(context, context.getString(R.string.tip_comment_2), 1);
    }

    private void link(final Context context, String term, final int todo) {
        int start = toString().indexOf(term);
        int end = start + term.length();
        setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_blue_00)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebViewCommonActivity.luanchActivity(context, todo);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
