package com.dalrifen.xiangjia.widget;

/**
 * View ids used by the widget code.
 */
public final class ImageIds {

	/**
	 * Two adjacent fixed view ids; both must match the generated ids.
	 */
	public static final int loading_image = 2131100050;

	public static final int loading_image1 = 2131100051;
}
