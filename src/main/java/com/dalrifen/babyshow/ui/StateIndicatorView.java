/*
 * Fills its bounds with a solid colour and, on each layout, rebuilds its indicator whenever the
 * bounds switch between wide and tall.
 */
package com.dalrifen.babyshow.ui;

import android.content.Context;

public class StateIndicatorView extends ContentPane {

    public StateIndicatorView(Context context) {
        active = false;
        this.context = context;
    }

    private void switchIndicator(boolean state) {
        // Only a change of state rebuilds; the old indicator is recycled before its replacement is
        // created.
        if(active == state)
            return;
        active = state;
        if(indicator != null)
            indicator.recycle();
        indicator = new IndicatorImpl(context,
                active ? activeStyle : inactiveStyle);
        invalidate();
    }

    @Override
    protected void onDraw(GLCanvas canvas) {
        canvas.fillRect(0.0F, 0.0F, getWidth(), getHeight(), -1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // Wide bounds, including square ones, select the active style.
        switchIndicator(getWidth() >= getHeight());
    }

    private boolean active;
    private int inactiveStyle;
    private int activeStyle;
    private Context context;
    private IndicatorBase indicator;
}
