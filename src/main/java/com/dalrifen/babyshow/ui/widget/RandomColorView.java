/*
 * ImageView that sets its background colour at construction from the resource id returned by
 * StorageUtils2.randomDrawableId, read through getColor, the same id source ImageSlideView uses
 * for its background drawable.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrifen.babyshow.util.StorageUtils2;

public class RandomColorView extends ImageView {
    public RandomColorView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(StorageUtils2.randomDrawableId()));
    }

    public RandomColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(StorageUtils2.randomDrawableId()));
    }
}
