/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalrifen.xiangjia.widget;

public final class WidgetPlaceholder {
}
