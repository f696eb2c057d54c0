/*
 * Action bar view that inflates its own layout and hosts one swappable block of content inside a
 * LinearLayout from that layout. Callers fill it through inflateContent or addContentView, and
 * each of these clears the earlier content first. setMyBackgroundResource restyles the container,
 * and a listener set through setSizeChangedListener is told of every size change.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrifen.babyshow.R;

public class CustomActionBar extends RelativeLayout {
    private Context context;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private LinearLayout container;
    private LayoutInflater inflater;
    boolean hasContent = false;
    private OnLayoutChangedListener sizeChangedListener;

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate(context, R.layout.custom_actionbar, this);
        // Both fields look up the same view id, so left, right and container all refer to one
        // LinearLayout.
        leftContainer = (LinearLayout) findViewById(R.id.container);
        rightContainer = (LinearLayout) findViewById(R.id.container);
        container = leftContainer;
    }

    // Inflates a layout into the action bar container.
    public View inflateContent(int resId) {
        // Clearing first keeps at most one content layout in the container at a time.
        clearContainer();
        // Inflating with a parent attaches the new layout to it and returns the container, not the
        // inflated child.
        return container == null ? null : LinearLayout.inflate(context, resId, container);
    }

    public View addContentView(View view){
        View result = null;
        clearContainer();
        if (container != null) {
            container.addView(view);
            // Like inflateContent, this returns the container rather than the view that was added.
            result = container;
        }
        return result;
    }

    public void clearContainer (){
        container.removeAllViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener is optional and runs after the superclass has handled the new size.
        if (sizeChangedListener != null) {
            sizeChangedListener.onLayoutChanged(w, h, oldw, oldh);
        }
    }

    public void setMyBackgroundResource(int resid) {
        container.setBackgroundResource(resid);
    }

    public void setSizeChangedListener(OnLayoutChangedListener listener) {
        sizeChangedListener = listener;
    }
}
