/*
 * Records whether any compared pair differed: each track call can set a flag that no method
 * clears, and returns the new value, or the old one when they match.
 */
package com.dalrifen.babyshow.util;

import com.dalrifen.babyshow.common.Check;

public class ChangeTracker {
	private boolean changed = false;

	public double track(double oldValue, double value) {
		// Primitive != means NaN always counts as a change, while -0.0 matches 0.0.
		if (oldValue != value) {
			changed = true;
		} else {
			value = oldValue;
		}

		return value;
	}

	public int track(int oldValue, int value) {
		if (oldValue != value) {
			changed = true;
		} else {
			value = oldValue;
		}

		return value;
	}

	public long track(long oldValue, long value) {
		if (oldValue != value) {
			changed = true;
		} else {
			value = oldValue;
		}

		return value;
	}

	public Object track(Object oldValue, Object value) {
		if (!Check.isEqual(oldValue, value)) {
			changed = true;
		} else {
			value = oldValue;
		}

		return value;
	}

	public boolean isChanged() {
		return changed;
	}
}
