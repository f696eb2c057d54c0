/*
 * LinearLayout that grows to the screen height, minus a 45dp footer and the status bar, when its
 * children are short. During layout it pins its last child to its bottom edge across the full
 * screen width. Screen size, footer, status bar and extra offset are all fixed at construction.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.util.DisplayUtils;
import com.dalrifen.babyshow.util.ViewUtils;

public class FullScreenLinearLayout extends LinearLayout {
    /**
     * Stays 0 when the platform has no status_bar_height dimen.
     */
    int statusBarHeight = 0;
    int footerHeight;
    int screenHeight = DisplayUtils.getScreenHeight();
    int screenWidth = DisplayUtils.getScreenWidth();
    int extraOffset;
    int childCount;

    public FullScreenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Footer height: 45dp converted to pixels.
        footerHeight = (int)ViewUtils.dpToPx(45,context);
        // extraOffset only lowers the threshold in onMeasure; it is not subtracted from the height
        // that is set.
        extraOffset = getResources().getDimensionPixelSize(R.dimen.bottom_line_height);

        int resId =  getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId>0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Pin the last child to the bottom
        View child = getChildAt(getChildCount() - 1);
        // Needs at least one child. The last child spans the full screen width and its bottom edge
        // is at the layout's own bottom, b - t.
        child.layout(0, (b - t) - child.getMeasuredHeight(), screenWidth, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalChildrenHeight = 0;
        int measuredWidth = 0;
        childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // This sums the heights left by super.onMeasure, read before measureChildren below
            // remeasures the children.
            totalChildrenHeight += getChildAt(i).getMeasuredHeight();
        }
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Stretch to fill the screen when the content is shorter
        if (totalChildrenHeight < screenHeight - footerHeight - statusBarHeight - extraOffset) {
            setMeasuredDimension(measuredWidth, screenHeight - footerHeight - statusBarHeight);
        }


    }
}
