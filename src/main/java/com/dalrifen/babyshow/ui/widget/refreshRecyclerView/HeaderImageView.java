package com.dalrifen.babyshow.ui.widget.refreshRecyclerView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * Pull-to-refresh header that AnimRFRecyclerView builds when the screen supplies none. The list
 * stretches it by changing its height and fades it through its alpha; the view only fills itself
 * with its style.
 */
public class HeaderImageView extends ImageView {

    public HeaderImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * The header shades from the first colour at its top to the second at its bottom (screens pass
     * colours such as Color.BLUE and Color.GREEN to setHeaderStyle); AnimRFRecyclerView's default
     * -1 is white.
     */
    public void setStyle(int topColor, int bottomColor) {
        setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{topColor, bottomColor}));
    }
}
