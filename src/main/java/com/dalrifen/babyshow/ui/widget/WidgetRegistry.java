/*
 * Holds a log tag and a static, package-visible raw HashMap shared process-wide.
 */
package com.dalrifen.babyshow.ui.widget;

import java.util.HashMap;

public class WidgetRegistry {
	private static final String LOG_TAG = WidgetRegistry.class.getSimpleName();
	static HashMap registry = new HashMap();
}
