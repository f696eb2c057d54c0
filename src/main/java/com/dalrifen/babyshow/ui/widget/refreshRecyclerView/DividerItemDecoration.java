/*
 * Draws a drawable taken from the context's theme between RecyclerView children and reserves room
 * for it in each item's offsets. With orientation 1, a strip is drawn under each child across the
 * parent's padded width. With the other accepted value, the strip goes to the right of each child
 * across the parent's padded height. skipLast affects only the strips drawn under children.
 */
package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{16843284};
    private Drawable divider;
    private int orientation;
    private boolean skipLast;

    public DividerItemDecoration(Context context, int orientation, boolean skipLast) {
        this.skipLast = skipLast;
        // The one attribute in ATTRS is resolved against the context's theme, and its drawable is
        // read at index 0.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted; any other value throws, including when it is passed through
        // the constructor.
        if (orientation == 0 || orientation == 1) {
            this.orientation = orientation;
            return;
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (this.orientation == 1) {
            // The inset equals the drawable's intrinsic size: it is added below the item for
            // orientation 1 and to its right otherwise.
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int parentLeft = parent.getPaddingLeft();
        int parentRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // With skipLast set, the child whose position equals the layout manager's getItemCount() minus 1
            // gets no divider.
            if (!this.skipLast || parent.getChildAdapterPosition(child) != parent.getLayoutManager().getItemCount() - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts below the child's bottom margin: a child bottom of 200, a
                // margin of 8 and an intrinsic height of 2 give a strip from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = this.divider.getIntrinsicHeight() + top;
                this.divider.setBounds(parentLeft, top, parentRight, bottom);
                this.divider.draw(c);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Every attached child, including the last one, gets a strip to its right.
            int left = child.getRight() + params.rightMargin;
            int right = this.divider.getIntrinsicWidth() + left;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }
}
