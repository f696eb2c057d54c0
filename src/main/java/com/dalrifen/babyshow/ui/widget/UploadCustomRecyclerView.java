/*
 * RecyclerView whose layout pass catches any Exception thrown by the normal layout and drops it,
 * so a failing pass ends silently instead of propagating.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class UploadCustomRecyclerView extends RecyclerView{
    public UploadCustomRecyclerView(Context context) {
        // The one-argument constructor delegates with null attributes.
        this(context,null);
    }

    public UploadCustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed,l,t,r,b);
        } catch (Exception e) {
        }

    }
}
