/*
 * Declares one callback through which implementers receive a new integer mode.
 */
package com.dalrifen.babyshow.ui;

public interface SelectionModeListener {

    public void onSelectionModeChanged(int mode);
}
