package com.dalrifen.xiangjia.widget;

/**
 * Layout resource ids used by the widget code.
 */
public final class ProgressBarIds {

	/**
	 * A single fixed literal that must match the generated id.
	 */
	public static final int  loading_bar = 2130903174;
}
