/*
 * TextView whose text size is enlarged when GlobalSettings reports offline mode, both at inflation
 * and through setTextSizeAutoConvertInSimpleStyle.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GlobalSettings;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (GlobalSettings.isOfflineMode()) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // Index 0 of the CustomTextView styleable, in pixels; this is 0 when the attribute is
            // absent.
            float originalSize = ta.getDimension(0, 0.0f);
            ta.recycle();
            // Only a missing size is scaled, to 1.5 times the current size, so 14px becomes 21px;
            // a size given in the attribute is used as-is.
            if (originalSize < 0.1f) {
                originalSize = 1.5f * getTextSize();
            }
            // COMPLEX_UNIT_PX because both the attribute dimension and getTextSize are already in
            // pixels.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize);
        }
    }

    public void setTextSizeAutoConvertInSimpleStyle(float size) {
        if (GlobalSettings.isOfflineMode()) {
            // setTextSize(float) takes sp, so 10 becomes 15sp in offline mode.
            setTextSize(size * 1.5f);
        } else {
            setTextSize(size);
        }
    }
}
