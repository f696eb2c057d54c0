/*
 * Pairs int arrays of attribute ids with index constants into those arrays.
 */
package com.dalrifen.xiangjia.widget;

/**
 * Styleable attribute ids used by the widget code.
 */
public final class StyleableIds {

	/**
	 * Each index selects an element of the array with the matching prefix; for example,
	 * borderWidth 3 reads BezelImageView[3], which is 2130771971.
	 */
	public static final int BezelImageView_borderDrawable  = 1;
	public static final int BezelImageView_borderWidth  = 3;
	public static final int BezelImageView_desaturateOnPress  = 2;
	public static final int BezelImageView_maskDrawable = 0;
	/**
	 * Both single-element arrays are read only at index 0.
	 */
	public static final int CircularProgress_ring_color         = 0;
	public static final int MultiSwipeRefreshLayout_foreground  = 0;
    public static final int [] BezelImageView = {2130771968, 2130771969, 2130771970, 2130771971};
    public static final int [] CircularProgress = {2130771972};
    public static final int [] MultiSwipeRefreshLayout = {2130771973};
}
