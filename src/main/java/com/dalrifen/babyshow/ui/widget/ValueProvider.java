/*
 * Supplies one boxed Boolean flag; being boxed, it can be null.
 */
package com.dalrifen.babyshow.ui.widget;

public abstract interface ValueProvider {
	public abstract Boolean getFlag();
}
