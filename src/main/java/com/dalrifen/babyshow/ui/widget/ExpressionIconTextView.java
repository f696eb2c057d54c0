/*
 * TextView that shows emoticon images in place of bracketed tags. Each setText call copies the
 * text into a SpannableStringBuilder, runs addIcons over it and passes the result on. addIcons
 * looks up each matched tag in Emoji.emojiResIds and covers it with an EmoticonSpan of iconSize
 * pixels. iconSize is read once at construction from a styled attribute and defaults to the text
 * size.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.EmoticonSpan;
import com.dalrifen.babyshow.data.bean.Emoji;
import com.dalrifen.babyshow.util.AppLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionIconTextView extends TextView {
    private int iconSize;

    public ExpressionIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readIconSize(attrs);
    }

    public static void addIcons(Context context, Spannable spannable, int iconSize) {
        Pattern expressionTag = Pattern.compile("\\[[\u4e00-\u9fa5]{1,3}\\]");
        Matcher matcher = expressionTag.matcher(spannable);
        while (matcher.find()) {
            String symbolString = matcher.group();
            Integer emoji_resId = (Integer) Emoji.emojiResIds.get(symbolString);
            // A tag with no entry, or one mapped to 0, stays as plain text.
            if (emoji_resId != null && emoji_resId != 0) {
                EmoticonSpan span = new EmoticonSpan(context, emoji_resId, iconSize);
                // end equals matcher.end(); with INCLUSIVE_EXCLUSIVE, text inserted at the tag's
                // start joins the span and text after it does not.
                int end = matcher.start() + symbolString.length();
                spannable.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Both branches start from the text size; with attributes, index 0 of the styleable overrides
     * it, truncated to an int.
     */
    private void readIconSize(AttributeSet attrs) {
        if (attrs == null) {
            iconSize = (int)getTextSize();
        } else {
            iconSize = (int)getTextSize();
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExpressionIconTextView);
            iconSize = (int)ta.getDimension(0, getTextSize());
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The duration of each measure pass is logged at info level.
        long start = System.currentTimeMillis();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppLog.logInfo("ExpressionIcon:","onMeasure:" + (System.currentTimeMillis() - start));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text becomes empty, so neither the builder nor the pattern ever sees null.
        SpannableStringBuilder ss = new SpannableStringBuilder(text == null ? "" : text);
        addIcons(getContext(), ss, iconSize);
        super.setText(ss, type);
    }
}
