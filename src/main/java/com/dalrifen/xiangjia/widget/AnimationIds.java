package com.dalrifen.xiangjia.widget;

/**
 * Animation resource ids used by the widget code.
 */
public final class AnimationIds {

	/**
	 * Fixed literals that must stay in step with the app's generated resource ids.
	 */
	public static final int loading_animation        = 2130968595;
	public static final int loading_animation_reverse = 2130968596;

}
